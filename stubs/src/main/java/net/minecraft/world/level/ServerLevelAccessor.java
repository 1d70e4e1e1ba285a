// Stand-in for Minecraft's ServerLevelAccessor: only what The Village Fights Back calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** A server-side world accessor. */
public interface ServerLevelAccessor extends LevelAccessor {
    /** getLevel: the server level behind this accessor. */
    ServerLevel m_6018_();
}
