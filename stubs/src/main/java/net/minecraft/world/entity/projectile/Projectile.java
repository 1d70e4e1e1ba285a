// Stand-in for Minecraft's Projectile: only what The Village Fights Back calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Base of every thrown or shot entity: an owner, shooting, and the hit dispatch (onHit, onHitEntity, onHitBlock). */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    /** A projectile of a type in a level. */
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner: who shot it (never hit by it). */
    public void m_5602_(Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /** getOwner: the shooter, found again by UUID after loading. */
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel sl) cachedOwner = sl.m_8791_(ownerUUID);
        return cachedOwner;
    }

    /** shoot: sets the motion along (x, y, z) at a speed, spread a little by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        Vec3 v = dir.m_82520_(f_19796_.nextGaussian() * 0.0075 * inaccuracy,
                f_19796_.nextGaussian() * 0.0075 * inaccuracy,
                f_19796_.nextGaussian() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(v);
        standinFaceMotion();
    }

    /** shootFromRotation: shoots along a pitch and yaw, adding the shooter's horizontal motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        double x = -Math.sin(yRot * r) * Math.cos(xRot * r);
        double y = -Math.sin((xRot + zOffset) * r);
        double z = Math.cos(yRot * r) * Math.cos(xRot * r);
        m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 m = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(m.f_82479_, 0.0, m.f_82481_));
    }

    /** onHit: hands an entity hit to onHitEntity and a block hit to onHitBlock. */
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) result);
    }

    /** onHitEntity: nothing by default. */
    protected void m_5790_(EntityHitResult result) {
    }

    /** onHitBlock: nothing by default. */
    protected void m_8060_(BlockHitResult result) {
    }

    /** defineSynchedData: a projectile syncs nothing of its own. */
    @Override
    protected void m_8097_() {
    }

    /** addAdditionalSaveData: the owner's UUID. */
    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    /** readAdditionalSaveData: the owner's UUID. */
    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
    }

    /** Host: turns yaw and pitch to the direction of motion. */
    void standinFaceMotion() {
        Vec3 v = m_20184_();
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * (180.0 / Math.PI)));
        m_146926_((float) (Math.atan2(v.f_82480_, h) * (180.0 / Math.PI)));
    }

    /**
     * Host: one step of flight by the current motion. Finds the first solid block or entity box on the way;
     * on a hit it moves to the hit point and calls onHit, else it moves the whole step. Returns the hit or null.
     * As in the game, onHit is told an entity hit at the entity's own position, not where the path met its box.
     */
    HitResult standinStep() {
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        f_19790_ = from.f_82479_;
        f_19791_ = from.f_82480_;
        f_19792_ = from.f_82481_;
        HitResult hit = standinFirstHit(from, to);
        m_6034_(hit != null ? hit.m_82450_().f_82479_ : to.f_82479_,
                hit != null ? hit.m_82450_().f_82480_ : to.f_82480_,
                hit != null ? hit.m_82450_().f_82481_ : to.f_82481_);
        if (hit != null) {
            m_6532_(hit instanceof EntityHitResult e ? new EntityHitResult(e.m_82443_(), e.m_82443_().m_20182_()) : hit);
        }
        return hit;
    }

    /** Host: the first block or entity on the segment from→to, or null. */
    HitResult standinFirstHit(Vec3 from, Vec3 to) {
        BlockHitResult block = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.m_6662_() == HitResult.Type.MISS) block = null;
        EntityHitResult entity = standinEntityOnPath(from, block != null ? block.m_82450_() : to);
        return entity != null ? entity : block;
    }

    /** Host: the nearest living entity box crossed by from→to, excluding itself, its owner and markers. */
    EntityHitResult standinEntityOnPath(Vec3 from, Vec3 to) {
        Entity owner = m_19749_();
        AABB area = new AABB(from, to).m_82400_(1.0);
        EntityHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, area, e -> e != owner && e.m_6084_())) {
            if ((Object) e == this || e.m_5833_() || e instanceof ArmorStand a && a.standinMarker()) continue;
            AABB box = e.m_20191_().m_82400_(0.3);
            Optional<Vec3> at = box.m_82390_(from) ? Optional.of(from) : box.m_82371_(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < bestDist) {
                bestDist = from.m_82557_(at.get());
                best = new EntityHitResult(e, at.get());
            }
        }
        return best;
    }

    /** Host: whether a block has a collision shape (non-air with a non-empty shape). */
    static boolean standinSolid(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_() && !state.m_60812_(level, pos).m_83281_();
    }
}
