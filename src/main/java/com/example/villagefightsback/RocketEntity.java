package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A rocket - a gravity-free throwable projectile that trails flame and smoke as it flies,
 * deals direct damage and sets the target on fire on entity hits, and explodes on any impact.
 * <p>Spawned three ways: fired by a mob at a target, fired by a player along the look direction,
 * and dropped straight down as an air strike. The {@link #airStrike} flag marks air-strike
 * rounds, which live longer and use their own block-damage and fire toggles.</p>
 */
public class RocketEntity extends ThrowableProjectile implements ItemSupplier {

    public static final float DIRECT_DAMAGE = 28.0f;
    public static final float EXPLOSION_RADIUS = 5.0f;
    public static final double SPEED = 2.5;
    private static final int MAX_LIFETIME = 200;        // discarded after 10 s
    private static final int AIRSTRIKE_LIFETIME = 1200; // air-strike round: discarded after 60 s

    /** Air-strike round: forced straight-down flight, longer lifetime, air-strike config toggles. */
    private boolean airStrike;

    // --- creature-side spawning -------------------------------------------------------------

    /** Launch a rocket from {@code shooter} aimed at {@code target}'s body centre. */
    public static void fire(Mob shooter, LivingEntity target) {
        if (shooter.m_9236_().m_5776_()) return;
        RocketEntity rocket = new RocketEntity(shooter.m_9236_(), shooter);
        Vec3 from = rocket.m_20182_();
        Vec3 dir = target.m_20191_().m_82399_().m_82546_(from).m_82541_();
        rocket.m_20256_(dir.m_82490_(SPEED));
        rocket.m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * (180.0 / Math.PI)));
        rocket.m_146926_((float) (Math.atan2(dir.f_82480_,
                Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_)) * (180.0 / Math.PI)));
        shooter.m_9236_().m_7967_(rocket);
        shooter.m_9236_().m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_11932_, SoundSource.HOSTILE, 1.4f, 0.7f);
    }

    // --- player-side firing -----------------------------------------------------------------

    /**
     * Launch a rocket along {@code shooter}'s look direction, taking over the shooter's yaw and pitch.
     */
    public static void fireFromLook(LivingEntity shooter) {
        if (shooter.m_9236_().m_5776_()) return;
        RocketEntity rocket = new RocketEntity(shooter.m_9236_(), shooter);
        Vec3 look = shooter.m_20252_(1.0f);
        rocket.m_20256_(look.m_82490_(SPEED));
        rocket.m_146922_(shooter.m_146908_());
        rocket.m_146926_(shooter.m_146909_());
        shooter.m_9236_().m_7967_(rocket);
        shooter.m_9236_().m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_11932_, SoundSource.PLAYERS, 1.4f, 0.8f);
    }

    // --- air strike spawning ------------------------------------------------------------------

    /**
     * Drop an air-strike round at an exact spot, flying straight down.
     */
    public static void dropFromSky(ServerLevel level, double x, double y, double z) {
        RocketEntity rocket = new RocketEntity(ModEntities.ROCKET.get(), level);
        rocket.airStrike = true;
        rocket.m_6034_(x, y, z);
        rocket.f_19790_ = x; rocket.f_19791_ = y; rocket.f_19792_ = z; // no interpolated lerp-in
        rocket.m_146926_(90.0f);
        rocket.m_146922_(0.0f);
        rocket.m_20334_(0.0, -2.5, 0.0);
        level.m_7967_(rocket);
        level.m_6263_(null, x, y, z, SoundEvents.f_11932_, SoundSource.HOSTILE, 1.4f, 0.7f);
    }

    // --- entity plumbing ----------------------------------------------------------------------

    public RocketEntity(EntityType<? extends RocketEntity> type, Level level) { super(type, level); }

    public RocketEntity(Level level, LivingEntity shooter) {
        super(ModEntities.ROCKET.get(), shooter, level);
    }

    @Override protected void m_8097_() { }

    @Override protected float m_7139_() { return 0.0f; } // no gravity

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_() {
        long profileStart = ModProfiler.now();
        // Air-strike rounds keep a constant straight-down velocity.
        if (airStrike && !m_9236_().m_5776_()) {
            m_20334_(0.0, -2.5, 0.0);
        }
        super.m_8119_();
        // Trail flame (forced visible to every player) plus smoke along the whole segment flown
        // this tick, sampled every 0.15 blocks so the trail reads as one continuous stream.
        if (m_9236_() instanceof ServerLevel sl) {
            Vec3 now = m_20182_();
            Vec3 prev = new Vec3(f_19790_, f_19791_, f_19792_);
            double dist = now.m_82546_(prev).m_82553_();
            int steps = Math.max(1, (int) Math.ceil(dist / 0.15));
            for (int i = 1; i <= steps; i++) {
                Vec3 p = prev.m_165921_(now, (double) i / steps);
                for (ServerPlayer pl : sl.m_6907_()) {
                    sl.m_8624_(pl, ParticleTypes.f_123744_, true, p.f_82479_, p.f_82480_, p.f_82481_,
                            2, 0.05, 0.05, 0.05, 0.0);
                }
                sl.m_8767_(ParticleTypes.f_123762_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
            }
            // Extra particles at the rocket's current position.
            for (ServerPlayer pl : sl.m_6907_()) {
                sl.m_8624_(pl, net.minecraft.core.particles.ParticleTypes.f_123815_, true,
                        now.f_82479_, now.f_82480_, now.f_82481_, 2, 0.05, 0.05, 0.05, 0.02);
            }
        }
        // Discard once the lifetime runs out.
        if (!m_9236_().m_5776_() && this.f_19797_ > (airStrike ? AIRSTRIKE_LIFETIME : MAX_LIFETIME)) m_146870_();
        ModProfiler.add("rocket", profileStart);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (m_9236_().m_5776_()) return;
        // Direct hit damage; the explosion follows in m_6532_.
        Entity owner = m_19749_();
        result.m_82443_().m_6469_(m_269291_().m_269299_(this, owner instanceof LivingEntity le ? le : null), DIRECT_DAMAGE);
        result.m_82443_().m_20254_(5); // light the target on fire for a moment
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        Entity owner = m_19749_();
        // Block damage needs both the config toggle for this kind of round and the mob-griefing rule.
        boolean grief = sl.m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46132_);
        boolean destroyBlocks = (airStrike ? Config.airStrikeDestroysBlocks() : Config.creatureRocketDestroysBlocks()) && grief;
        boolean setFire = airStrike ? Config.airStrikeSetsFire() : Config.creatureRocketSetsFire();
        Explosion explosion = new Explosion(sl, owner, null, null, m_20185_(), m_20186_(), m_20189_(),
                EXPLOSION_RADIUS, false,
                destroyBlocks ? Explosion.BlockInteraction.DESTROY_WITH_DECAY
                              : Explosion.BlockInteraction.KEEP);
        explosion.m_46061_();
        explosion.m_46075_(false);
        if (setFire) ModExplosions.scorch(sl, m_20183_(), 3);
        // Detonation particle: green variant when the owner is an emerald gigachad golem.
        net.minecraft.core.particles.SimpleParticleType blast = owner instanceof EmeraldGigachadGolemEntity
                ? ModParticles.GIGACHAD_EXPLOSION_GREEN.get() : ModParticles.GIGACHAD_EXPLOSION.get();
        sl.m_8767_(blast, m_20185_(), m_20186_(), m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        sl.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_(), m_20189_(), 10, 1.2, 1.2, 1.2, 0.02);
        sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0f,
                (1.0f + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2f) * 0.7f);
        m_146870_();
        return;
    }

    /** Rendered item: always the rocket item. */
    @Override
    public ItemStack m_7846_() {
        return new ItemStack(ModItems.ROCKET.get());
    }
}
