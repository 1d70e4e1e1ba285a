package com.example.villagefightsback;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge events owning the full-set abilities (all four pieces worn):
 *  • server player tick → put out fire, reset fall distance, run abilities,
 *  • living tick → bedrock phasing, before the move,
 *  • periodically strip every harmful effect,
 *  • cancel two tagged damage kinds at highest priority,
 *  • phantoms ignore the wearer (no aggro, handled in onChangeTarget),
 *  • drop per-player tracking on logout.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboGearEvents {

    private LimboGearEvents() {}

    /** Players currently wearing the full set. */
    private static final Set<UUID> FULL_SET = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        if (!(e.player instanceof ServerPlayer sp) || sp.m_9236_().m_5776_()) return;

        // Full set = all four pieces worn.
        boolean full = LimboGear.wornCount(sp) >= 4;
        if (full) { if (FULL_SET.add(sp.m_20148_())) LimboAbility.syncOnEquip(sp); } else FULL_SET.remove(sp.m_20148_());

        if (full) {
            sp.m_20095_();                            // wearer never burns
            sp.f_19789_ = 0f;                         // full-set wearer never takes fall damage
            LimboAbility.tick(sp);
            if ((sp.f_19797_ & 7) == 0) clearHarmfulEffects(sp);
            // Soft blocks the wearer touches are broken.
            LimboGear.breakSoftBlocksOnContact(sp);
        }
    }

    /** Full-set wearer touching bedrock passes through blocks; spectators keep their own flag. Set at the living
     *  tick, after the player tick has reset the flag and before the move. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp) || sp.m_5833_()) return;
        sp.f_19794_ = LimboGear.wornCount(sp) >= 4 && LimboGear.touchesBedrock(sp);
    }

    /** Strip EVERY harmful potion effect (clean wearer). */
    private static void clearHarmfulEffects(LivingEntity e) {
        List<MobEffect> harmful = e.m_21220_().stream()
                .map(MobEffectInstance::m_19544_)
                .filter(ef -> ef.m_19483_() == MobEffectCategory.HARMFUL)
                .toList();
        for (MobEffect ef : harmful) {
            e.m_21195_(ef);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingHurtEvent e) {
        if (!(e.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) return;
        // Full-set wearer: damage carrying either of these tags never reaches them.
        if (LimboGear.hasFullSet(player) && (e.getSource().m_269533_(DamageTypeTags.f_268745_)
                || e.getSource().m_269533_(DamageTypeTags.f_268549_))) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent e) {
        if (e.getEntity() instanceof LimboPhantomEntity && e.getNewTarget() instanceof Player p
                && LimboGear.hasFullSet(p)) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        FULL_SET.remove(e.getEntity().m_20148_());
        LimboAbility.clear(e.getEntity().m_20148_());
    }
}
