package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallBuild;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/** Vindictive Village Spirit — an unleashed Village Brain Node boss with a boss bar. It breaks the blocks it walks into
 *  and fights with:
 *  <ul>
 *    <li>Green Sonic Boom — a 100-block beam aimed at the highest-HP target; everything within 5 blocks of it is sent
 *        to limbo.</li>
 *    <li>Jump Attack — only with 2+ targets within 10 blocks and clear room overhead: leaps toward the target and
 *        slams down for 18 damage on every target within 10 blocks, applying Emerald Virus and launching them up.</li>
 *    <li>Circular Green Sonic Booms — a beam sweeping a full circle in 15° steps; each target hit takes 10 damage and
 *        Emerald Virus.</li>
 *    <li>Melee — Emerald Virus, slowness, fire and a heavy knockback.</li>
 *  </ul>
 *  Direct kills raise Vindictive Guards; after KILLS_TO_WIN kills the Spirit turns back into a Village Brain Node. */
public class UnleashedBrainNodeEntity extends BrainNodeWardenEntity {
    private static final String NBT_KILLS   = "vgun_unleashed_kills";
    private static final String NBT_EMERGE  = "vgun_unleashed_emerge";

    /** Kills needed before the Spirit turns back into a Village Brain Node. */
    public static final int KILLS_TO_WIN = 64;
    private static final int EMERGE_TICKS   = 134;
    private static final double DETECT_RANGE = 64.0D;
    private static final double MELEE_REACH_SQR = 9.0D;   // 3 blocks plain melee
    private static final int MELEE_CD       = 10;

    /** Unleashed ability cadences. */
    private static final int    GREEN_WAVE_CD  = 600;   // 30 s
    private static final int    JUMP_CD        = 240;   // 12 s
    private static final int    CIRCULAR_CD    = 360;   // 18 s
    private static final double WALK_SPEED  = 1.25D;
    private static final int MIN_JUMP_HEADROOM = 6;
    private static final double JUMP_VELOCITY = 1.2D;
    private static final double PROPEL_VELOCITY = 1.2D;
    private static final int CIRCULAR_STEPS = 24;

    // ── boss bar + heartbeat ─────────────────────────────────────────────────────────────────────────────────────
    private final ServerBossEvent bossBar = new ServerBossEvent(
            Component.m_237113_("Vindictive Village Spirit"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
    private static final int BOSS_HEARTBEAT_INTERVAL = 16; // ticks between heartbeat sounds (~0.8 s)
    private int heartbeatTimer;
    /** Count of registered Spirit kills so far (saved to NBT). */
    private int killCount;
    private int emergeTicks = EMERGE_TICKS;
    private int glowTicks;
    /** Set once the kill goal is reached; stops further kill counting and summons. */
    private boolean reverted;
    /** Ticks until a Vindictive Gigachad is summoned at the jump's take-off spot (0 = idle). */
    private int golemSummonTimer;
    private BlockPos golemSummonPos;
    private static final int GOLEM_SUMMON_DELAY = 12; // ~0.6 s
    /** Cap on Vindictive Gigachads within 64 blocks of the Spirit. */
    private static final int MAX_GIGACHADS = 5;

    // ── unleashed combat state ───────────────────────────────────────────────────────────────────────────────────────
    @Nullable private LivingEntity currentTarget;
    private int greenWaveCd;
    private int jumpCd;
    private int circularCd;
    private int meleeCd;
    private int retargetCd;
    private int teleportCd;
    private int repathCd;
    private boolean jumping;
    private int jumpWatch;

    private int     spinTicks;
    private float   spinAngle;
    private final Set<Integer> spinHit = new HashSet<>();
    /** Cap on Vindictive Guards within 64 blocks of the Spirit. */
    private static final int MAX_GUARDS = 20;

    public UnleashedBrainNodeEntity(EntityType<? extends Warden> type, Level level) {
        super(type, level);
        this.bossBar.m_7003_(true);
        this.f_21364_ = 500; // experience dropped on death
    }

    /** Drops a Village Brain Node and a Fertile Sculk Catalyst on death, on top of the normal loot. */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        this.m_19983_(new ItemStack(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        this.m_19983_(new ItemStack(ModBlocks.FERTILE_SCULK_CATALYST_ITEM.get()));
    }

    public static AttributeSupplier.Builder m_219463_() {
        return Warden.m_219463_()
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)   // knockback resistance
                .m_22268_(Attributes.f_22284_, 20.0D)
                .m_22268_(Attributes.f_22285_, 8.0D);   // armor toughness
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor lvl, DifficultyInstance diff, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData r = super.m_6518_(lvl, diff, reason, data, tag);
        this.m_20124_(Pose.EMERGING);
        this.emergeTicks = EMERGE_TICKS;
        this.glowTicks   = 60;
        this.m_5496_(SoundEvents.f_215781_, 5.0F, 0.8F);
        return r;
    }

    @Override
    public void m_8119_() {
        long profileStart = ModProfiler.now();
        super.m_8119_();
        ModProfiler.add("boss.tick", profileStart);
    }

    @Override
    protected void m_8024_() {
        // Only the server runs the AI. On the client this returns before touching timers, the boss
        // bar or the summon queue.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // The timer starts at 0, so the first heartbeat plays on the first server tick and then
        // every 16 ticks.
        if (--this.heartbeatTimer <= 0) {
            this.m_5496_(SoundEvents.f_215762_, 4.0F, 1.0F);
            this.heartbeatTimer = BOSS_HEARTBEAT_INTERVAL;
        }
        // The glow is forced on every tick while glowTicks counts down, and cleared on the tick it
        // reaches 0. After spawn that is 60 ticks, about 3 s.
        if (this.glowTicks > 0) { this.m_146915_(true); if (--this.glowTicks == 0) this.m_146915_(false); }
        // Delayed Gigachad summon queued by the jump attack.
        if (this.golemSummonTimer > 0 && --this.golemSummonTimer == 0) summonGigachad(sl);
        // Health over max health gives the bar's 0..1 progress. For example, 250 of 500 gives 0.5.
        this.bossBar.m_142711_(this.m_21223_() / this.m_21233_());

        // While emerging or digging, the Spirit does nothing else: cooldowns do not count down, no
        // blocks break, no target is picked and navigation is held stopped. It stands up after
        // EMERGE_TICKS (134) ticks.
        if (this.m_217003_(Pose.EMERGING) || this.m_217003_(Pose.DIGGING)) {
            if (--this.emergeTicks <= 0) this.m_20124_(Pose.STANDING);
            this.m_21573_().m_26573_();
            return;
        }

        // All cooldowns start at 0, so the first active tick with a live target fires a Green
        // Sonic Boom at once.
        if (this.greenWaveCd > 0) this.greenWaveCd--;
        if (this.jumpCd      > 0) this.jumpCd--;
        if (this.circularCd  > 0) this.circularCd--;
        if (this.meleeCd     > 0) this.meleeCd--;
        if (this.teleportCd  > 0) this.teleportCd--;

        // Break the blocks overlapping the body; runs every other tick.
        if ((this.f_19797_ & 1) == 0) breakBlocksAround(sl);

        // A spin or a jump in progress takes over the whole tick. There is no retargeting, melee,
        // pathing or other ability until it ends.
        if (this.spinTicks > 0) { tickCircular(sl); return; }
        if (this.jumping)       { tickJump(sl); return; }

        // The target is re-picked only every 20 ticks. In between, the Spirit keeps chasing the
        // same one even if a nearer target appears.
        if (--this.retargetCd <= 0) { this.currentTarget = pickTarget(sl, false); this.retargetCd = 20; }
        LivingEntity t = this.currentTarget;
        if (t == null || !t.m_6084_()) { this.m_21573_().m_26573_(); return; }

        this.m_21563_().m_24960_(t, 30.0F, 30.0F);
        double distSqr = this.m_20280_(t);

        // Abilities take priority; melee and pathing only run while they are on cooldown or not applicable.
        if (this.greenWaveCd <= 0) { greenWave(sl); this.greenWaveCd = GREEN_WAVE_CD; return; }   // 30 s
        // The count uses a box inflated by 10 blocks, so it is a cube, not a sphere: a target near
        // a corner can be about 17 blocks away. The jump needs 2 or more, the spin at least 1.
        int near = countTargetsWithin(sl, 10);
        if (this.jumpCd <= 0 && near > 1 && hasJumpRoom(sl)) { startJump(t); this.jumpCd = JUMP_CD; return; }  // 12 s
        if (this.circularCd <= 0 && near >= 1) { startCircular(); this.circularCd = CIRCULAR_CD; return; }     // 18 s

        if (distSqr <= MELEE_REACH_SQR) {
            this.m_21573_().m_26573_();
            if (this.meleeCd <= 0) { this.m_6674_(InteractionHand.MAIN_HAND); this.m_7327_(t); this.meleeCd = MELEE_CD; }
        } else {
            boolean moving;
            // A path is requested only every 10 ticks, and "moving" is whether that request found
            // a path. On other ticks it is whether the current path is still unfinished.
            if (--this.repathCd <= 0) { moving = this.m_21573_().m_5624_(t, WALK_SPEED); this.repathCd = 10; }
            else moving = !this.m_21573_().m_26571_();
            // The Spirit blinks when it is stuck or more than 24 blocks away (24 × 24 = 576
            // squared), at most once per 40 ticks. The cooldown is set even if every try fails.
            if ((!moving || distSqr > 24.0D * 24.0D) && this.teleportCd <= 0) { teleportTowards(sl, t); this.teleportCd = 40; }
        }
    }

    /** ── GREEN SONIC BOOM — fires a green beam at the highest-HP target within detection range, 100 blocks long;
     *  everything within 5 blocks of the beam is sent to limbo and counted as a kill. ─────────────────────────── */
    private void greenWave(ServerLevel sl) {
        LivingEntity t = pickTarget(sl, true);
        if (t == null) return; // no target
        // The beam starts 1.6 blocks above the feet and points at the target's eyes, so it can
        // tilt up or down.
        Vec3 origin = this.m_20182_().m_82520_(0, 1.6, 0);
        Vec3 dir = t.m_146892_().m_82546_(origin).m_82541_();
        final double range = 100;
        final double radius = 5.0D; // beam half-width
        // Particles are drawn 1 block apart for i = 1..106, so they run 6 blocks past the
        // 100-block hit range.
        for (int i = 1; i < range + 7; i++) {
            Vec3 p = origin.m_82549_(dir.m_82490_(i));
            sl.m_8767_(ModParticles.GREEN_SONIC_BOOM.get(), p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
        this.m_5496_(SoundEvents.f_215771_, 3.0F, 1.3F);
        Vec3 end = origin.m_82549_(dir.m_82490_(range));
        // The large box only narrows the search. The real test inflates each candidate's own box
        // by 5 and keeps it if that box holds the origin or the 100-block segment passes through
        // it.
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, new AABB(origin, end).m_82400_(radius), this::isHostileTarget)) {
            AABB box = e.m_20191_().m_82400_(radius);
            if (box.m_82390_(origin) || box.m_82371_(origin, end).isPresent()) {
                LimboDimension.sendToLimbo(e);
                // Every entity hit counts as a kill, so one beam can add several. Once the goal is
                // reached, registerKill ignores the rest, but the loop still sends them to limbo.
                registerKill();
            }
        }
    }

    /** ── JUMP ATTACK — leaps toward the target (Emerald Virus & up-launch are applied on landing only). ─────────── */
    private void startJump(LivingEntity t) {
        Vec3 to = t.m_20182_().m_82546_(this.m_20182_());
        // This is the horizontal distance only. Below 1.0E-4, for example with the target straight
        // above, the leap gets no sideways push.
        double hl = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        double hx = hl > 1.0E-4D ? to.f_82479_ / hl : 0.0D;
        double hz = hl > 1.0E-4D ? to.f_82481_ / hl : 0.0D;
        // Big leap: high vertical toward the target, fall distance reset.
        this.m_20334_(hx * 0.5D, JUMP_VELOCITY, hz * 0.5D);
        this.f_19812_ = true;
        this.f_19864_ = true;
        this.f_19789_ = 0.0F;
        this.jumping  = true;
        this.jumpWatch = 0;
        // Queue a Vindictive Gigachad at the take-off spot.
        this.golemSummonPos   = this.m_20183_();
        this.golemSummonTimer = GOLEM_SUMMON_DELAY;
        this.m_5496_(SoundEvents.f_215778_, 2.0F, 0.6F);
    }

    private void tickJump(ServerLevel sl) {
        this.jumpWatch++;
        // Land once back on the ground after a short lift-off grace period.
        if (this.jumpWatch > 6 && this.m_20096_()) { jumpLand(sl); this.jumping = false; }
        else if (this.jumpWatch > 100) { this.jumping = false; } // safety cap
    }

    /** Landing slam — shakes nearby screens, then deals 18 damage, Emerald Virus and an upward launch to every hostile
     *  target within 10 blocks. */
    private void jumpLand(ServerLevel sl) {
        UnleashedManager.shakeNearby(sl, this, 0.9F, 14);
        sl.m_8767_(ParticleTypes.f_235902_, this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 8, 1.0, 0.2, 1.0, 0.0);
        this.m_5496_(SoundEvents.f_215771_, 3.0F, 0.6F);

        // The inflated box is a cube, and the squared-distance check trims it to a true 10-block
        // sphere.
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(10.0D), this::isHostileTarget)) {
            if (this.m_20280_(e) > 10.0D * 10.0D) continue;
            e.m_6469_(this.m_269291_().m_269425_(), 18.0F); // ~9 hearts
            EmeraldVirus.infect(e, 0);
            // Horizontal motion is kept; only the vertical speed is replaced with 1.2.
            e.m_20334_(e.m_20184_().f_82479_, PROPEL_VELOCITY, e.m_20184_().f_82481_); // launch upward
            e.f_19812_ = true;
            e.f_19864_ = true;
        }
    }

    /** ── CIRCULAR GREEN SONIC BOOMS — one beam per tick for 24 ticks, rotating 15° each. Anything a beam hits takes
     *  10 damage + Emerald Virus, once per spin. ──────────────────────────────────────────────────────────────── */
    private void startCircular() {
        this.spinTicks = CIRCULAR_STEPS;
        // The spin starts from the current facing. 24 steps of 15° make one full 360° turn.
        this.spinAngle = this.m_146908_();
        // The set holds entity ids, so each entity is damaged at most once per spin.
        this.spinHit.clear();
        this.m_5496_(SoundEvents.f_215769_, 3.0F, 1.2F);
    }

    private void tickCircular(ServerLevel sl) {
        double rad = Math.toRadians(this.spinAngle);
        // The direction comes from yaw: yaw 0 points along +Z and yaw 90 along −X.
        Vec3 dir = new Vec3(-Math.sin(rad), 0, Math.cos(rad));
        Vec3 origin = this.m_20182_().m_82520_(0, 1.0, 0);
        double range = 24.0;
        for (int i = 1; i < range; i++) {
            Vec3 p = origin.m_82549_(dir.m_82490_(i));
            sl.m_8767_(ModParticles.GREEN_SONIC_BOOM.get(), p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, new AABB(origin, origin.m_82549_(dir.m_82490_(range))).m_82400_(1.5), this::isHostileTarget)) {
            if (this.spinHit.contains(e.m_19879_())) continue;
            // The target's mid-height is projected onto the beam. It is hit only if that point
            // lies 0..24 blocks along it and within 1.6 blocks sideways. A target far above or
            // below the flat beam is missed even when inside the broad box.
            Vec3 c = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
            double along = c.m_82546_(origin).m_82526_(dir);
            if (along < 0.0 || along > range) continue;
            if (origin.m_82549_(dir.m_82490_(along)).m_82554_(c) > 1.6) continue;
            this.spinHit.add(e.m_19879_());
            // Circular boom: 10 damage + Emerald Virus.
            e.m_6469_(this.m_269291_().m_269285_(this), 10.0F);
            EmeraldVirus.infect(e, 0);
        }
        this.spinAngle += 15F;
        this.m_146922_(this.spinAngle);
        this.m_5618_(this.spinAngle);
        // When the spin ends the head is turned to the final angle. That is the start yaw + 360°,
        // so it faces where it began.
        if (--this.spinTicks <= 0) this.m_5616_(this.spinAngle);
    }

    /** On-hit: melee swipe infects with Emerald Virus, slows, sets on fire and applies a strong knockback away from
     *  the Spirit. */
    @Override
    public boolean m_7327_(Entity target) {
        boolean r = super.m_7327_(target);
        // The extra effects only apply when the hit actually landed.
        if (r && target instanceof LivingEntity le) {
            EmeraldVirus.infect(le, 0);
            // Slowness lasts 60 ticks (3 s). Amplifier 3 means level IV.
            le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 3, false, true));
            // Sets the victim on fire for 5 seconds.
            le.m_20254_(5);
            applyBigKnockback(le);
        }
        return r;
    }

    /** Strong knockback, launched straight away from the Spirit. */
    private void applyBigKnockback(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // 0.017453292 is π/180. When the target stands at the same X/Z, the push follows the
        // Spirit's facing instead of a zero vector.
        if (len < 1.0e-4D) { dx = -Math.sin(this.m_146908_() * 0.017453292F); dz = Math.cos(this.m_146908_() * 0.017453292F); len = 1.0D; }
        // This replaces the target's whole velocity with 2.6 blocks per tick outward and 1.0 up,
        // so it overrides any knockback the parent attack gave.
        target.m_20334_((dx / len) * 2.6D, 1.0D, (dz / len) * 2.6D);
        target.f_19812_ = true;
        target.f_19864_ = true;
    }

    /** Blink to a random spot near the target. */
    private void teleportTowards(ServerLevel sl, LivingEntity t) {
        for (int i = 0; i < 10; i++) {
            // Up to 10 tries, each within ±2.5 blocks of the target on X and Z, at the target's
            // feet height. If all fail the Spirit stays put and no sound plays.
            double tx = t.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 5;
            double ty = t.m_20186_();
            double tz = t.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 5;
            if (this.m_20984_(tx, ty, tz, true)) {
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11852_, this.m_5720_(), 1.0F, 0.7F);
                return;
            }
        }
    }

    /** Breaks every breakable block overlapping the Spirit's body. */
    private void breakBlocksAround(ServerLevel sl) {
        long profileStart = ModProfiler.now();
        // Blocks with blast resistance of 1200 or more and unbreakable blocks are skipped.
        AABB box = this.m_20191_().m_82400_(0.15D);
        // The +0.2 on the lower Y spares the block it stands on. With feet at y=64.0, the inflated
        // minY is 63.85, plus 0.2 gives 64.05, which floors to 64, so block 63 stays.
        for (BlockPos p : BlockPos.m_121976_(
                (int) Math.floor(box.f_82288_), (int) Math.floor(box.f_82289_ + 0.2), (int) Math.floor(box.f_82290_),
                (int) Math.floor(box.f_82291_), (int) Math.floor(box.f_82292_), (int) Math.floor(box.f_82293_))) {
            BlockState s = sl.m_8055_(p);
            if (s.m_60795_()) continue;
            Block b = s.m_60734_();
            if (b.m_7325_() >= 1200.0F) continue;
            // A negative destroy speed marks an unbreakable block. Broken blocks drop nothing.
            if (s.m_60800_(sl, p) < 0.0F) continue;
            sl.m_46961_(p, false);
        }
        ModProfiler.add("boss.breakBlocks", profileStart);
    }

    private boolean hasJumpRoom(ServerLevel sl) {
        // The check starts at the first whole block above the body's height. With height 2.9 it
        // checks blocks feet+3 through feet+8, and all six must be air.
        BlockPos head = this.m_20183_().m_6630_((int) Math.ceil(this.m_20206_()));
        for (int i = 0; i < MIN_JUMP_HEADROOM; i++) {
            if (!sl.m_8055_(head.m_6630_(i)).m_60795_()) return false;
        }
        return true;
    }

    /** Nearest hostile target within detection range, or the one with the most health when {@code highestHp} is set. */
    @Nullable
    private LivingEntity pickTarget(ServerLevel sl, boolean highestHp) {
        LivingEntity best = null;
        // With highestHp set, the start key is −1, so any live target wins the first comparison.
        // On ties the first one found is kept.
        double bestKey = highestHp ? -1 : Double.MAX_VALUE;
        // The search area is a cube reaching 64 blocks out from the Spirit's box, not a sphere.
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(DETECT_RANGE), this::isHostileTarget)) {
            if (highestHp) { if (e.m_21223_() > bestKey) { bestKey = e.m_21223_(); best = e; } }
            else { double d = this.m_20280_(e); if (d < bestKey) { bestKey = d; best = e; } }
        }
        return best;
    }

    private int countTargetsWithin(ServerLevel sl, double radius) {
        return sl.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(radius), this::isHostileTarget).size();
    }

    private boolean isHostileTarget(LivingEntity e) {
        if (e == this || !e.m_6084_()) return false;
        if (Factions.isInfected(e)) return false;        // infected mobs are left alone
        if (Factions.isVillageChampion(e)) return false; // village champions are left alone
        if (e instanceof Player p) return !p.m_7500_() && !p.m_5833_();
        // Players in creative or spectator mode are skipped. Apart from players, only Enemy mobs
        // are targets, so villagers and golems are never attacked.
        return e instanceof Enemy;
    }

    private static void revertPuff(ServerLevel sl, BlockPos p) {
        sl.m_8767_(ParticleTypes.f_235898_, p.m_123341_() + 0.5, p.m_123342_() + 1.0, p.m_123343_() + 0.5, 18, 0.4, 0.6, 0.4, 0.02);
        sl.m_5594_(null, p, SoundEvents.f_215740_, SoundSource.BLOCKS, 0.8F, 1.4F);
    }

    /** True while fewer than MAX_GUARDS Vindictive Guards are within 64 blocks. */
    public boolean canMakeGuard() {
        // On the client this always reports false.
        if (this.m_9236_() instanceof ServerLevel sl) {
            return sl.m_45976_(VindictiveGuardEntity.class, this.m_20191_().m_82400_(64.0D)).size() < MAX_GUARDS;
        }
        return false;
    }

    /** A direct kill raises a Vindictive Guard where the victim stood and counts toward the kill goal. */
    public void onDirectKill(LivingEntity victim) {
        if (this.m_9236_() instanceof ServerLevel sl) {
            spawnVindictiveGuard(sl, victim.m_20183_());
            registerKill();
        }
    }

    public void registerKill() {
        if (this.reverted) return;
        this.killCount++;
        // The bar text shows 64 literally, so it matches KILLS_TO_WIN only while that stays 64.
        this.bossBar.m_6456_(Component.m_237113_("Vindictive Village Spirit  (" + this.killCount + "/64)"));
        if (this.killCount >= KILLS_TO_WIN && this.m_9236_() instanceof ServerLevel sl) {
            // reverted is set before the revert runs, so kills registered during or after it are
            // ignored.
            this.reverted = true;
            winAndRevert(sl);
        }
    }

    public int getKillCount() {
        return this.killCount;
    }

    private void spawnVindictiveGuard(ServerLevel sl, BlockPos pos) {
        VindictiveGuardEntity g = ModEntities.VINDICTIVE_GUARD.get().m_20615_(sl);
        if (g == null) return;
        g.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, this.f_19796_.m_188501_() * 360.0F, 0.0F);
        g.m_6518_(sl, sl.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
        g.m_6863_(false);
        sl.m_7967_(g);
        sl.m_8767_(ParticleTypes.f_235898_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 24, 0.4, 0.6, 0.4, 0.02);
        sl.m_8767_(ParticleTypes.f_235900_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 12, 0.4, 0.6, 0.4, 0.0);
        sl.m_5594_(null, pos, SoundEvents.f_215740_, this.m_5720_(), 1.0F, 1.3F);
    }

    private void summonGigachad(ServerLevel sl) {
        BlockPos at = this.golemSummonPos;
        this.golemSummonPos = null;
        if (at == null || this.reverted) return;
        if (sl.m_45976_(VindictiveGigachadEntity.class, this.m_20191_().m_82400_(64.0D)).size() >= MAX_GIGACHADS) return;
        VindictiveGigachadEntity g = ModEntities.VINDICTIVE_GIGACHAD.get().m_20615_(sl);
        if (g == null) return;
        g.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, this.f_19796_.m_188501_() * 360.0F, 0.0F);
        g.m_6518_(sl, sl.m_6436_(at), MobSpawnType.MOB_SUMMONED, null, null);
        sl.m_7967_(g);
        sl.m_8767_(ParticleTypes.f_235898_, at.m_123341_() + 0.5, at.m_123342_() + 1.0, at.m_123343_() + 0.5, 24, 0.5, 0.8, 0.5, 0.02);
        sl.m_5594_(null, at, SoundEvents.f_215740_, this.m_5720_(), 1.2F, 0.7F);
    }

    /** Victory: erases the village's node data and wall plan, puts the Brain Node block back and removes the Spirit. */
    private void winAndRevert(ServerLevel sl) {
        // The Brain Node is restored at the Spirit's current block, not where it first emerged.
        BlockPos at = this.m_20183_();
        GlobalPos gp = GlobalPos.m_122643_(sl.m_46472_(), at);
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        data.eraseVillage(gp);
        WallBuild.clearPlan(gp);
        sl.m_7731_(at, ModBlocks.VILLAGE_BRAIN_NODE.get().m_49966_(), 3);
        sl.m_6907_().forEach(pl -> pl.m_5661_(
                Component.m_237113_("\u00a75The Village Brain Node is reborn. The village rises again."), false));
        this.bossBar.m_7706_();
        // Discarding ends up in the removal override below with a destroying reason. If this was
        // the last Spirit in the level, every Vindictive mob reverts.
        this.m_146870_();
    }

    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    /** Turns every Vindictive Guard back into an upgraded guard and every Vindictive Gigachad back into a Gigachad
     *  Golem. */
    public static void revertAllVindictive(ServerLevel sl) {
        List<VindictiveGuardEntity> guards = new ArrayList<>();
        List<VindictiveGigachadEntity> gigas = new ArrayList<>();
        // Matches are collected first and only changed afterwards. This keeps the loop from
        // discarding or adding entities while it walks the level's entity list.
        for (Entity e : sl.m_8583_()) {
            if (e instanceof VindictiveGuardEntity vg) { guards.add(vg); continue; }
            if (e instanceof VindictiveGigachadEntity vgc) gigas.add(vgc);
        }
        EntityType<?> guardType = ForgeRegistries.ENTITY_TYPES.getValue(GUARD_ID);
        for (VindictiveGuardEntity vg : guards) {
            BlockPos p = vg.m_20183_();
            float yaw = vg.m_146908_();
            // The Vindictive Guard is removed even when no replacement guard can be made.
            vg.m_146870_();
            // containsKey is checked as well, because getValue can hand back a default entry for
            // an unknown id.
            if (guardType == null || !ForgeRegistries.ENTITY_TYPES.containsKey(GUARD_ID)
                    || !(guardType.m_20615_(sl) instanceof Mob guard)) continue;
            guard.m_7678_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5, yaw, 0.0F);
            UpgradeState.setUpgraded(guard);
            guard.m_6518_(sl, sl.m_6436_(p), MobSpawnType.MOB_SUMMONED, null, null);
            sl.m_7967_(guard);
            revertPuff(sl, p);
        }
        for (VindictiveGigachadEntity vgc : gigas) {
            BlockPos p = vgc.m_20183_();
            float yaw = vgc.m_146908_();
            vgc.m_146870_();
            GigachadGolemEntity g = ModEntities.GIGACHAD_GOLEM.get().m_20615_(sl);
            if (g == null) continue;
            g.m_7678_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5, yaw, 0.0F);
            g.m_6518_(sl, sl.m_6436_(p), MobSpawnType.MOB_SUMMONED, null, null);
            sl.m_7967_(g);
            revertPuff(sl, p);
        }
    }

    private boolean isLastSpiritIn(ServerLevel sl) {
        for (Entity e : sl.m_8583_()) {
            // Other Spirits that are already dead or removed do not count, so the last one
            // standing triggers the revert.
            if (e != this && e instanceof UnleashedBrainNodeEntity other && other.m_6084_() && !other.m_213877_()) return false;
        }
        return true;
    }

    @Override public boolean m_5825_() { return true; }

    @Override public void m_20254_(int seconds) { /* inert — never ignites */ }
    @Override public boolean m_7301_(MobEffectInstance effect) { return false; }
    @Override public boolean m_142079_() { return false; }
    @Override public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }
    @Override public boolean m_6785_(double distSqr) { return false; } // never despawns

    // ── boss-bar audience join/leave ─────────────────────────────────────────────────────────────────────────────
    @Override public void m_6457_(ServerPlayer player) { super.m_6457_(player); this.bossBar.m_6543_(player); }
    @Override public void m_6452_(ServerPlayer player) { super.m_6452_(player); this.bossBar.m_6539_(player); }

    /** When the last Spirit in the level is removed for good (killed or discarded), all Vindictive mobs revert. */
    @Override public void m_142687_(Entity.RemovalReason reason) {
        this.bossBar.m_7706_();
        // The boss bar is cleared for every removal, unloads included. Vindictive mobs revert only
        // when the removal destroys the Spirit.
        if (reason.m_146965_() && this.m_9236_() instanceof ServerLevel sl && isLastSpiritIn(sl)) {
            revertAllVindictive(sl);
        }
        super.m_142687_(reason);
    }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_(NBT_KILLS, this.killCount);
        // Cooldowns, spin, jump, glow and the queued summon are not saved. After a reload they
        // restart from 0, so a Green Sonic Boom fires on the first active tick.
        tag.m_128405_(NBT_EMERGE, this.emergeTicks);
    }

    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key reads as 0 kills. The emerge timer keeps its default of 134 when its key
        // is absent.
        this.killCount = tag.m_128451_(NBT_KILLS);
        if (tag.m_128441_(NBT_EMERGE)) this.emergeTicks = tag.m_128451_(NBT_EMERGE);
        this.bossBar.m_6456_(Component.m_237113_("Vindictive Village Spirit  (" + this.killCount + "/64)"));
    }
}
