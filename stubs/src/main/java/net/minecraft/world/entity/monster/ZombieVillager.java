// Stand-in for Minecraft's ZombieVillager: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A zombified villager: a zombie (curing is inert). */
public class ZombieVillager extends Zombie {

    /** A zombie villager of a type in a level. */
    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }
}
