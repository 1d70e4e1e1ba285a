package com.example.villagefightsback;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A 100-block-long piercing beam that throws living enemies into Limbo. Drawn as a
 * server-side trail of green sonic-boom particles (visible to every player), with an
 * instant hitbox sweep — every enemy near the line gets banished, as does the nearest
 * Wither Storm in range.
 */
public final class LimboBeam {

    private static final double RANGE = 100.0;
    private static final double RADIUS = 5.0;

    private LimboBeam() {}

    /** Convenience for live players: origin at the eyes, aim along the look vector. */
    public static void fire(ServerPlayer player) {
        fireFrom(player, player.m_146892_(), player.m_20154_(), SoundSource.PLAYERS);
    }

    /** Fires the beam from any shooter, origin and direction. */
    public static void fireFrom(LivingEntity shooter, Vec3 origin, Vec3 dir,
                                SoundSource sound) {
        if (!(shooter.m_9236_() instanceof ServerLevel sl)) return;
        // Unit length makes both the loop counter and RANGE count in blocks.
        dir = dir.m_82541_();
        // the trail — one particle per block, drawn a little past the hit range
        for (int i = 1; i < 107.0; i++) {
            Vec3 p = origin.m_82549_(dir.m_82490_(i));
            sl.m_8767_(ModParticles.GREEN_SONIC_BOOM.get(), p.f_82479_, p.f_82480_, p.f_82481_,
                    1, 0, 0, 0, 0);
        }
        sl.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                SoundEvents.f_215771_, sound, 3.0f, 1.3f);
        // instant impact — anything whose inflated box the segment touches is banished
        Vec3 end = origin.m_82549_(dir.m_82490_(RANGE));
        // Coarse pass over the box spanning origin and end, grown by RADIUS. When aimed diagonally
        // this box covers far more than the beam, so the loop below narrows it down.
        List<LivingEntity> hit = sl.m_6443_(LivingEntity.class,
                new AABB(origin, end).m_82400_(RADIUS),
                e -> e != shooter && e.m_6084_() && e instanceof Enemy
                        && !Factions.isLimbo(e) && !Factions.isSparedByVillage(e));
        for (LivingEntity e : hit) {
            // Each target's box is grown instead of the beam. The segment must pass within RADIUS,
            // 5 blocks, of that box on every axis.
            AABB box = e.m_20191_().m_82400_(RADIUS);
            if (box.m_82390_(origin) || box.m_82371_(origin, end).isPresent()) LimboDimension.sendToLimbo(e);
        }
        // the nearest Wither Storm within range of the origin is banished regardless of aim
        LivingEntity ws = Factions.findNearestWitherStorm(sl, origin, RANGE);
        // This step never banishes the shooter, even when it is itself the nearest Storm.
        if (ws != null && ws != shooter) LimboDimension.sendToLimbo(ws);
    }
}
