/*
 * A thrown projectile that, on any server-side impact, plays splash particles and a sound. It then
 * hands each entity from the splash box to LimboDimension.sendToLimbo, except its owner, and
 * removes itself. m_7881_ links the projectile to the potion item, and VolatileLimboPotionItem
 * creates it through the shooter constructor.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public class VolatileLimboPotionEntity extends ThrowableItemProjectile {

    /**
     * The point box is grown by this amount on every side, so the splash region is a cube 8 blocks
     * across rather than a sphere. Entities near its corners, about 6.9 blocks from the centre,
     * are still caught.
     */
    private static final double SPLASH_RADIUS = 4.0D;

    /**
     * Type-based constructor, so the registered entity type can build the projectile without a
     * shooter.
     */
    public VolatileLimboPotionEntity(EntityType<? extends VolatileLimboPotionEntity> type, Level level) {
        super(type, level);
    }

    public VolatileLimboPotionEntity(Level level, LivingEntity shooter) {
        // Takes its type from ModEntities and passes the shooter to the parent, which is later
        // read back as the owner.
        super(ModEntities.VOLATILE_LIMBO_POTION.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.VOLATILE_LIMBO_POTION.get();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // On the client, only the parent's handling runs; effects and relays happen only on the
        // server.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;

        double x = m_20185_();
        double y = m_20186_();
        double z = m_20189_();

        // Splash particles and sound.
        serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 40, 1.4, 0.8, 1.4, 0.05);
        serverLevel.m_8767_(ParticleTypes.f_123760_, x, y, z, 60, 1.6, 1.0, 1.6, 0.4);
        serverLevel.m_8767_(ParticleTypes.f_123755_, x, y, z, 20, 1.2, 0.8, 1.2, 0.02);
        serverLevel.m_6263_(null, x, y, z, SoundEvents.f_11852_, SoundSource.NEUTRAL, 1.2F, 0.6F);

        // Send every living entity in the splash radius, except the thrower, to Limbo.
        Entity owner = m_19749_();
        AABB box = new AABB(x, y, z, x, y, z).m_82400_(SPLASH_RADIUS);
        // Candidates must pass LivingEntity::m_6084_; the owner is skipped below, so a thrower
        // standing inside the splash stays put.
        for (LivingEntity victim : serverLevel.m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
            if (victim == owner) continue;
            LimboDimension.sendToLimbo(victim);
        }

        // Removed after handling a single impact, so one bottle relays at most one batch of
        // entities.
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so clients can create this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
