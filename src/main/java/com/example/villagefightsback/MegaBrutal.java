package com.example.villagefightsback;

import java.util.ArrayList;

import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Mega Brutal mode: defenders near Brain Nodes and Emerald units get level III Strength,
 * Regeneration, Resistance and Speed. Guards holding a mace get the Alien Smasher, and
 * iron golems teleport next to distant targets.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MegaBrutal {

    private MegaBrutal() {}

    /**
     * Every 40 ticks, so refreshes happen every 2 seconds.
     */
    private static final int INTERVAL = 40;
    /**
     * The duration is 20 ticks longer than the interval, so buffs stay unbroken while the entity
     * keeps being refreshed.
     */
    private static final int EFFECT_TICKS = 60;  // 3s, refreshed on the interval
    /**
     * Amplifiers count from zero, so 2 means level III.
     */
    private static final int AMP_III = 2;

    private static final double TELEPORT_MIN = 16; // golems only close a 16-block gap, not re-teleport on top of you


    private static final ResourceLocation GUARD_ID =
            new ResourceLocation("guardvillagers", "guard");

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Config.megaBrutalMode()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Uses the server tick count, so every node is processed on the same tick.
        if (server == null || server.m_129921_() % INTERVAL != 0) return;

        BrainNodeData data = BrainNodeData.get(server);
        // Iterates a copy so the loop is unaffected if the stored set changes meanwhile.
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            // Nodes whose level is absent or fails the position check are skipped.
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            AABB box = new AABB(gp.m_122646_()).m_82400_(BrainNodeEvents.INCOME_RADIUS);
            for (LivingEntity e : level.m_6443_(LivingEntity.class, box, MegaBrutal::isBuffable)) {
                buff(e);
                // Only guards holding the plain mace match. After the swap the check fails, so
                // each guard is upgraded once, with a fresh copy.
                if (isGuard(e) && e instanceof Mob m
                        && m.m_21205_().m_150930_(ModItems.MACE.get())) {
                    // guards carrying the plain mace are upgraded to the Alien Smasher
                    m.m_8061_(EquipmentSlot.MAINHAND,
                            GuardWeapons.alienSmasher().m_41777_());
                }
                if (e instanceof IronGolem golem) teleportToTarget(golem);
            }
        }
    }

    /**
     * Buffs {@link EmeraldUnit} mobs every {@code INTERVAL} ticks of their own lifetime.
     */
    @SubscribeEvent
    public static void onEmeraldTick(LivingEvent.LivingTickEvent event) {
        if (!Config.megaBrutalMode()) return;
        LivingEntity e = event.getEntity();
        // Client side is skipped. The entity's own age sets the interval, so units are not all
        // buffed on the same tick.
        if (e.m_9236_().m_5776_() || !(e instanceof EmeraldUnit) || e.f_19797_ % INTERVAL != 0) return;
        buff(e);
        if (e instanceof IronGolem golem) teleportToTarget(golem);
    }

    private static boolean isBuffable(LivingEntity e) {
        // Dead entities and Emeraldgers are excluded even when a later type check would match.
        if (!e.m_6084_() || e instanceof EmeraldgerEntity) return false;
        return e instanceof Villager
                || e instanceof IronGolem
                || e instanceof WallDefenderEntity
                || e instanceof GeneralDariusEntity
                || isGuard(e);
    }

    private static boolean isGuard(Entity e) {
        // Matched by registry id. If no type is registered under that id, nothing counts as a
        // guard.
        return GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    private static void buff(LivingEntity e) {
        apply(e, MobEffects.f_19600_);
        apply(e, MobEffects.f_19605_);
        apply(e, MobEffects.f_19606_);
        apply(e, MobEffects.f_19596_);
    }

    /** Refreshed every few seconds, so no ambient flag, no particles and no icon. */
    private static void apply(LivingEntity e, MobEffect eff) {
        e.m_7292_(new MobEffectInstance(eff, EFFECT_TICKS, AMP_III, false, false, false));
    }

    /**
     * Teleports the golem to a random spot near its target when the target is at least
     * {@code TELEPORT_MIN} blocks away; tries up to 8 positions.
     */
    private static void teleportToTarget(IronGolem golem) {
        LivingEntity t = golem.m_5448_();
        // Squared distances are compared, so the threshold is 16*16 = 256.
        if (t == null || !t.m_6084_() || golem.m_20280_(t) < TELEPORT_MIN * TELEPORT_MIN) return;
        for (int i = 0; i < 8; i++) {
            // The spot is within 2.5 blocks of the target on x and z, at the target's own y.
            double tx = t.m_20185_() + (golem.m_217043_().m_188500_() - 0.5) * 5;
            double ty = t.m_20186_();
            double tz = t.m_20189_() + (golem.m_217043_().m_188500_() - 0.5) * 5;
            // The sound plays only on success, and the first success ends the loop. After 8
            // failures the golem waits for the next interval.
            if (golem.m_20984_(tx, ty, tz, true)) {
                golem.m_9236_().m_6263_(null, golem.m_20185_(), golem.m_20186_(),
                        golem.m_20189_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.7f);
                return;
            }
        }
    }
}
