package com.example.villagefightsback;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Emerald virus: immunity, infection and tint progression.
 *
 * <p>Progress is stored in persistent data under
 * "emerald_virus_ever" and "emerald_virus_tint".</p>
 */
public final class EmeraldVirus {

    /** Duration of the virus effect: one minute. */
    public static final int DURATION_TICKS = 1200;

    private static final String NBT_EVER = "emerald_virus_ever";
    private static final String NBT_PROGRESS = "emerald_virus_tint";

    private EmeraldVirus() {}

    /** Entity id of the guard from the Guard Villagers mod. */
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    /**
     * Players, villagers, iron and snow golems, Vindictive Guards and Guard Villagers guards
     * never catch the virus.
     */
    public static boolean isNaturallyImmune(LivingEntity e) {
        return e instanceof Player
                || e instanceof Villager
                || e instanceof IronGolem
                || e instanceof SnowGolem
                || e instanceof VindictiveGuardEntity
                // matched by registry id, since that mod is optional
                || GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES
                        .getKey(e.m_6095_()));
    }

    public static boolean everInfected(LivingEntity e) {
        return e.getPersistentData().m_128471_(NBT_EVER);
    }

    /** True if the entity is alive, not immune and was never infected before. */
    public static boolean canInfect(LivingEntity e) {
        return e.m_6084_() && !isNaturallyImmune(e) && !everInfected(e);
    }

    /** True while the virus effect is active. */
    public static boolean isActive(LivingEntity e) {
        return e.m_21023_(ModEffects.EMERALD_VIRUS.get());
    }

    /** Tint progression 0..1; {@link #setProgress} never lowers it. */
    public static float progress(LivingEntity e) {
        return e.getPersistentData().m_128457_(NBT_PROGRESS);
    }

    public static void setProgress(LivingEntity e, float p) {
        e.getPersistentData().m_128350_(NBT_PROGRESS, Math.max(progress(e), Math.min(1.0F, p)));
    }

    /**
     * The infection rule. An entity can only be infected once. Applies the virus effect and
     * starts the tint.
     *
     * @return true if the entity was infected now
     */
    public static boolean infect(LivingEntity e) {
        return infect(e, 0);
    }

    /**
     * Same rule with a given effect amplifier.
     */
    public static boolean infect(LivingEntity e, int amplifier) {
        if (!canInfect(e)) return false;
        CompoundTag data = e.getPersistentData();
        data.m_128379_(NBT_EVER, true);
        e.m_7292_(new MobEffectInstance(ModEffects.EMERALD_VIRUS.get(),
                DURATION_TICKS, amplifier, false, false, true));
        if (progress(e) < 0.05F) {
            // Start the tint right away so the infection is visible
            setProgress(e, 0.05F);
        }
        return true;
    }

    // ================= evolution =================

    /**
     * True once any brain node has reached stage 4.
     */
    public static boolean isEvolved(MinecraftServer server) {
        return maxBrainNodeStage(server) >= 4;
    }

    /** True once the entity has any tint progress. */
    public static boolean isTinted(Entity e) {
        return e instanceof LivingEntity le && progress(le) > 0.0F;
    }

    /** Highest level among all brain nodes; 0 without a server. */
    public static int maxBrainNodeStage(MinecraftServer server) {
        if (server == null) return 0;
        BrainNodeData data = BrainNodeData.get(server);
        int max = 0;
        for (GlobalPos gp : data.blocks()) {
            max = Math.max(max, data.econ(gp).getLevel());
        }
        return max;
    }

}
