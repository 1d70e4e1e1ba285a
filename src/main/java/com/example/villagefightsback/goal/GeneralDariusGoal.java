package com.example.villagefightsback.goal;

import com.example.villagefightsback.CheapScaffoldManager;
import com.example.villagefightsback.Config;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.GeneralDariusEntity;
import com.example.villagefightsback.GuardWeapons;
import com.example.villagefightsback.LimboGear;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.NavThrottle;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * AI for General Darius. Big, mean, leapy boss.
 *
 *   - A nearby Wither Storm pulls focus instantly.
 *   - Otherwise hits back at a recent attacker, or hunts the biggest threat.
 *   - Mines up to the target, digs down for it. Never mines anything with
 *     negative destroy speed, and never breaks a Limbo phase door.
 *   - Leaps horizontally toward the target. Distance-gated so it doesn't leap
 *     when already close.
 *   - Slams down near the target. Target set on fire for 8 sec.
 *   - Fires the beam when the target is a storm or Darius is below half health.
 *   - No target -> walks home and despawns with a refund (unless configured
 *     to remain).
 */
public class GeneralDariusGoal extends Goal {

    private static final double MELEE_REACH_SQR = 2.5 * 2.5;
    private static final int    MELEE_COOLDOWN = 16;

    private static final int RETARGET_INTERVAL = 20;

    // Leap velocity: strong vertical pop with a small horizontal push.
    private static final double LAUNCH_VY    = 2.0;
    private static final double LAUNCH_HORIZ = 0.55;
    private static final int    LAUNCH_COOLDOWN = 35;
    // Only leap when at least this far from the target.
    private static final double JUMP_MIN_DIST_SQR = 4.0 * 4.0;

    private static final double SMASH_RANGE_SQR = 3.0 * 3.0;
    private static final float  SMASH_BASE      = 10.0F;
    private static final float  SMASH_PER_BLOCK = 3.5F;
    private static final float  FALL_CAP        = 24.0F;
    private static final int    FIRE_ASPECT_SECONDS = 8;

    // Stuck-hole detection. After STUCK_TICKS without closing distance to the
    // target while boxed in, drop a cheap scaffold and step up one block.
    private static final int STUCK_TICKS = 40;
    private static final int SCAFFOLD_INTERVAL = 4;  // rate-limit scaffold drops

    // A Wither Storm invasion should instantly become Darius' priority.
    private static final int WITHER_SCAN_INTERVAL = 20;
    private static final double WITHER_HUNT_RANGE = 160.0;

    private final GeneralDariusEntity darius;
    private LivingEntity locked;
    private LivingEntity witherStorm;
    private int witherScanCd;
    private int meleeCooldown;
    private int launchCooldown;
    private int scaffoldCooldown;
    private int noProgressTicks;
    private double lastDistToTarget = Double.MAX_VALUE;

    public GeneralDariusGoal(GeneralDariusEntity d) {
        this.darius = d;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_()   { return true; }
    @Override public boolean m_8045_() { return darius.m_6084_(); }
    @Override public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        if (!(darius.m_9236_() instanceof ServerLevel sl)) return;

        if (meleeCooldown > 0) meleeCooldown--;
        if (launchCooldown > 0) launchCooldown--;
        if (scaffoldCooldown > 0) scaffoldCooldown--;
        ensureWeapon();

        if (--witherScanCd <= 0) {
            witherScanCd = WITHER_SCAN_INTERVAL;
            witherStorm = Factions.findNearestWitherStorm(sl, darius.m_20182_(), WITHER_HUNT_RANGE);
        }
        if (witherStorm != null && witherStorm.m_6084_() && Factions.isWitherStorm(witherStorm)) {
            locked = witherStorm;
            engage(sl, witherStorm);
            return;
        }

        // Hit-back: if last attacker is alive + enemy + within 5s aggro window, hunt them.
        LivingEntity attacker = darius.m_21188_();
        if (attacker != null && attacker.m_6084_() && attacker != locked
                && darius.m_21213_() >= darius.f_19797_ - 100
                && isEnemy(attacker)) {
            engage(sl, attacker);
            return;
        }

        // Pick a new threat when the locked target is gone or no longer an enemy.
        if (locked == null || !locked.m_6084_() || !isEnemy(locked)) {
            locked = darius.pickBiggestThreat();
            if (locked == null) {
                walkHomeOrDespawn(sl);
                return;
            }
            announceHunt(sl, locked);
        }

        engage(sl, locked);
    }

    private void engage(ServerLevel sl, LivingEntity t) {
        darius.m_6710_(t);
        darius.m_21563_().m_24960_(t, 30f, 30f);

        double distSqr = darius.m_20280_(t);

        // Beam: used if target is a storm or we're bloodied.
        if (Factions.isWitherStorm(t) || darius.m_21223_() < darius.m_21233_() * 0.5f) {
            darius.tryFireBeamAt(t);
        }

        if (!darius.m_20096_()) {
            diveAndSmash(t);
            return;
        }

        // Melee swing if close enough.
        if (distSqr <= MELEE_REACH_SQR) {
            darius.m_21573_().m_26573_();
            if (meleeCooldown <= 0) {
                darius.m_6674_(InteractionHand.MAIN_HAND);
                darius.m_7327_(t);
                meleeCooldown = MELEE_COOLDOWN;
            }
            noProgressTicks = 0;   // swinging counts as progress
            return;
        }

        // Target above and unreachable: mine up first.
        if (t.m_20186_() - darius.m_20186_() > 2.0 && digUp(sl)) return;

        // Target not far below: leap toward them if not too close and not in cooldown.
        if (distSqr >= JUMP_MIN_DIST_SQR && launchCooldown <= 0 && t.m_20186_() - darius.m_20186_() > -2.0) {
            launchAt(t);
            return;
        }

        // Way below (ditch / storm crater): mine down through the block under our feet.
        // The horizontal gate keeps it to when we're roughly above the target.
        double horizSqr = (t.m_20185_()-darius.m_20185_())*(t.m_20185_()-darius.m_20185_())
                        + (t.m_20189_()-darius.m_20189_())*(t.m_20189_()-darius.m_20189_());
        if (darius.m_20186_() - t.m_20186_() > 2.0 && horizSqr <= 16.0 && digDown(sl)) return;
        // Otherwise walk toward them.
        NavThrottle.follow(darius, t, 1.2);

        // Progress tracking. If we haven't gotten closer for STUCK_TICKS and
        // we're boxed in by terrain, drop a cheap scaffold block under our feet.
        trackProgress(sl, distSqr);
    }

    private void trackProgress(ServerLevel sl, double distSqr) {
        if (distSqr + 0.25 < lastDistToTarget) {
            noProgressTicks = 0;
        } else {
            noProgressTicks++;
        }
        lastDistToTarget = distSqr;

        // Stuck check: no progress for a while AND we're below-ish-surface
        // (solid block above our head or no sky view). That's the
        // "I dug myself into a hole" case.
        if (noProgressTicks >= STUCK_TICKS && isBoxedBelowSurface(sl)) {
            scaffoldEscape(sl);
        }
    }

    private boolean isBoxedBelowSurface(ServerLevel sl) {
        // Simple heuristic: if there's a solid block directly above our
        // head OR we can't see sky, we're in a dug hole.
        BlockPos eye = darius.m_20183_().m_6630_((int) Math.ceil(darius.m_20206_()) - 1);
        if (sl.m_8055_(eye.m_7494_()).m_280555_() || !sl.m_45527_(darius.m_20183_())) return true;
        return false;
    }

    /**
     * Drop a cheap scaffold block at our current block position, then move
     * up onto it. Rate-limited to avoid flooding the world with scaffolds if
     * the stuck detector false-positives.
     */
    private void scaffoldEscape(ServerLevel sl) {
        if (scaffoldCooldown > 0) return;
        int gx = darius.m_146903_(), gy = darius.m_146904_(), gz = darius.m_146907_();
        BlockPos feet = new BlockPos(gx, gy, gz);
        if (sl.m_8055_(feet).m_247087_()) {
            sl.m_7731_(feet,
                ModBlocks.CHEAP_SCAFFOLD.get()
                    .m_49966_(), 3);
            CheapScaffoldManager.track(sl, feet);
        }
        // Also nudge up so nav has room to path from the new footing.
        darius.m_21573_().m_26573_();
        darius.m_6034_(gx + 0.5, gy + 1.0, gz + 0.5);
        darius.f_19789_ = 0f;
        scaffoldCooldown = SCAFFOLD_INTERVAL;
        noProgressTicks = STUCK_TICKS - 10;  // avoid immediate retrigger
    }

    private boolean digDown(ServerLevel sl) {
        BlockPos below = darius.m_20183_().m_7495_();
        BlockState s = sl.m_8055_(below);
        if (s.m_60795_() || !s.m_60819_().m_76178_()) return false;
        if (s.m_60800_(sl, below) < 0) return false;
        // Never breaks a Limbo phase door.
        if (LimboGear.isPhaseDoor(s)) return false;
        darius.m_21573_().m_26573_();
        sl.m_46961_(below, false);
        darius.f_19789_ = 0;
        return true;
    }

    private boolean digUp(ServerLevel sl) {
        // Dig the block above our head (two above the feet).
        int gx = darius.m_146903_(), gy = darius.m_146904_(), gz = darius.m_146907_();
        BlockPos head = new BlockPos(gx, gy + 2, gz);
        BlockState s = sl.m_8055_(head);
        if (s.m_60795_() || !s.m_60819_().m_76178_()) return false;
        if (s.m_60800_(sl, head) < 0) return false;
        if (LimboGear.isPhaseDoor(s)) return false;
        sl.m_46961_(head, false);

        // Platform step: drop a cheap scaffold block at our feet so when we
        // pop up a layer there's somewhere to stand.
        BlockPos feet = new BlockPos(gx, gy, gz);
        if (sl.m_8055_(feet).m_247087_()) {
            sl.m_7731_(feet,
                ModBlocks.CHEAP_SCAFFOLD.get()
                    .m_49966_(), 3);
            CheapScaffoldManager.track(sl, feet);
        }

        // Stop nav + snap the entity onto the new footing.
        darius.m_21573_().m_26573_();
        darius.m_6034_(gx + 0.5, gy + 1.0, gz + 0.5);
        darius.f_19789_ = 0;
        return true;
    }

    private void launchAt(LivingEntity t) {
        // Horizontal direction toward the target's position only.
        Vec3 to = t.m_20182_().m_82546_(darius.m_20182_());
        double hl = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        double hx = hl > 1e-4 ? to.f_82479_ / hl : 0;
        double hz = hl > 1e-4 ? to.f_82481_ / hl : 0;

        darius.m_20334_(hx * LAUNCH_HORIZ, LAUNCH_VY, hz * LAUNCH_HORIZ);
        darius.f_19812_ = true;
        darius.f_19864_ = true;
        darius.f_19789_ = 0;
        launchCooldown = LAUNCH_COOLDOWN;

        darius.m_9236_().m_6263_(null, darius.m_20185_(), darius.m_20186_(), darius.m_20189_(),
            SoundEvents.f_12230_, SoundSource.HOSTILE, 1.3f, 0.6f);
    }

    private void diveAndSmash(LivingEntity t) {
        // Steer horizontally toward the target while airborne.
        Vec3 to = t.m_20182_().m_82546_(darius.m_20182_());
        double hl = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        if (hl > 0.5) {
            Vec3 m = darius.m_20184_();
            darius.m_20334_(m.f_82479_ + (to.f_82479_ / hl) * 0.08,
                                    m.f_82480_,
                                    m.f_82481_ + (to.f_82481_ / hl) * 0.08);
        }

        boolean descending = darius.m_20184_().f_82480_ < 0;
        if (descending && darius.m_20280_(t) <= SMASH_RANGE_SQR && darius.f_19789_ > 0.6f) {
            smash(t);
        }
    }

    private void smash(LivingEntity t) {
        float fall = Math.min(darius.f_19789_, FALL_CAP);
        float dmg = SMASH_BASE + fall * SMASH_PER_BLOCK;
        t.m_6469_(darius.m_269291_().m_269333_(darius), dmg);
        t.m_20254_(FIRE_ASPECT_SECONDS);
        darius.m_6674_(InteractionHand.MAIN_HAND);
        darius.m_9236_().m_6263_(null, darius.m_20185_(), darius.m_20186_(), darius.m_20189_(),
            SoundEvents.f_11913_, SoundSource.HOSTILE, 0.9f, 1.3f);
        darius.f_19789_ = 0;
    }

    private void walkHomeOrDespawn(ServerLevel sl) {
        darius.m_6710_(null);
        if (Config.generalDariusRemains()) {
            darius.m_21573_().m_26573_();
            return;
        }
        // No home brain -> nothing to walk to, just idle.
        if (darius.getHomeBrain() == null) return;
        BlockPos home = darius.getHomeBrainPos();
        if (home == null) {
            // Brain position unknown: refund and vanish.
            darius.refundAndDespawn();
            return;
        }

        if (darius.m_20183_().m_123314_(home, 4)) {
            darius.refundAndDespawn();
        } else {
            NavThrottle.goTo(darius, home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 1.15);
        }
    }

    private void announceHunt(ServerLevel sl, LivingEntity t) {
        Component name = (t instanceof Player p)
            ? Component.m_237113_(p.m_36316_().getName())
            : t.m_5446_();
        sl.m_7654_().m_6846_().m_240416_(
            Component.m_237113_("General Darius hunts ")
                .m_7220_(name).m_7220_(Component.m_237113_("!")), false);
    }

    private boolean isEnemy(LivingEntity e) {
        if (e == darius || !e.m_6084_()) return false;
        if (Factions.isInfected(e)) return false;
        if (e instanceof Player p)
            return !p.m_7500_() && !p.m_5833_();
        return e instanceof Enemy;
    }

    private void ensureWeapon() {
        ItemStack want = GuardWeapons.alienSmasher();
        if (darius.m_21205_().m_41720_() != want.m_41720_()) {
            darius.m_8061_(EquipmentSlot.MAINHAND, want.m_41777_());
            darius.m_21409_(EquipmentSlot.MAINHAND, 0f);
        }
    }
}
