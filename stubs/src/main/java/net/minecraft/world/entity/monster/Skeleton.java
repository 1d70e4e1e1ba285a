// Stand-in for Minecraft's Skeleton: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The plain skeleton. */
public class Skeleton extends AbstractSkeleton {

    /** A skeleton of a type in a level. */
    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }
}
