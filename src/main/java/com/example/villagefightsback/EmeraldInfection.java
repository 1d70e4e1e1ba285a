package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * If the infection toggle is on: an Emerald mob hitting a non-Emerald, non-Village, non-infected mob
 * gives it Emerald Infection.
 * If off, Emerald mobs are not allowed to join the level.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldInfection {

    /** 20 s of infection. */
    public static final int INFECT_TICKS = 400;

    private EmeraldInfection() {}

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!Config.mobInfectionEnabled()) return;
        Entity src = event.getSource().m_7639_();
        if (!Factions.isEmerald(src)) return;
        LivingEntity victim = event.getEntity();
        // Never infect our own faction, the village, or the already infected
        if (Factions.isEmerald(victim) || Factions.isVillage(victim) || Factions.isInfected(victim)) return;
        apply(victim);
    }

    /** Infection off: Emerald mobs are kept from joining the level (server side). */
    @SubscribeEvent
    public static void onEmeraldJoin(EntityJoinLevelEvent event) {
        if (Config.mobInfectionEnabled() || event.getLevel().m_5776_()) return;
        if (Factions.isEmerald(event.getEntity())) event.setCanceled(true);
    }

    /**
     * Apply (or top up) the infection.
     */
    public static void apply(LivingEntity victim) {
        victim.m_7292_(new MobEffectInstance(
                ModEffects.EMERALD_INFECTION.get(), INFECT_TICKS, 0, false, false, true));
    }
}
