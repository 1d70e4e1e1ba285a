/*
 * A thrown projectile whose impact runs only on the server: it spawns three particle bursts and
 * two sounds, sets living entities near the impact on fire except the thrower, and, if the game
 * rule f_46132_ is on, may place fire on open ground around the impact point. The entity is
 * removed at the end of the impact handler, so each grenade acts once. Its spawn packet comes from
 * NetworkHooks.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

/** The thrown Fire Grenade. On impact it bursts into flame, sets nearby creatures alight and may start fires. */
public class FireGrenadeEntity extends ThrowableItemProjectile {

    private static final double SPLASH_RADIUS = 3.0;
    private static final int FIRE_SECONDS = 5;

    public FireGrenadeEntity(EntityType<? extends FireGrenadeEntity> type, Level level) {
        super(type, level);
    }

    public FireGrenadeEntity(Level level, LivingEntity owner) {
        super(ModEntities.FIRE_GRENADE.get(), owner, level);
    }

    @Override
    protected Item m_7881_() { return ModItems.FIRE_GRENADE.get(); }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // On the client everything below is skipped, including the removal call.
        if (!(m_9236_() instanceof ServerLevel sl)) return;

        double x = m_20185_(), y = m_20186_(), z = m_20189_();

        // Burst of flame and smoke particles with impact sounds.
        sl.m_8767_(ParticleTypes.f_123744_, x, y, z, 70, 1.6, 1.0, 1.6, 0.06);
        sl.m_8767_(ParticleTypes.f_123755_, x, y, z, 25, 1.3, 1.0, 1.3, 0.02);
        sl.m_8767_(ParticleTypes.f_123756_, x, y, z, 10, 0.9, 0.5, 0.9, 0.0);
        sl.m_6263_(null, x, y, z, SoundEvents.f_11874_, SoundSource.BLOCKS, 1.2f, 0.9f);
        sl.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.BLOCKS, 0.5f, 1.6f);

        Entity owner = m_19749_();
        // The search area is a single point grown by SPLASH_RADIUS on each axis, a cube 6 blocks
        // wide rather than a sphere, so its corners lie about 5.2 blocks from the impact.
        for (LivingEntity living : sl.m_6443_(LivingEntity.class,
                new AABB(x, y, z, x, y, z).m_82400_(SPLASH_RADIUS), LivingEntity::m_6084_)) {
            // If there is no owner this never matches, and every entity found is set alight.
            if (living == owner) continue;
            living.m_20254_(FIRE_SECONDS);
        }

        if (sl.m_46469_().m_46207_(GameRules.f_46132_)) {
            BlockPos centre = m_20183_();
            // The box spans 5 by 3 by 5, so 75 positions, each lit with probability 0.45, about 34
            // on average.
            for (BlockPos pos : BlockPos.m_121940_(
                    centre.m_7918_(-2, -1, -2), centre.m_7918_(2, 1, 2))) {
                // A position is lit only when it is m_60795_ and the block beneath it passes
                // m_60783_ for its upward face.
                if (f_19796_.m_188501_() < 0.45f
                        && sl.m_8055_(pos).m_60795_()
                        && sl.m_8055_(pos.m_7495_()).m_60783_(sl, pos.m_7495_(), Direction.UP)) {
                    sl.m_7731_(pos.m_7949_(), Blocks.f_50083_.m_49966_(), 11);
                }
            }
        }

        // Called after all effects so the position read above is still the impact point.
        m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
