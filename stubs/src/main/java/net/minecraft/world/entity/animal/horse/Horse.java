// Stand-in for Minecraft's Horse: only what The Village Fights Back calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The plain horse. */
public class Horse extends AbstractHorse {

    /** A horse of a type in a level. */
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }
}
