package com.example.villagefightsback.infection;

import com.example.villagefightsback.EmeraldgerEntity;
import com.example.villagefightsback.ModVillagers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;

/**
 * The temporary miner role for villagers, stored in persistent NBT.
 * - {@link EmeraldgerEntity} instances are never promoted.
 * - Limbo Sages are never promoted.
 * - Demotion clears the "miner" name and starts a cooldown kept in NBT.
 */
public final class MinerRole {
    private MinerRole() {}

    /**
     * Persistent-data keys; renaming them orphans miner flags and cooldowns already saved on
     * villagers.
     */
    private static final String NBT_MINER = "vgun_miner";
    private static final String NBT_COOLDOWN = "vgun_miner_cd";
    /** Demotion cooldown in ticks (5 seconds). */
    private static final long DEMOTE_COOLDOWN = 100;
    private static final String MINER_NAME = "miner";

    /** Is this {@code Villager} currently a miner? */
    public static boolean isMiner(Villager v) {
        return v.getPersistentData().m_128471_(NBT_MINER);
    }

    /** Promote to miner: "miner" name, visible nametag. */
    public static void promote(Villager v) {
        // Only the Limbo Sage check is made here; the Emeraldger and cooldown rules live in
        // eligible(), so callers check that first.
        if (isLimboSage(v)) return; // Limbo Sages are never promoted
        v.getPersistentData().m_128379_(NBT_MINER, true);
        v.m_6593_(Component.m_237113_(MINER_NAME));
        v.m_20340_(true);
    }

    /** Demote — clears the miner name and starts the cooldown. */
    public static void demote(Villager v) {
        // Non-miners return early, so a repeated demote never restarts the cooldown.
        if (!isMiner(v)) return;
        v.getPersistentData().m_128379_(NBT_MINER, false);
        // Stores an absolute deadline, not a countdown: demoted at game time 2000, eligible again
        // from 2100.
        v.getPersistentData().m_128356_(NBT_COOLDOWN, v.m_9236_().m_46467_() + DEMOTE_COOLDOWN);
        // Only a name starting with "miner" is cleared, so any other custom name and its tag
        // visibility are kept.
        if (v.m_7770_() != null && v.m_7770_().getString().startsWith(MINER_NAME)) {
            v.m_6593_(null);
            v.m_20340_(false);
        }
    }

    /** May this villager become a miner? Not Emeraldgers, not Limbo Sages,
     *  not already a miner, no demotion cooldown. */
    public static boolean eligible(Villager v) {
        if (v instanceof EmeraldgerEntity) return false;
        if (isLimboSage(v)) return false;
        if (isMiner(v)) return false;
        return v.m_9236_().m_46467_() >= v.getPersistentData().m_128454_(NBT_COOLDOWN);
    }

    static boolean isLimboSage(Villager v) {
        return v.m_7141_().m_35571_() == ModVillagers.LIMBO_SAGE.get();
    }
}
