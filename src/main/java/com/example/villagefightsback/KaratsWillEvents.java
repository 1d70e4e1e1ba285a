package com.example.villagefightsback;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Karat's Will — while the effect is active:
 * <ul>
 *   <li>Every attack from another living entity is cancelled. Ordinary attackers take their
 *       own hit instead.</li>
 *   <li>The Wither Storm and its parts <em>collapse</em> when they attack — they go down
 *       with the death animation.</li>
 *   <li>Harmful effects applied by another living entity are stripped off and put on that
 *       entity instead.</li>
 *   <li>Clerics sell the potion for 18 emeralds.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KaratsWillEvents {

    /**
     * Resolved on the first collapse and reused after that. It stays null if the lookup throws, so
     * each later collapse tries the lookup again.
     */
    private static Method dieMethod;
    /** Mirrored effects to strip off their bearer once stored: Added is posted before the effect is. */
    private static final Map<LivingEntity, Set<MobEffect>> TO_STRIP = new WeakHashMap<>();

    private KaratsWillEvents() {}

    /** The defense: cancel every incoming attack; The Storm's attack makes it die instead. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        if (!victim.m_21023_(ModEffects.KARATS_WILL.get())) return;

        DamageSource source = event.getSource();
        // Attacks are not cancelled when their source yields no living entity, or yields the
        // victim itself.
        if (!(source.m_7639_() instanceof LivingEntity attacker) || attacker == victim) return;
        float amount = event.getAmount();
        event.setCanceled(true); // a full immunity — nothing gets through

        // Zero or negative attacks are still cancelled above, but nothing is sent back.
        if (amount <= 0f) return;
        if (Factions.isWitherStorm(attacker) || Factions.isWitherStormPart(attacker)) {
            // The Storm and its parts are killed outright.
            killWithDeathAnimation(attacker, source);
            return;
        }
        // Everything else takes its own hit:
        // wipe its i-frames so the reflected damage actually lands.
        attacker.f_19802_ = 0;
        // The original source is reused, so an attacker that also bears Karat's Will sees itself
        // as the source entity. Its own handler then lets the hit land instead of bouncing it back
        // and forth forever.
        attacker.m_6469_(source, amount);
    }

    /** Harmful effects from another living entity are removed and given to that entity instead. */
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;
        if (!target.m_21023_(ModEffects.KARATS_WILL.get())) return;

        MobEffectInstance inst = event.getEffectInstance();
        MobEffect effect = inst.m_19544_();
        if (effect.m_19483_() != MobEffectCategory.HARMFUL) return; // only harmful effects

        if (!(event.getEffectSource() instanceof LivingEntity attacker) || attacker == target) {
            return; // no living source to send it back to — the effect stays
        }
        // Mirror it: stripped off the drinker, put on the source.
        MobEffectInstance copy = new MobEffectInstance(effect, inst.m_19557_(), inst.m_19564_(),
                inst.m_19571_(), inst.m_19572_(), inst.m_19575_());
        // A set keyed by effect, so the same effect mirrored twice before a tick is recorded and
        // stripped only once.
        TO_STRIP.computeIfAbsent(target, t -> new HashSet<>()).add(effect);
        attacker.m_7292_(copy);
    }

    /** Strips the mirrored effects off the bearer on its next tick. */
    @SubscribeEvent
    public static void onBearerTick(LivingEvent.LivingTickEvent event) {
        LivingEntity bearer = event.getEntity();
        if (bearer.m_9236_().m_5776_()) return; // the map is the server thread's
        // Removing the entry before stripping means each recorded set is used once. Entries for
        // bearers that never tick again go away with their weak key.
        Set<MobEffect> strip = TO_STRIP.remove(bearer);
        if (strip != null) strip.forEach(bearer::m_21195_);
    }

    /** Clerics sell the Karat's Will potion. */
    @SubscribeEvent
    public static void onClericTrades(VillagerTradesEvent event) {
        if (event.getType() != VillagerProfession.f_35589_) return;
        ItemStack potion = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.KARATS_WILL.get());
        VillagerTrades.ItemListing potionTrade = (trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 18), potion.m_41777_(), 3, 30, 0.05f);
        event.getTrades().get(5).add(potionTrade); // Master tier
    }

    /** Actually play the collapse: health to zero, then let vanilla run the death logic. */
    private static void killWithDeathAnimation(LivingEntity entity, DamageSource source) {
        try {
            if (dieMethod == null) {
                dieMethod = ObfuscationReflectionHelper.findMethod(LivingEntity.class, "m_6667_", DamageSource.class);
            }
            // Health is set to zero first, so the death logic runs on an entity that is already at
            // zero.
            entity.m_21153_(0f);
            dieMethod.invoke(entity, source);
        } catch (Throwable t) {
            entity.m_6074_(); // mapping fallback — at least it dies
        }
    }
}
