package com.example.villagefightsback;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Population cap for Emerald units: the count of {@link Factions#isEmerald} units within
 * {@link #RANGE} blocks of a spawn/summon point may not exceed {@link Config#emeraldMobsMaxNumber()}.
 *
 * <p>Newly joining units at the cap are vetoed; player spawn-eggs refuse; summon commands are vetoed.
 * Entities loaded from disk or carrying {@link #UNCAPPED_TAG} are exempt.</p>
 *
 * <p>A vetoed unit is absorbed: the nearest Emerald unit in range gains its max health.</p>
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldPopulation {

    private static final double RANGE = 128.0;
    /** Persistent-data flag: this entity is exempt from the cap. */
    public static final String UNCAPPED_TAG = "tvfb_uncapped";

    private EmeraldPopulation() {}

    private static boolean isCapped(Entity e) {
        return Factions.isEmerald(e);
    }

    private static boolean isAbsorbTarget(Entity e) {
        return e.m_6084_() && Factions.isEmerald(e)
                && !(e instanceof EmeraldEndermite); // endermites never absorb units
    }

    /** True if the cap (if enabled) is already reached near {@code pos}. */
    public static boolean atCap(ServerLevel level, Vec3 pos) {
        int max = Config.emeraldMobsMaxNumber();
        if (max <= 0) return false;
        AABB box = new AABB(pos, pos).m_82400_(RANGE);
        return level.m_6443_(LivingEntity.class, box, EmeraldPopulation::isCapped).size() >= max;
    }

    /**
     * Final guard for every newly created Emerald unit joining a server level: at the cap the join
     * is vetoed and the would-be unit is absorbed into the nearest one.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.isCanceled() || event.getLevel().m_5776_()) return;
        if (event.loadedFromDisk()) return;
        if (!(event.getLevel() instanceof ServerLevel level) || !isCapped(event.getEntity())) return;
        if (event.getEntity().getPersistentData().m_128471_(UNCAPPED_TAG)) return;
        if (atCap(level, event.getEntity().m_20182_())) {
            if (event.getEntity() instanceof LivingEntity wouldBe) {
                absorbInto(level, wouldBe);
            }
            event.setCanceled(true);
        }
    }

    /**
     * Summon commands for Emerald units are cancelled at the cap.
     */
    @SubscribeEvent
    public static void onSummonCommand(CommandEvent event) {
        String input = event.getParseResults().getReader().getString();
        if (!input.startsWith("summon ")) return;
        if (!input.contains("thevillagefightsback:emerald")
                && !input.contains("thevillagefightsback:rich_sheep")) return;
        CommandSourceStack src = event.getParseResults().getContext().getSource();
        if (src.m_81372_() != null && atCap(src.m_81372_(), src.m_81371_())) {
            src.m_81352_(Component.m_237113_(
                    "Too many emerald units nearby (cap " + Config.emeraldMobsMaxNumber()
                    + "). No emerald unit was summoned."));
            event.setCanceled(true);
        }
    }

    /**
     * The nearest Emerald unit in range absorbs the vetoed spawn: its max health gains the spawn's
     * max health, and its current health rises by the same amount.
     */
    private static void absorbInto(ServerLevel level, LivingEntity wouldBe) {
        double addHp = wouldBe.m_21233_();
        AABB box = new AABB(wouldBe.m_20183_()).m_82400_(RANGE);
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity c : level.m_6443_(LivingEntity.class, box, EmeraldPopulation::isAbsorbTarget)) {
            double d = c.m_20280_(wouldBe);
            if (d < best) { best = d; nearest = c; }
        }
        if (nearest == null) return; // no kin in range: the spawn is simply vetoed

        AttributeInstance attr = nearest.m_21051_(Attributes.f_22276_);
        if (attr == null) return;
        attr.m_22100_(attr.m_22115_() + addHp);
        nearest.m_21153_((float) Math.min(nearest.m_21233_(), nearest.m_21223_() + addHp));
    }
}
