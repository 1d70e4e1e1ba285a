// Stand-in for Minecraft's RandomPos: the plain random-position search the other *RandomPos classes share.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Random standing places near a mob: on a solid block, with two free blocks above, not in water. */
public final class RandomPos {
    private RandomPos() {}

    /**
     * Up to 10 tries at a random offset (horizontal up to {@code h}, vertical up to {@code v}); with a direction,
     * the offset lies within 45 degrees of it. Returns the bottom centre of the standing block, or null (host).
     */
    public static Vec3 find(PathfinderMob mob, int h, int v, Vec3 direction) {
        RandomSource r = mob.m_217043_();
        for (int i = 0; i < 10; i++) {
            double dx, dz;
            if (direction == null || direction.m_82556_() < 1.0E-6) {
                dx = r.m_188503_(2 * h + 1) - h;
                dz = r.m_188503_(2 * h + 1) - h;
            } else {
                double angle = Math.atan2(direction.f_82481_, direction.f_82479_) + (r.m_188500_() - 0.5) * Math.PI / 2;
                double dist = Math.sqrt(r.m_188500_()) * h;
                dx = Math.cos(angle) * dist;
                dz = Math.sin(angle) * dist;
            }
            int y = mob.m_146904_() + r.m_188503_(2 * v + 1) - v;
            BlockPos stand = ground(mob.m_9236_(), (int) Math.floor(mob.m_20185_() + dx), y, (int) Math.floor(mob.m_20189_() + dz), v);
            if (stand != null) return new Vec3(stand.m_123341_() + 0.5, stand.m_123342_(), stand.m_123343_() + 0.5);
        }
        return null;
    }

    /** The standing place in the column nearest to y (searched v blocks up and down), or null. */
    private static BlockPos ground(Level level, int x, int y, int z, int v) {
        for (int d = 0; d <= v; d++) {
            for (int sign = 1; sign >= -1; sign -= 2) {
                BlockPos p = new BlockPos(x, y + d * sign, z);
                if (standable(level, p)) return p;
                if (d == 0) break;
            }
        }
        return null;
    }

    private static boolean standable(Level level, BlockPos p) {
        return solid(level, p.m_7495_()) && !solid(level, p) && !solid(level, p.m_7494_())
                && level.m_8055_(p).m_60819_().m_76178_();
    }

    private static boolean solid(Level level, BlockPos p) {
        BlockState s = level.m_8055_(p);
        return !s.m_60795_() && !s.m_60812_(level, p).m_83281_();
    }
}
