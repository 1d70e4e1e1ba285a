// Stand-in for Minecraft's MobCategory: only what The Village Fights Back calls.
package net.minecraft.world.entity;

/** The spawn category of an entity type. */
public enum MobCategory {
    /** Hostile mobs (they despawn far from players). */
    MONSTER,
    /** Passive animals. */
    CREATURE,
    /** Bats. */
    AMBIENT,
    /** Squid, dolphins. */
    WATER_CREATURE,
    /** Fish. */
    WATER_AMBIENT,
    /** Everything else: villagers, golems, items, projectiles. */
    MISC
}
