// Stand-in for Minecraft's SnowGolem: only what The Village Fights Back calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A snow golem (only checked by type). */
public class SnowGolem extends PathfinderMob {

    /** A snow golem of a type in a level. */
    public SnowGolem(EntityType<? extends SnowGolem> type, Level level) {
        super(type, level);
    }
}
