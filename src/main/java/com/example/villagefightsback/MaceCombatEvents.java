package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mace's combat system, shared by every {@link MaceItem}.
 *
 * <p>On {@link LivingHurtEvent}: applies Breach's armor bypass, sets the victim on fire for
 * Alien Smasher hits, adds a fall-distance damage bonus, knocks nearby entities away from
 * the attacker, launches the wielder upward (Wind Burst), and plays the smash sound and
 * particles.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MaceCombatEvents {

    private MaceCombatEvents() {}

    private static final float SMASH_FALL_THRESHOLD = 1.5f;
    private static final double KB_RADIUS = 3.5;
    private static final double KB_UP = 0.7;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }
        ItemStack weapon = attacker.m_21205_();
        if (!MaceItem.isMace(weapon)) {
            return;
        }
        boolean smasher = weapon.m_41720_() instanceof AlienSmasherItem;

        // Breach: rescale the damage to what it would be with the victim's armor reduced by
        // the enchantment's bypass fraction.
        float breach = ModEnchantments.getBreachFraction(weapon);
        if (breach > 0f) {
            float amount = event.getAmount();
            float armor = victim.m_21230_();
            float toughness = (float) victim.m_21133_(Attributes.f_22285_);
            float afterFull = CombatRules.m_19272_(amount, armor, toughness);
            float afterReduced = CombatRules.m_19272_(amount, armor * (1f - breach), toughness);
            if (afterFull > 0f) {
                event.setAmount(amount * (afterReduced / afterFull));
            }
        }

        // Alien Smasher: every hit sets the victim on fire for 8 seconds.
        if (smasher) {
            victim.m_20254_(8);
        }

        float fall = attacker.f_19789_;
        if (fall <= SMASH_FALL_THRESHOLD || attacker.m_21255_()) {
            return;
        }

        // Fall bonus: 4 per block up to 3 blocks, then 2 per block up to 8, then 1 per block.
        // Density adds its per-block bonus on top; the Alien Smasher always has at least 1.5.
        float bonus;
        if (fall <= 3f) {
            bonus = 4f * fall;
        } else if (fall <= 8f) {
            bonus = 12f + 2f * (fall - 3f);
        } else {
            bonus = 22f + (fall - 8f);
        }
        float densityPerFall = ModEnchantments.getDensityBonusPerFall(weapon);
        if (smasher) {
            densityPerFall = Math.max(densityPerFall, 1.5f);
        }
        bonus += densityPerFall * fall;

        event.setAmount(event.getAmount() + bonus);

        // Falls over 5 blocks double the knockback and use the heavy sound and particles.
        boolean heavy = fall > 5f;
        attacker.f_19789_ = 0f;

        if (victim.m_9236_() instanceof ServerLevel sl) {
            AABB box = victim.m_20191_().m_82400_(KB_RADIUS);
            Vec3 center = attacker.m_20182_();
            for (LivingEntity e : sl.m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
                if (e == attacker || e == victim || e.m_5833_() || attacker.m_7307_(e)) {
                    continue;
                }
                double dist = Math.sqrt(e.m_20275_(center.f_82479_, center.f_82480_, center.f_82481_));
                if (dist > KB_RADIUS) {
                    continue;
                }
                double kbRes = e.m_21133_(Attributes.f_22278_);
                double power = (KB_RADIUS - dist) * KB_UP * (heavy ? 2f : 1f) * (1 - kbRes);
                Vec3 out = e.m_20182_().m_82546_(center);
                double hl = Math.sqrt(out.f_82479_ * out.f_82479_ + out.f_82481_ * out.f_82481_);
                double hx = hl > 1e-4 ? out.f_82479_ / hl : 0;
                double hz = hl > 1e-4 ? out.f_82481_ / hl : 0;
                e.m_5997_(hx * power, KB_UP, hz * power);
                e.f_19864_ = true;
            }

            // Wind Burst: launch the wielder upward and reset fall distance so consecutive
            // smashes can chain.
            double launch = ModEnchantments.getWindBurstLaunch(weapon);
            if (smasher) {
                // The Alien Smasher always launches at least as high as this.
                launch = Math.max(launch, 2.2);
            }
            if (launch > 0) {
                Vec3 m = attacker.m_20184_();
                attacker.m_20334_(m.f_82479_, launch, m.f_82481_);
                attacker.f_19812_ = true;
                attacker.f_19864_ = true;
                attacker.f_19789_ = 0f;
            }

            sl.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    heavy ? SoundEvents.f_11913_ : SoundEvents.f_11668_, SoundSource.PLAYERS,
                    heavy ? 1.0f : 0.8f, heavy ? 0.6f : 0.9f);
            sl.m_8767_(ParticleTypes.f_123813_, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    heavy ? 2 : 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
