/*
 * A fixed turret mob that, on each server-side m_8107_ call, counts down its cooldowns, reselects
 * a target from time to time, aims at it and fires BulletEntity or RocketEntity shots. A valid
 * aggro player from VillageEvents.getAggroPlayer comes first. Otherwise it picks the nearest
 * reachable Enemy or infected mob that the village does not spare. isStage4 chooses rocket mode at
 * each retarget and writes it to synced data, which isStage4Visual reads. gunOnly is the only
 * field saved with the entity.
 */
package com.example.villagefightsback;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A stationary wall turret that fires bullets, or rockets at Stage 4, at hostile and infected mobs. */
public class WallDefenderEntity extends Mob {
    /**
     * Distances are checked squared against RANGE * RANGE (576). The same value is also set as an
     * attribute.
     */
    private static final double RANGE = 24.0D;
    /**
     * Firing and retargeting delays are counted down once per server m_8107_ call.
     */
    private static final int FIRE_INTERVAL = 20;
    private static final int RETARGET_INTERVAL = 10;
    private static final float REVOLVER_DAMAGE = 10.0F;
    private static final int ROCKET_INTERVAL = 40;        // 2s between rockets
    private static final double MIN_ROCKET_RANGE = 8.0;   // < 8 blocks -> bullets
    private static final EntityDataAccessor<Boolean> DATA_STAGE4 =
            SynchedEntityData.m_135353_(WallDefenderEntity.class, EntityDataSerializers.f_135035_);

    // Set when spawned as the Stage-4 type; such a turret always uses rockets unless gun-only.
    private final boolean forcedStage4;
    /**
     * Overrides both the Stage-4 entity type and the brain-node level, so a gun-only turret never
     * enters rocket mode.
     */
    private boolean gunOnly;
    private int fireCooldown;
    private int retargetCooldown;
    /**
     * Only recomputed at retarget time, so a change in the node's level shows up at most
     * RETARGET_INTERVAL calls later.
     */
    private boolean rocketMode;
    private LivingEntity cachedTarget;

    public WallDefenderEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_21530_();
        // Fixed by the entity type at construction, so it never changes during an instance's life.
        this.forcedStage4 = type == ModEntities.WALL_DEFENDER_STAGE4.get();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STAGE4, false);
    }

    /**
     * True for the Stage-4 type, or when the last retarget chose rocket mode.
     */
    public boolean isStage4Visual() { return this.forcedStage4 || this.f_19804_.m_135370_(DATA_STAGE4); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 100.0D).m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, RANGE).m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override protected void m_8099_() {}
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;
        if (this.fireCooldown > 0) this.fireCooldown--;
        if (this.retargetCooldown > 0) this.retargetCooldown--;
        // Retargets when the timer runs out, or at once if the cached target is null, dead or out
        // of range. A valid target is kept for up to 10 calls even if a closer mob shows up.
        if (this.retargetCooldown <= 0 || !this.isValidTarget(this.cachedTarget)) {
            this.cachedTarget = acquireTarget();
            this.rocketMode = isStage4();
            // Written on every retarget, even when no target was found, so the synced flag follows
            // the current mode.
            this.f_19804_.m_135381_(DATA_STAGE4, this.rocketMode);
            this.retargetCooldown = RETARGET_INTERVAL;
        }
        this.m_6710_(this.cachedTarget);
        if (this.cachedTarget == null) return;
        CombatUtil.aimAt(this, this.cachedTarget);
        // Aiming happens on every call, while firing waits for the cooldown.
        if (this.fireCooldown > 0) return;
        // In rocket mode, the squared distance is compared with 64. A target 7 blocks away gets a
        // bullet, while one 10 blocks away gets a rocket.
        if (this.rocketMode) {
            // Rockets for distant targets, bullets up close.
            if (this.m_20280_(this.cachedTarget) >= MIN_ROCKET_RANGE * MIN_ROCKET_RANGE) RocketEntity.fire(this, this.cachedTarget);
            else BulletEntity.fire(this, this.cachedTarget, REVOLVER_DAMAGE);
            // Both shot kinds in rocket mode share the 40-call cooldown, so a Stage-4 turret fires
            // bullets half as often as a normal one.
            this.fireCooldown = ROCKET_INTERVAL;
        } else { BulletEntity.fire(this, this.cachedTarget, REVOLVER_DAMAGE); this.fireCooldown = FIRE_INTERVAL; }
    }

    public void setGunOnly(boolean value) { this.gunOnly = value; }

    /**
     * Finds the nearest node in this dimension by squared distance; strict "<" keeps the first of
     * any tie. With no node in this dimension, the result is false.
     */
    private boolean isStage4() {
        if (gunOnly) return false;
        if (this.forcedStage4) return true;
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return false;
        BrainNodeData data = BrainNodeData.get(serverLevel.m_7654_());
        GlobalPos nearest = null; double best = Double.MAX_VALUE;
        for (GlobalPos pos : data.blocks()) {
            if (!pos.m_122640_().equals(serverLevel.m_46472_())) continue;
            double distance = pos.m_122646_().m_123331_(this.m_20183_());
            if (distance < best) { best = distance; nearest = pos; }
        }
        return nearest != null && data.econ(nearest).getLevel() >= 4;
    }
    private boolean isValidTarget(LivingEntity target) {
        if (target == null || !target.m_6084_() || this.m_20280_(target) > RANGE * RANGE) return false;
        return true;
    }
    private LivingEntity acquireTarget() {
        Vec3 from = this.m_146892_();
        Player aggro = VillageEvents.getAggroPlayer(this);
        // The aggro player wins over any nearer enemy, but only if alive, in range, and reachable
        // by the ray check.
        if (aggro != null && aggro.m_6084_() && this.m_20280_(aggro) <= RANGE * RANGE && canShootThroughShell(from, aggro)) return aggro;
        AABB box = this.m_20191_().m_82400_(RANGE);
        LivingEntity best = null; double bestD = Double.MAX_VALUE;
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> (e instanceof Enemy || Factions.isInfected(e)) && !Factions.isSparedByVillage(e) && e.m_6084_() && e != this)) {
            double d = this.m_20280_(entity);
            // The search box is a cube whose corners lie beyond RANGE, and the squared check cuts
            // those corners off. An entity exactly as far as the current best is skipped, so the
            // first one found keeps its place.
            if (d > RANGE * RANGE || d >= bestD) continue;
            if (canShootThroughShell(from, entity)) { best = entity; bestD = d; }
        }
        return best;
    }
    private boolean canShootThroughShell(Vec3 from, LivingEntity target) {
        Vec3 to = target.m_146892_();
        Vec3 direction = to.m_82546_(from);
        double length = direction.m_82553_();
        // Targets closer than 2 blocks count as hittable without casting a ray.
        if (length < 2.0D) return true;
        // Skip the first two blocks of the ray so the turret's own wall doesn't block the shot.
        Vec3 start = from.m_82549_(direction.m_82490_(2.0D / length));
        HitResult hit = this.m_9236_().m_45547_(new ClipContext(start, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // Any block collider on the shortened ray blocks the shot; fluids are ignored.
        return hit.m_6662_() == HitResult.Type.MISS;
    }
    @Override public void m_7023_(Vec3 wanted) { }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_6138_() { }
    @Override public void m_147240_(double strength, double x, double z) { }
    @Override public boolean m_21532_() { return true; }
    @Override public boolean m_6785_(double distance) { return false; }
    /**
     * Only gunOnly is written; cooldowns, the cached target and the rocket mode start fresh after
     * loading.
     */
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("GunOnly", this.gunOnly); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); this.gunOnly = tag.m_128471_("GunOnly"); }
}
