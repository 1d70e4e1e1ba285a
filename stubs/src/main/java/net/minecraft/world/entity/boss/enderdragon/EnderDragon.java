// Stand-in for Minecraft's EnderDragon: only what The Village Fights Back calls.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/** The ender dragon (only checked by type; its fight is inert). */
public class EnderDragon extends Mob implements Enemy {

    /** A dragon of a type in a level. */
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
    }
}
