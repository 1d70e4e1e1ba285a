/*
 * Fires a projectile from a mob toward a target and handles its flight and hits. fireFrom aims it
 * at the centre of the target's bounding box, gives it a speed of SPEED, sets its rotation, adds
 * it to the level and plays a firing sound. On the server, each tick draws particles along the
 * stretch it just crossed and ends the bullet once f_19797_ passes LIFE. An entity hit scales
 * damage down with age and up near the target's top; a block hit also ends the bullet.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Vector3f;

/** Fast projectile fired by mobs at a target. */
public class BulletEntity extends ThrowableProjectile {

    public static final float DEFAULT_DAMAGE = 5.0f;
    private static final float HEADSHOT = 1.5f;
    /**
     * At 10 blocks per tick and a LIFE of 40 ticks, a bullet can travel roughly 400 blocks.
     */
    public static final double SPEED = 10.0d; // blocks/tick (~200/s)
    private static final int LIFE = 40;
    private static final float GRAVITY = 0.04f; // gentle drop

    private static final DustParticleOptions TRAIL =
            new DustParticleOptions(new Vector3f(1.0f, 1.0f, 0.2f), 1.6f);

    /**
     * Damage before falloff and headshot scaling; fireFrom overwrites it with its own argument.
     */
    private float damage = DEFAULT_DAMAGE;

    public BulletEntity(EntityType<? extends BulletEntity> type, Level level) {
        super(type, level);
    }

    public BulletEntity(Level level, LivingEntity shooter) {
        super(ModEntities.BULLET.get(), shooter, level);
    }

    @Override protected void m_8097_() {}

    /** Near-straight shot: tiny gravity only. */
    @Override protected float m_7139_() { return GRAVITY; }

    @Override
    public void m_8119_() {
        Vec3 before = m_20182_();
        super.m_8119_();
        if (m_9236_() instanceof ServerLevel sl && m_6084_()) {
            Vec3 seg = m_20182_().m_82546_(before);
            // Draws one particle pair per 0.4 blocks, with a minimum of one. A 10-block segment
            // gives 25 steps, and (i + 0.5) / steps puts each pair at the middle of its slice.
            int steps = Math.max(1, (int) (seg.m_82553_() / 0.4));
            for (int i = 0; i < steps; i++) {
                Vec3 p = before.m_82549_(seg.m_82490_((i + 0.5) / steps));
                forced(sl, TRAIL, p);
                forced(sl, ParticleTypes.f_123810_, p);
            }
        }
        // The age check comes after the move, so the bullet still flies and leaves a trail on its
        // last tick.
        if (!m_9236_().m_5776_() && f_19797_ > LIFE) m_146870_();
    }

    private static void forced(ServerLevel sl, ParticleOptions type,
                               Vec3 p) {
        // Sends the particle separately to each player in sl, with the boolean argument set to
        // true.
        for (ServerPlayer pl : sl.m_6907_()) {
            sl.m_8624_(pl, type, true, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (m_9236_().m_5776_()) return;
        Entity target = result.m_82443_();
        // Falloff is linear: at tick 10 the factor is 30/40 = 0.75, so 5 damage becomes 3.75. From
        // tick 40 onward the max keeps damage at zero.
        float dmg = damage * Math.max(0, (LIFE - f_19797_) / (float) LIFE); // falloff
        Vec3 at = m_20182_(); // where this tick's flight meets the target's box (the hit reports the target's feet)
        double hitY = target.m_20191_().m_82371_(at, at.m_82549_(m_20184_())).map(v -> v.f_82480_).orElse(at.f_82480_);
        // Gives the hit height as a share of the target's height. The 0.1 floor stops division by
        // zero on flat boxes. For example, a hit 1.5 above the base of a 1.8-tall target gives
        // 0.83, which counts as a headshot.
        double frac = (hitY - target.m_20186_())
                / Math.max(0.1, target.m_20206_());
        if (frac >= 0.75) dmg *= HEADSHOT;
        Entity owner = m_19749_();
        // The owner is credited only when it is a LivingEntity; otherwise null is passed.
        target.m_6469_(m_269291_().m_269299_(this, owner instanceof LivingEntity le
                ? le : null), dmg);
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!m_9236_().m_5776_()) m_146870_(); // bullets don't bounce
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /** Fire from a mob's eye toward a target. */
    public static void fire(Mob shooter, LivingEntity target, float damage) {
        fireFrom(shooter, shooter.m_146892_(), target, damage);
    }

    /** Fire from an explicit muzzle position. */
    public static void fireFrom(Mob shooter, Vec3 origin, LivingEntity target, float damage) {
        // Bullets are created only when the shooter's level is not client-side.
        if (shooter.m_9236_().m_5776_()) return;
        BulletEntity bullet = new BulletEntity(shooter.m_9236_(), shooter);
        bullet.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        bullet.damage = damage;
        // Normalizing the direction makes the speed exactly SPEED at any range.
        Vec3 dir = target.m_20191_().m_82399_().m_82546_(origin).m_82541_();
        bullet.m_20256_(dir.m_82490_(SPEED));
        // Sets the rotation from the direction: the first angle comes from atan2 of x over z, and
        // the second from the vertical part over the horizontal length, both in degrees.
        bullet.m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * (180.0 / Math.PI)));
        bullet.m_146926_((float) (Math.atan2(dir.f_82480_,
                Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_))
                * (180.0 / Math.PI)));
        shooter.m_9236_().m_7967_(bullet);
        shooter.m_9236_().m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                ModSounds.REVOLVER_FIRE.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
    }
}
