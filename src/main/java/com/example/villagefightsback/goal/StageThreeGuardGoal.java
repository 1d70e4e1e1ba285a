package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.GuardWeapons;
import com.example.villagefightsback.MaceItem;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.UpgradeState;
import com.example.villagefightsback.VindictiveGuardEntity;
import com.example.villagefightsback.WindChargeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The stage-3 guard's combat brain. One goal, mutually-exclusive modes, picked
 * every tick:
 *
 *   creeper target       : crossbow virus arrows only.
 *   airborne             : drift toward the target, mace smash when close on the
 *                          way down, otherwise water clutch.
 *   target beyond 10m    : crossbow virus arrows.
 *   target well above    : pillar up on scaffold.
 *   headroom for a leap  : mace launch.
 *   otherwise            : slasher melee.
 *
 * Hard falls and fire are countered by a temporary water block at the feet,
 * removed again after {@link #CLUTCH_REMOVE_TICKS}.
 */
public class StageThreeGuardGoal extends Goal {

    public static final String NBT_VIRUS_ARROW = "emerald_virus_arrow";

    private static final double FOLLOW_RANGE = 24.0;
    private static final double CROSSBOW_RANGE = 10.0;
    /** Free blocks required above the guard's head before a mace leap. */
    private static final int MIN_HEADROOM = 6;
    /** Target re-check cadence in ticks. */
    private static final int RETARGET_INTERVAL = 10;
    private static final int FIRE_INTERVAL = 25;
    private static final float ARROW_SPEED = 2.8f;

    /** Vertical impulse of the mace launch. */
    private static final double LAUNCH_VY = 1.2;
    /** Horizontal impulse of the mace launch. */
    private static final double LAUNCH_HORIZ = 0.45;
    private static final int LAUNCH_COOLDOWN = 25;
    private static final double SMASH_RANGE_SQR = 9.0;
    private static final float MACE_BASE = 7.0f;
    private static final float SMASH_PER_BLOCK = 3.0f;
    private static final float FALL_CAP = 20.0f;
    private static final int FIRE_ASPECT_SECONDS = 8;
    /** Fall distance (blocks) at or below which clutching is pointless. */
    private static final double SAFE_FALL = 3.0;
    private static final int CLUTCH_REMOVE_TICKS = 25;
    private static final double REACH_SQR = 4.0;
    private static final int MELEE_COOLDOWN = 20;
    private static final double CLIMB_THRESHOLD = 3.0;
    private static final int CLIMB_INTERVAL = 3;

    private final PathfinderMob guard;
    private LivingEntity target;
    private int fireCooldown;
    private int launchCooldown;
    private int meleeCooldown;
    private int climbCooldown;
    private BlockPos clutchPos;
    private int clutchTimer;

    public StageThreeGuardGoal(PathfinderMob guard) {
        this.guard = guard;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        refreshTarget();
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        return (target != null && target.m_6084_()) || !guard.m_20096_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8041_() {
        guard.m_6710_(null);
        target = null;
        removeClutch();
    }

    @Override
    public void m_8037_() {
        if (fireCooldown > 0) fireCooldown--;
        if (launchCooldown > 0) launchCooldown--;
        if (meleeCooldown > 0) meleeCooldown--;
        if (climbCooldown > 0) climbCooldown--;
        tickClutch();

        // A burning guard that isn't fire immune douses itself with water.
        if (guard.m_6060_() && !guard.m_5825_()) {
            extinguishWithWater();
        }

        if (guard.f_19797_ % RETARGET_INTERVAL == 0) {
            refreshTarget();
        }
        LivingEntity t = target;
        if (t == null) {
            // Even with nothing to fight, a falling guard still manages its own fall.
            if (!guard.m_20096_()) maybeWaterClutch();
            return;
        }
        guard.m_6710_(t);
        guard.m_21563_().m_24960_(t, 30.0f, 30.0f);

        double dist = guard.m_20270_(t);

        if (t instanceof Creeper) {
            crossbow(t, dist);                       // creepers: ranged only
        } else if (!guard.m_20096_()) {
            diveAndSmash(t);                         // mid-air: drift toward the target, mace on landing
        } else if (dist > CROSSBOW_RANGE) {
            crossbow(t, dist);
        } else if (t.m_20186_() - guard.m_20186_() > CLIMB_THRESHOLD) {
            climbWithScaffold(t, dist);
        } else if (hasHeadroom()) {
            launchAt(t);                             // enough headroom for a mace leap
        } else {
            slasher(t, dist);                        // no headroom → no mace
        }
    }

    // ---- ranged ----

    private void crossbow(LivingEntity t, double dist) {
        setMainhand(GuardWeapons.crossbow());
        if (dist > CROSSBOW_RANGE * 1.8) {
            NavThrottle.follow(guard, t, 1.0);
        } else {
            guard.m_21573_().m_26573_();
        }
        if (fireCooldown <= 0 && guard.m_21574_().m_148306_(t)) {
            fireVirusArrow(t);
            fireCooldown = FIRE_INTERVAL;
        }
    }

    private void fireVirusArrow(LivingEntity t) {
        Level level = guard.m_9236_();
        Arrow arrow = new Arrow(level, guard);
        double dx = t.m_20185_() - guard.m_20185_();
        double dy = t.m_20227_(0.5) - arrow.m_20186_();
        double dz = t.m_20189_() - guard.m_20189_();
        double dh = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + dh * 0.065, dz, ARROW_SPEED, 1.0f);
        arrow.m_36767_((byte) 4);
        arrow.getPersistentData().m_128379_(NBT_VIRUS_ARROW, true);
        arrow.m_36781_(arrow.m_36789_() + 2.0);
        ItemStack tip = new ItemStack(Items.f_42738_);
        tip.m_41784_().m_128405_("CustomPotionColor", 0x2ECC40);
        arrow.m_36878_(tip);
        // The arrows can't be picked up.
        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        level.m_6263_(null, guard.m_20185_(), guard.m_20186_(), guard.m_20189_(),
                SoundEvents.f_11847_, SoundSource.HOSTILE, 1.0f, 1.0f);
        level.m_7967_(arrow);
        guard.m_6674_(InteractionHand.MAIN_HAND);
    }

    // ---- melee: leapfrog ----

    private void launchAt(LivingEntity t) {
        setMainhand(GuardWeapons.mace());
        if (guard.m_20280_(t) > REACH_SQR * 4) {
            NavThrottle.follow(guard, t, 1.1);
            return;
        }
        if (launchCooldown > 0) return;

        Vec3 to = t.m_20182_().m_82546_(guard.m_20182_());
        double hl = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        double hx = hl > 1e-4 ? to.f_82479_ / hl * LAUNCH_HORIZ : 0.0;
        double hz = hl > 1e-4 ? to.f_82481_ / hl * LAUNCH_HORIZ : 0.0;
        guard.m_20334_(hx, LAUNCH_VY, hz);
        guard.f_19812_ = true;
        guard.f_19864_ = true;
        guard.f_19789_ = 0.0f;
        launchCooldown = LAUNCH_COOLDOWN;
        guard.m_9236_().m_6263_(null, guard.m_20185_(), guard.m_20186_(), guard.m_20189_(),
                SoundEvents.f_12230_, SoundSource.HOSTILE, 1.2f, 0.7f);
        throwLaunchWindCharge();                     // cosmetic only — the leap is ours
    }

    private void diveAndSmash(LivingEntity t) {
        setMainhand(GuardWeapons.mace());
        // Steer the descent horizontally toward the target.
        Vec3 to = t.m_20182_().m_82546_(guard.m_20182_());
        double hl = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        if (hl > 0.5) {
            Vec3 m = guard.m_20184_();
            guard.m_20334_(m.f_82479_ + to.f_82479_ / hl * 0.06, m.f_82480_, m.f_82481_ + to.f_82481_ / hl * 0.06);
        }
        boolean descending = guard.m_20184_().f_82480_ < 0;
        if (descending && guard.m_20280_(t) <= SMASH_RANGE_SQR && guard.f_19789_ > 0.6f) {
            smash(t);
        } else if (descending) {
            maybeWaterClutch();          // out of reach on the way down: catch the fall
        }
    }

    private void smash(LivingEntity t) {
        float fall = Math.min(guard.f_19789_, FALL_CAP);
        float dmg = MACE_BASE + SMASH_PER_BLOCK * fall;
        t.m_6469_(guard.m_269291_().m_269333_(guard), dmg);
        t.m_20254_(FIRE_ASPECT_SECONDS);
        guard.m_6674_(InteractionHand.MAIN_HAND);
        guard.m_9236_().m_6263_(null, guard.m_20185_(), guard.m_20186_(), guard.m_20189_(),
                SoundEvents.f_11913_, SoundSource.HOSTILE, 0.8f, 1.4f);
        guard.f_19789_ = 0.0f;
        // Chain straight into a leap toward the next enemy.
        LivingEntity next = nearestEnemy(FOLLOW_RANGE * 0.5, t.m_6084_() ? null : t, false);
        if (next != null && hasHeadroom()) {
            target = next;
            Vec3 to = next.m_20182_().m_82546_(guard.m_20182_());
            double hl = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
            double hx = hl > 1e-4 ? to.f_82479_ / hl * LAUNCH_HORIZ : 0.0;
            double hz = hl > 1e-4 ? to.f_82481_ / hl * LAUNCH_HORIZ : 0.0;
            guard.m_20334_(hx, 1.02, hz);
            guard.f_19812_ = true;
            guard.f_19864_ = true;
            throwLaunchWindCharge();
        }
    }

    // ---- clutch (water at the feet) ----

    private void maybeWaterClutch() {
        if (clutchPos != null) return;                   // one save at a time
        if (guard.f_19789_ <= SAFE_FALL) return;         // only meaningful falls
        // Plant water at the feet shortly before landing; it cancels the fall
        // and is removed again after CLUTCH_REMOVE_TICKS.
        BlockPos feet = guard.m_20183_();
        Level level = guard.m_9236_();
        BlockPos ground = feet;
        int i = 0;
        while (i <= 2 && level.m_8055_(ground.m_7495_()).m_60795_()) {
            ground = ground.m_7495_();
            i++;
        }
        if (feet.m_123342_() - ground.m_123342_() > 2) return;     // ground still too far below
        if (!level.m_8055_(feet).m_247087_()) return;
        level.m_7731_(feet, Blocks.f_49990_.m_49966_(), 3);
        clutchPos = feet.m_7949_();
        clutchTimer = CLUTCH_REMOVE_TICKS;
        guard.f_19789_ = 0.0f;                           // the water has eaten the fall
    }

    /** Douses a burning guard by placing water at its feet. */
    private void extinguishWithWater() {
        if (clutchPos != null) return;
        BlockPos feet = guard.m_20183_();
        Level level = guard.m_9236_();
        if (!level.m_8055_(feet).m_247087_()) return;
        level.m_7731_(feet, Blocks.f_49990_.m_49966_(), 3);
        clutchPos = feet.m_7949_();
        clutchTimer = CLUTCH_REMOVE_TICKS;
        guard.m_20095_();   // puts the fire out
        level.m_6263_(null, guard.m_20185_(), guard.m_20186_(), guard.m_20189_(),
                SoundEvents.f_11778_, SoundSource.HOSTILE, 0.7f, 1.2f);
    }

    private void tickClutch() {
        if (clutchPos == null) return;
        if (--clutchTimer <= 0) removeClutch();
    }

    private void removeClutch() {
        if (clutchPos == null) return;
        if (guard.m_9236_().m_8055_(clutchPos).m_60713_(Blocks.f_49990_)) {
            guard.m_9236_().m_7731_(clutchPos, Blocks.f_50016_.m_49966_(), 3);
        }
        clutchPos = null;
    }

    // ---- melee: slasher ----

    private void slasher(LivingEntity t, double dist) {
        // Stage-4 guards wield the eradicator instead of the slasher, except
        // vindictive guards.
        boolean eradicate = UpgradeState.isStage4(guard)
                && !(guard instanceof VindictiveGuardEntity);
        setMainhand(eradicate ? GuardWeapons.eradicator() : GuardWeapons.slasher());
        NavThrottle.follow(guard, t, 1.15);
        if (guard.m_20280_(t) <= REACH_SQR && meleeCooldown <= 0) {
            guard.m_6674_(InteractionHand.MAIN_HAND);
            guard.m_7327_(t);
            meleeCooldown = MELEE_COOLDOWN;
        }
    }

    // ---- climb ----

    private void climbWithScaffold(LivingEntity t, double dist) {
        setMainhand(GuardWeapons.mace());
        int gx = guard.m_146903_();
        int gy = guard.m_146904_();
        int gz = guard.m_146907_();
        int hx = (int) Math.floor(t.m_20185_()) - gx;
        int hz = (int) Math.floor(t.m_20189_()) - gz;
        if (Math.abs(hx) <= 1 && Math.abs(hz) <= 1) {
            if (climbCooldown > 0) return;
            Level level = guard.m_9236_();
            BlockPos feet = new BlockPos(gx, gy, gz);
            // Solid block right above: shoot instead of pillaring.
            if (level.m_8055_(feet.m_7494_()).m_280555_()) {
                crossbow(t, dist);
                return;
            }
            if (level.m_8055_(feet).m_247087_()) {
                level.m_7731_(feet, ModBlocks.CHEAP_SCAFFOLD.get().m_49966_(), 3);
            }
            // No navigation pass while we move the guard by hand — the teleport
            // and the pathfinder's next node fight each other otherwise.
            guard.m_21573_().m_26573_();
            guard.m_6034_(gx + 0.5, gy + 1.0, gz + 0.5);
            guard.f_19789_ = 0.0f;
            climbCooldown = CLIMB_INTERVAL;
        } else {
            NavThrottle.goTo(guard, t.m_20185_(), guard.m_20186_(), t.m_20189_(), 1.15);
        }
    }

    private void throwLaunchWindCharge() {
        Level level = guard.m_9236_();
        if (level.m_5776_()) return;
        WindChargeEntity charge = new WindChargeEntity(level, guard).setCosmetic(true);
        charge.m_6034_(guard.m_20185_(), guard.m_20186_() + 0.1, guard.m_20189_());
        charge.m_37251_(guard, 90.0f, 0.0f, 0.0f, 1.2f, 0.0f);   // straight down
        level.m_7967_(charge);
    }

    // ---- shared ----

    private void setMainhand(ItemStack template) {
        if (guard.m_21205_().m_41720_() != template.m_41720_() // a held mace of any kind (the smasher) stays
                && !(template.m_41720_() instanceof MaceItem && guard.m_21205_().m_41720_() instanceof MaceItem)) {
            // Copy of the item, never the shared template.
            guard.m_8061_(EquipmentSlot.MAINHAND, template.m_41777_());
            guard.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
    }

    private boolean hasHeadroom() {
        if (!GuardWeapons.hasMace()) return false;   // no mace → no leapfrog
        BlockPos head = BlockPos.m_274561_(guard.m_20185_(), guard.m_20188_(), guard.m_20189_());
        for (int i = 1; i <= MIN_HEADROOM; i++) {
            if (!guard.m_9236_().m_8055_(head.m_6630_(i)).m_60795_()) return false;
        }
        return true;
    }

    /** Prefers the mob's own target, then the current one, while alive, not a
     *  faction mate and within follow range; otherwise the nearest enemy in
     *  follow range. */
    private void refreshTarget() {
        LivingEntity ext = guard.m_5448_();
        if (ext != null && ext.m_6084_() && !isFactionMate(ext)
                && guard.m_20280_(ext) <= FOLLOW_RANGE * FOLLOW_RANGE) {
            target = ext;
            return;
        }
        if (target != null && target.m_6084_() && !isFactionMate(target)
                && guard.m_20280_(target) <= FOLLOW_RANGE * FOLLOW_RANGE) {
            return;
        }
        target = nearestEnemy(FOLLOW_RANGE, null, true);
    }

    private boolean isFactionMate(LivingEntity e) {
        return Factions.isInfected(guard) && Factions.isInfected(e);
    }

    private LivingEntity nearestEnemy(double radius, LivingEntity exclude, boolean includeCreepers) {
        AABB box = guard.m_20191_().m_82400_(radius);
        LivingEntity best = null;
        double bestD = radius * radius;
        for (LivingEntity e : guard.m_9236_().m_6443_(LivingEntity.class, box,
                x -> x != guard && x != exclude && (x instanceof Enemy || Factions.isInfected(x))
                        && !Factions.isSparedByVillage(x)
                        && !isFactionMate(x)
                        && (includeCreepers || !(x instanceof Creeper))
                        && x.m_6084_())) {
            double d = guard.m_20280_(e);
            if (d <= bestD) {
                bestD = d;
                best = e;
            }
        }
        return best;
    }

    @SuppressWarnings("unused")
    private ServerLevel server() {
        return (ServerLevel) guard.m_9236_();
    }
}
