// Stand-in for Minecraft's EnderDragonPart: only what The Village Fights Back calls.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A hit box of the ender dragon (only checked by type). */
public class EnderDragonPart extends Entity {

    /** A dragon part of a type in a level. */
    public EnderDragonPart(EntityType<?> type, Level level) {
        super(type, level);
    }
}
