package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LimboPhantomEntity extends Phantom {

    private static final float SCALE = 3.0f;
    /**
     * Both durations count ticks at 20 per second: a captive is carried for 100 ticks, then no new
     * grab can start for 60.
     */
    private static final int GRAB_DURATION = 20 * 5;
    private static final int GRAB_COOLDOWN = 20 * 3;
    /** melee reach (block surfaces gap) at which it swoops in to smack a mob */
    private static final double MELEE_REACH = 1.6;

    private LivingEntity grabbed;
    private int grabTicks;
    private int grabCooldown;
    private int meleeCooldown;

    public LimboPhantomEntity(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
        this.f_21364_ = 12;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22281_, 9.0D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Replace the vanilla target goals: any living player or mob outside the
        // Limbo faction is prey, except players wearing a full LimboGear set.
        this.f_21346_.m_262460_(goal -> true);
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<LivingEntity>(
                this, LivingEntity.class, 10, false, false,
                e -> e != this && e.m_6084_() && !Factions.isLimbo(e)
                        && (e instanceof Player || e instanceof Mob)
                        && (!(e instanceof Player p) || !LimboGear.hasFullSet(p))));
    }

    @Override
    public void m_8119_() {
        long profileStart = ModProfiler.now();
        // Recomputed every tick before the superclass tick runs, so the flag follows the current
        // bedrock overlap instead of sticking.
        this.f_19794_ = touchingBedrock();
        super.m_8119_();
        // tickGrab runs before tickMelee, so a grab started by this tick's hit is first held on
        // the next tick.
        if (!this.m_9236_().m_5776_()) {
            tickGrab();
            tickMelee();
        }
        ModProfiler.add("limbo.phantom", profileStart);
    }

    /** Swoop-and-smack: whenever the current target is within MELEE_REACH, swing
     *  at it — the phantom itself does the hitting (works vs mobs too). */
    private void tickMelee() {
        // While cooling down, the target is not checked at all; each swing sets 20 ticks.
        if (meleeCooldown > 0) { meleeCooldown--; return; }
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;
        if (Factions.isLimbo(target)) return; // never smack its own side
        if (boxGap(this.m_20191_(), target.m_20191_()) <= MELEE_REACH) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            this.m_7327_(target);
            meleeCooldown = 20; // ~1s between swings
        }
    }

    /** true gap between two AABBs (0 if they overlap) — direction-independent, so it
     *  still fires when the phantom sits a block above a mob. */
    private static double boxGap(AABB a, AABB b) {
        // Each axis gap is the distance between facing sides, or 0 when the spans overlap; x spans
        // 0–1 and 2.5–3 give dx = 1.5, within MELEE_REACH when dy and dz are 0.
        double dx = Math.max(0, Math.max(a.f_82288_ - b.f_82291_, b.f_82288_ - a.f_82291_));
        double dy = Math.max(0, Math.max(a.f_82289_ - b.f_82292_, b.f_82289_ - a.f_82292_));
        double dz = Math.max(0, Math.max(a.f_82290_ - b.f_82293_, b.f_82290_ - a.f_82293_));
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Grab on melee contact: a living non-player target it hits is carried
     *  underneath for GRAB_DURATION ticks, then dropped. */
    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // One captive at a time, only after the release cooldown has run out, and never from a
        // missed hit.
        if (hit && grabbed == null && grabCooldown <= 0
                && target instanceof LivingEntity living && canGrab(living)) {
            grabbed = living;
            grabTicks = GRAB_DURATION;
        }
        return hit;
    }

    private boolean canGrab(LivingEntity e) {
        return e.m_6084_()
                && !(e instanceof Player)
                && !Factions.isLimbo(e)
                && e.m_20206_() < SCALE * 1.5f
                && !e.m_20159_();
    }

    private void tickGrab() {
        if (grabCooldown > 0) grabCooldown--;
        if (grabbed == null) return;
        // grabTicks is tested before it drops: from 100 the captive is held for 100 passes and
        // released on the 101st, when the value is 0.
        if (!grabbed.m_6084_() || grabbed.m_9236_() != this.m_9236_() || grabTicks-- <= 0) {
            releaseGrab();
            return;
        }
        // Hold it underneath: pinned just below the phantom, matching its move.
        grabbed.f_19794_ = true;              // grabbed → noPhysics each tick
        grabbed.f_19789_ = 0f;
        // Re-placed on every pass, so the captive follows the phantom instead of drifting.
        grabbed.m_6034_(this.m_20185_(), this.m_20186_() - grabbed.m_20206_() - 0.15D, this.m_20189_());
        grabbed.m_20256_(Vec3.f_82478_);
        grabbed.f_19864_ = true;
    }

    private void releaseGrab() {
        if (grabbed != null) {
            // Resets the flag tickGrab forces on the captive each pass; the cooldown starts only
            // if something was held.
            grabbed.f_19794_ = false;
            grabbed = null;
            grabCooldown = GRAB_COOLDOWN;
        }
    }

    /** Removal releases any captive. */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Release first, so a removed phantom never leaves its captive with the flag tickGrab set.
        releaseGrab();
        super.m_142687_(reason);
    }

    /** Touching the Limbo floor/walls — the phantom treats bedrock as noclip. */
    private boolean touchingBedrock() {
        AABB box = this.m_20191_();
        BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos max = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);
        for (BlockPos p : BlockPos.m_121940_(min, max)) {
            if (this.m_9236_().m_8055_(p).m_60713_(Blocks.f_50752_)) return true;
        }
        return false;
    }

    /** Line of sight that passes through bedrock — the phantom swoops freely
     *  through the Limbo floor to reach and smack whatever is beneath it. */
    @Override
    public boolean m_142582_(Entity entity) {
        // The bedrock-tolerant ray is tried only when the direct check fails.
        if (super.m_142582_(entity)) return true; // a clear direct ray
        // Otherwise, ignore bedrock blocks in the ray.
        return clearIgnoringBedrock(this.m_146892_(), entity.m_146892_());
    }

    private boolean clearIgnoringBedrock(Vec3 from, Vec3 to) {
        Vec3 d = to.m_82546_(from);
        double dist = d.m_82553_();
        // Endpoints under 1.0e-4 apart count as visible; anything beyond 64 never does.
        if (dist < 1.0e-4 || dist > 64) return dist <= 64;
        // Samples every 0.5 along the ray: a 10-block ray takes n = 20 steps, the last landing on
        // the target point.
        Vec3 step = d.m_82490_(0.5 / dist);
        int n = (int) (dist / 0.5);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        Vec3 p = from;
        for (int i = 0; i < n; i++) {
            p = p.m_82549_(step);
            m.m_122169_(p.f_82479_, p.f_82480_, p.f_82481_);
            BlockState s = this.m_9236_().m_8055_(m);
            // Any other block stops the ray only when m_60831_ holds for it.
            if (s.m_60713_(Blocks.f_50752_) || s.m_60795_()) continue; // bedrock / air: see through
            if (s.m_60831_(this.m_9236_(), m)) return false; // solid — blocked
        }
        return true;
    }
}
