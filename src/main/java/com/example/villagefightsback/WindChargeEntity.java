/*
 * A straight-flying projectile. When it hits an entity, it deals 1 damage through a source built
 * from the charge and its living owner. On any server-side impact, it pushes living entities near
 * the blast point outward and upward, shows particles and a sound, and removes itself.
 * setCosmetic, called before spawning, turns off both the damage and the push but keeps the
 * visuals. On the server, a tick guard removes a charge once f_19797_ passes 200.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Wind charge projectile. Flies straight, deals a small direct hit, and on
 * impact shoves living entities close to the blast point radially outward.
 */
public class WindChargeEntity extends AbstractHurtingProjectile implements ItemSupplier {

    private static final float DIRECT_DAMAGE = 1.0F;
    /**
     * The box around the impact is grown by this amount on each side, so it is 4 blocks across;
     * entities near its corners sit farther than 2 blocks away.
     */
    private static final double BURST_RADIUS = 2.0D;
    private static final int MAX_LIFETIME = 200;

    /* When true, the charge shows its trail and burst but skips all
       damage + push. */
    private boolean cosmetic;

    public WindChargeEntity(EntityType<? extends WindChargeEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Returns this so the call can be chained onto construction before the entity is added to the
     * level.
     */
    public WindChargeEntity setCosmetic(boolean value) {
        this.cosmetic = value;
        return this;
    }

    public WindChargeEntity(Level level, LivingEntity shooter) {
        super(ModEntities.WIND_CHARGE.get(), level);
        this.m_5602_(shooter);
        // Starts at the shooter's x and z, 0.1 below the height given by m_20188_.
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
    }

    @Override protected float m_6884_() { return 1.0F; }
    @Override protected boolean m_5931_() { return false; }
    @Override protected ParticleOptions m_5967_() { return ParticleTypes.f_123796_; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        /* Server-side despawn guard — if a wind charge never hits anything,
           don't leave it flying forever. */
        if (!this.m_9236_().m_5776_() && this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        // The client, and cosmetic charges, stop after the parent handling and deal no damage.
        if (this.m_9236_().m_5776_() || this.cosmetic) return;
        Entity owner = this.m_19749_();
        // If the owner is missing or not a LivingEntity, null is passed as the second source
        // argument.
        hit.m_82443_().m_6469_(this.m_269291_().m_269299_(this, owner instanceof LivingEntity l ? l : null), DIRECT_DAMAGE);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The client stops here, so the push, particles, sound and removal all happen on the
        // server.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();

        /* Radial burst — shove anything caught in the blast outward from its
           center, strongest at point-blank, weaker toward the edge. */
        if (!this.cosmetic) {
            for (LivingEntity near : level.m_6443_(LivingEntity.class,
                    new AABB(x, y, z, x, y, z).m_82400_(BURST_RADIUS), LivingEntity::m_6084_)) {
                Vec3 push = near.m_20182_().m_82492_(x, y, z);
                double dist = push.m_82553_();
                // An entity exactly at the blast point has no direction, so straight up is used
                // instead of dividing by zero.
                Vec3 dir = dist > 0.0001D ? push.m_82490_(1.0D / dist) : new Vec3(0.0D, 1.0D, 0.0D);
                // Strength is 1.2 at distance 0, 0.7 at 1, and 0.2 at 2 or beyond. The lift is
                // 1.44, 1.09 and 0.74, and the horizontal factor is 0.96, 0.56 and 0.16.
                double strength = (BURST_RADIUS - Math.min(dist, BURST_RADIUS)) / BURST_RADIUS + 0.2D;
                double lift = 0.6D + strength * 0.7D;
                // The middle argument is always the positive lift rather than dir's middle
                // component, so even entities below the blast point are sent upward.
                near.m_5997_(dir.f_82479_ * strength * 0.8D, lift, dir.f_82481_ * strength * 0.8D);
                near.f_19864_ = true;
            }
        }

        // The visuals run even for cosmetic charges.
        level.m_8767_(ParticleTypes.f_123759_, x, y, z, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123796_, x, y, z, 12, 0.4, 0.4, 0.4, 0.05);
        level.m_6263_(null, x, y, z, SoundEvents.f_12473_, SoundSource.NEUTRAL, 1.0F, 1.4F);
        // Removed after its first impact, so each charge pushes only once.
        this.m_146870_();
    }

    /* Item shown when the projectile is rendered. */
    @Override
    public ItemStack m_7846_() {
        // Builds a new stack on every call.
        return new ItemStack(ModItems.WIND_CHARGE.get());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
