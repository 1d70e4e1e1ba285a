package com.example.villagefightsback;

import net.minecraft.world.entity.Entity;

/**
 * Tracks entity upgrades using persistent NBT. Survives save/reload cycles.
 * Once an entity is upgraded, it stays upgraded.
 */
public final class UpgradeState {
    private static final String NBT_UPGRADED = "vgun_upgraded";
    private static final String NBT_STAGE4 = "vgun_stage4";

    private UpgradeState() {}

    /** Returns true if the entity has been upgraded. */
    public static boolean isUpgraded(Entity e) {
        return e.getPersistentData().m_128471_(NBT_UPGRADED);
    }

    /** Marks the entity as upgraded. */
    public static void setUpgraded(Entity e) {
        e.getPersistentData().m_128379_(NBT_UPGRADED, true);
    }

    /** Returns true if the entity has been promoted to stage 4. */
    public static boolean isStage4(Entity e) {
        return e.getPersistentData().m_128471_(NBT_STAGE4);
    }

    /** Marks the entity as a stage-4 upgrade. Also marks it as upgraded. */
    public static void setStage4(Entity e) {
        e.getPersistentData().m_128379_(NBT_STAGE4, true);
        setUpgraded(e);
    }
}
