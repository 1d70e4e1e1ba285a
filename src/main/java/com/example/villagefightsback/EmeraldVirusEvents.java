package com.example.villagefightsback;

import com.example.villagefightsback.network.EmeraldTintPacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Everything that gives mobs the emerald virus, and everything the virus then does.
 *
 * <p>Infection sources: arrows flagged as emerald virus arrows, and melee hits with
 * the Alien Eradicator or Alien Slasher. The melee hits also inflict a short
 * Slowness, set the victim on fire for 5s and knock it far back.
 *
 * <p>While the virus is active it spreads to nearby infectable mobs every couple of
 * seconds and has a chance to rot the block underfoot. Infected mobs explode shortly
 * after death and may leave an emeraldger behind.
 *   CONFIG OPTIONS ---------------------
 *   - emeraldVirusDestroysBlocks
 *   - emeraldVirusSetsFire
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldVirusEvents {

    // --- balance constants ---
    private static final int SLOWNESS_TICKS = 60;          // 3s at amplifier 3 (Slowness IV)
    private static final int FIRE_SECONDS = 5;             // 5 seconds of fire
    private static final double KNOCKBACK_POWER = 2.6;      // horizontal "huge knockback" push
    private static final double KNOCKBACK_LIFT = 1.0;       // upward launch so the victim truly moves
    private static final double SPREAD_RANGE = 3.0;
    private static final float SPREAD_CHANCE = 0.5F;
    private static final int SPREAD_INTERVAL = 40;          // ticks between spread attempts (2s)
    private static final int PATH_INTERVAL = 100;           // ticks between path-block rot attempts (5s)
    private static final float PATH_CHANCE = 0.5F;          // chance to rot the block underfoot each interval
    private static final float MAX_PATH_RESISTANCE = 1200f; // blocks at/above this blast resistance don't rot
    private static final int TINT_SYNC_INTERVAL = 20;       // ticks between re-syncing the muted-tint to clients (so new viewers see it)
    private static final int CORPSE_DELAY = 20;             // 1 second between death and explosion
    private static final float BLAST_RADIUS = 4.0F;         // explosion radius
    private static final int FIRE_PASS_RADIUS = 4;

    private EmeraldVirusEvents() {}

    /** A virus corpse scheduled to explode, with the dead mob's max health snapshotted at death. */
    private record Pending(ServerLevel level, LivingEntity corpse, long when, float deadMaxHp,
                           boolean spawnEmeraldger) {}
    private static final List<Pending> PENDING = new ArrayList<>();
    /** Cap explosions per server tick so a mass die-off can't hitch the tick (the rest stay queued). */
    private static final int MAX_DETONATIONS_PER_TICK = 8;

    /* ---------------- infection sources ---------------- */

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only the server side applies infection, so client-side hurt events stop here.
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;
        Entity direct = event.getSource().m_7640_();

        // An arrow flagged in persistent data as an emerald virus arrow.
        if (direct instanceof AbstractArrow arrow && arrow.getPersistentData().m_128471_("emerald_virus_arrow")) {
            // An arrow hit only infects. Slowness, fire and knockback are for the melee weapons
            // alone.
            EmeraldVirus.infect(target, virusLevel(arrow.m_19749_()));
            return;
        }

        if (!(direct instanceof LivingEntity attacker)) return;
        // Only the main-hand item counts. Holding either weapon in the off hand does not infect.
        Item weapon = attacker.m_21205_().m_41720_();
        int amp;
        if (weapon instanceof AlienEradicatorItem)      amp = 1;   // Eradicator melee
        else if (weapon instanceof AlienSlasherItem)    amp = 0;   // Slasher's regular hit still infects
        else return;

        EmeraldVirus.infect(target, amp);
        // Brief Slowness IV on every emerald virus melee hit.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOWNESS_TICKS, 3, false, true));
        // Set them on fire for a few seconds.
        target.m_20254_(FIRE_SECONDS);
        // Huge knockback so the victim flies clear of the strike.
        applyHugeKnockback(attacker, target);
    }

    /** The virus level a fired emerald-virus arrow applies, based on its shooter. */
    private static int virusLevel(Entity shooter) {
        // An arrow with no known shooter always applies level 0.
        if (shooter == null) return 0;
        if (shooter instanceof VindictiveGuardEntity || shooter instanceof VindictiveGigachadEntity) return 0;
        return UpgradeState.isStage4(shooter) ? 1 : 0;
    }

    /** Horizontal "huge knockback" away from the attacker, plus a little upward lift so it
     *  actually leaves the ground (vanilla melee knockback is just a small horizontal nudge). */
    private static void applyHugeKnockback(LivingEntity attacker, LivingEntity target) {
        double dx = target.m_20185_() - attacker.m_20185_();
        double dz = target.m_20189_() - attacker.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // Guards the division below when both entities stand on the same x/z. The 0.017453292
        // factor is degrees to radians, and (-sin, cos) is the direction the attacker is facing.
        if (len < 1e-4) {
            // dead-center: fall back to the attacker's facing
            float yaw = attacker.m_146908_() * 0.017453292F;
            dx = -Math.sin(yaw);
            dz = Math.cos(yaw);
            len = 1.0;
        }
        // Normalising makes the push the same at any distance. For dx=3, dz=4: len 5, unit (0.6,
        // 0.8), velocity (1.56, 1.0, 2.08).
        dx /= len;
        dz /= len;
        // Launch horizontally AND upward so the victim is hurled into the air, not sliding.
        target.m_20334_(dx * KNOCKBACK_POWER, KNOCKBACK_LIFT, dz * KNOCKBACK_POWER);
        target.f_19812_ = true;      // force an immediate velocity update
        target.f_19864_ = true;      // client syncs the launch this tick
    }

    /* ---------------- spread + ground rot ---------------- */

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        Level level = e.m_9236_();
        if (level.m_5776_()) return;

        boolean active = EmeraldVirus.isActive(e);
        // Cured mobs with leftover progress still run this tick so their tint keeps being
        // re-synced. Mobs that were never infected leave here.
        if (!active && EmeraldVirus.progress(e) <= 0f) return;
        final long profileStart = ModProfiler.now();
        try {
            // Progress only advances while the virus is active; cured mobs keep their last tint.
            if (active) EmeraldVirus.setProgress(e, EmeraldVirus.progress(e) + 0.00083333335F);

            // Periodically re-sync the colour to every tracking client (far cheaper than
            // per-frame but still keeps a mob's tint right for players who loaded in later).
            if (e.f_19797_ % TINT_SYNC_INTERVAL == 0) {
                ModNetwork.sendToTracking(e, new EmeraldTintPacket(e.m_19879_(), EmeraldVirus.progress(e)));
            }
            if (!active) return;

            if (e.f_19797_ % SPREAD_INTERVAL == 0) spread(e, level);
            if (e.f_19797_ % PATH_INTERVAL == 0) rotGroundUnder(e, level);
        } finally {
            // Placed in finally so the early return for cured mobs is still timed.
            ModProfiler.add("virus.entityTick", profileStart);
        }
    }

    /** Infect each nearby infectable mob with probability {@link #SPREAD_CHANCE}. */
    private static void spread(LivingEntity host, Level level) {
        AABB box = host.m_20191_().m_82400_(SPREAD_RANGE);
        double rangeSqr = SPREAD_RANGE * SPREAD_RANGE;
        // The inflated box is a cube around the hitbox. The squared-distance check trims it to a
        // 3-block radius from the host's position.
        List<LivingEntity> near = level.m_6443_(LivingEntity.class, box,
                x -> x != host && EmeraldVirus.canInfect(x) && x.m_20280_(host) <= rangeSqr);
        for (LivingEntity other : near) {
            // Each neighbour gets its own roll, so with 4 neighbours an average of 2 are infected
            // per attempt.
            if (host.m_217043_().m_188501_() < SPREAD_CHANCE) EmeraldVirus.infect(other);
        }
    }

    /** A chance to rot the block underfoot, gated by its blast resistance. */
    private static void rotGroundUnder(LivingEntity e, Level level) {
        if (!e.m_20096_()) return;                                  // grounded only
        // Horizontal distance moved since the previous tick (|dx| + |dz|). A mob standing still
        // never rots ground.
        double moved = Math.abs(e.m_20185_() - e.f_19790_) + Math.abs(e.m_20189_() - e.f_19792_);
        if (moved < 0.001) return;                                  // only touch ground while actually moving (player or AI)
        BlockPos pos = e.m_20097_();                               // the block underfoot
        BlockState state = level.m_8055_(pos);
        // Skips air and blocks that have already rotted, so the same spot is never rewritten.
        if (state.m_60795_() || state.m_60713_(Blocks.f_152481_)) return;
        if (state.m_60734_().m_7325_() >= MAX_PATH_RESISTANCE) return;      // too resistant to rot (safety cap)
        if (!state.m_60783_(level, pos, Direction.UP)) return;      // need a solid top face to sit on
        if (e.m_217043_().m_188501_() < PATH_CHANCE) {
            level.m_46597_(pos, Blocks.f_152481_.m_49966_());
        }
    }

    /* ---------------- client sync ---------------- */

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Players who start tracking a tinted mob get its colour at once, instead of waiting up to
        // 20 ticks for the periodic sync.
        if (event.getTarget() instanceof LivingEntity le && EmeraldVirus.progress(le) > 0f
                && event.getEntity() instanceof ServerPlayer sp) {
            ModNetwork.sendTo(sp, new EmeraldTintPacket(le.m_19879_(), EmeraldVirus.progress(le)));
        }
    }

    /* ---------------- death explosion ---------------- */

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity e = event.getEntity();
        // Credit kills made by an emeraldger.
        if (event.getSource().m_7639_() instanceof EmeraldgerEntity killer) {
            killer.markKill();
        }

        if (e.m_9236_() instanceof ServerLevel sl) {
            if (!EmeraldVirus.isActive(e)) return;                  // only mobs actually carrying the virus explode
            // The corpse leaves an emeraldger behind once the virus has evolved, or if the
            // mob died with virus II. Emeraldgers themselves never spawn another.
            MobEffectInstance vinst = e.m_21124_(ModEffects.EMERALD_VIRUS.get());
            // An amplifier of 1 or more means virus II or higher.
            boolean virusII = vinst != null && vinst.m_19564_() >= 1;
            boolean spawnEmeraldger = !(e instanceof EmeraldgerEntity)
                    && (EmeraldVirus.isEvolved(sl.m_7654_()) || virusII);
            // Max health is captured now because the corpse may be gone when it detonates. The
            // fuse is the level's game time plus 20 ticks.
            PENDING.add(new Pending(sl, e, sl.m_46467_() + CORPSE_DELAY, e.m_21233_(), spawnEmeraldger));
        }
    }

    /* ---------------- death drops ---------------- */

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity e = event.getEntity();
        if (e.m_9236_().m_5776_()) return;
        // Mobs carrying the virus drop 2-4 emeralds on death.
        if (!EmeraldVirus.isActive(e)) return;
        int n = 2 + e.m_217043_().m_188503_(3);   // 2-4
        event.getDrops().add(new ItemEntity(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(),
                new ItemStack(Items.f_42616_, n)));
    }

    /** Detonate corpses once their short fuse runs out. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, at the end phase only.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        final long profileStart = ModProfiler.now();
        List<Pending> due = new ArrayList<>();
        Iterator<Pending> it = PENDING.iterator();
        // Entries that are not yet due are skipped and do not count toward the cap of 8. Due
        // entries beyond the cap stay queued in order.
        while (it.hasNext() && due.size() < MAX_DETONATIONS_PER_TICK) {
            Pending p = it.next();
            // Each entry is compared against its own level's clock.
            if (p.level.m_46467_() < p.when) continue;
            // Only detonate if the corpse is still loaded; otherwise drop it.
            BlockPos at = BlockPos.m_274561_(p.corpse.m_20185_(), p.corpse.m_20186_() + 0.5, p.corpse.m_20189_());
            // A corpse in an unloaded chunk is dropped from the queue with no explosion and no
            // emeraldger.
            if (!p.level.m_46805_(at)) { it.remove(); continue; }
            due.add(p);
            // Entries are collected first and detonated afterwards. Explosions can kill infected
            // mobs, and onDeath then adds to PENDING, which would break this iterator if it were
            // still in use.
            it.remove();
        }
        for (Pending p : due) {
            // Position is read at detonation, so a corpse that slid after death explodes where it
            // lies now.
            double x = p.corpse.m_20185_(), y = p.corpse.m_20186_() + 0.5, z = p.corpse.m_20189_();
            explodeWithFire(p.level, x, y, z);
            if (p.spawnEmeraldger) spawnEmeraldger(p.level, x, y, z, p.deadMaxHp);
        }
        ModProfiler.add("virus.explode", profileStart);
    }

    /**
     * Spawn an upgraded adult emeraldger where the virus victim died, sized to the
     * dead mob's max health.
     */
    private static void spawnEmeraldger(ServerLevel level, double x, double y, double z, float deadMaxHp) {
        EmeraldgerEntity em = ModEntities.EMERALDGER.get().m_20615_(level);
        // Entity creation can return null. In that case nothing spawns.
        if (em == null) return;
        em.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360f, 0f);
        // Run the usual spawn setup as a summoned mob.
        em.m_6518_(level, level.m_6436_(BlockPos.m_274561_(x, y, z)), MobSpawnType.MOB_SUMMONED, null, null);
        // Applied after the spawn setup so the setup cannot leave it a baby.
        em.m_6863_(false);                       // always an adult
        UpgradeState.setUpgraded(em);
        // Match the dead mob's max health.
        em.initWithMaxHealthOfDead(deadMaxHp);
        level.m_7967_(em);
    }

    /** The death explosion plus an optional fire pass. Block breaking is config-gated. */
    private static void explodeWithFire(ServerLevel level, double x, double y, double z) {
        var interaction = Config.emeraldVirusDestroysBlocks()
                ? Level.ExplosionInteraction.TNT
                : Level.ExplosionInteraction.NONE;
        // The explosion has no source entity and creates no fire itself. Fire comes only from the
        // optional scorch pass below.
        level.m_255391_(null, x, y, z, BLAST_RADIUS, false, interaction);
        if (Config.emeraldVirusSetsFire()) {
            ModExplosions.scorch(level, BlockPos.m_274561_(x, y, z), FIRE_PASS_RADIUS);
        }
    }
}
