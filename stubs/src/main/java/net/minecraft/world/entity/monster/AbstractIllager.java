// Stand-in for Minecraft's AbstractIllager: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/** An illager (pillager, vindicator, evoker). */
public abstract class AbstractIllager extends Raider {

    /** An illager of a type in a level. */
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }
}
