// Stand-in for Minecraft's ServerAdvancementManager: only what The Village Fights Back calls.
package net.minecraft.server;

import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The server's advancements; advancements are inert in the stand-in, so none is known. */
public class ServerAdvancementManager {
    /** The manager of a server (host). */
    public ServerAdvancementManager() {}

    /** getAdvancement: null, as no advancement is loaded. */
    @Nullable public Advancement m_136041_(ResourceLocation id) { return null; }
}
