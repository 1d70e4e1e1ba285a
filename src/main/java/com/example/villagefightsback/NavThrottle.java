package com.example.villagefightsback;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Repath throttle for our navigation.
 *
 * A mob close to its goal stops and stays still. Otherwise a new path is requested
 * at most every REPATH_TICKS, unless the goal moved more than 2 blocks away from
 * the last anchor, in which case it repaths at once.
 */
public final class NavThrottle {
    private NavThrottle() {
    }

    /**
     * At most one pathing every REPATH_TICKS
     */
    private static final int REPATH_TICKS = 10;
    /**
     * Distance to a followed entity -> STOP pathing (2 blocks)
     */
    private static final double CLOSE_SQR = 2.0 * 2.0;
    /**
     * Distance to a fixed point -> STOP pathing (1.5 blocks)
     */
    private static final double GOAL_CLOSE_SQR = 1.5 * 1.5;
    /**
     * Target displaced by more than this from the OLD anchor -> repath (it has moved for real).
     */
    private static final double TARGET_MOVED_SQR = 2.0 * 2.0;

    private static final Map<Mob, long[]> LAST = new WeakHashMap<>();


    /**
     * Follow an entity: stops near and stays still; follows
     * far; only repaths if it has been a while or the target has moved far.
     */
    public static void follow(Mob mob, LivingEntity target, double speed) {
        if (mob.m_20280_(target) <= CLOSE_SQR) {
            stopIfMoving(mob);
            return;
        }
        if (shouldRepath(mob, target.m_20183_()))
            mob.m_21573_().m_5624_(target, speed);
    }

    /**
     * Walk to a fixed point: stops when it is
     * near and rarely repaths while walking.
     */
    public static void goTo(Mob mob, double x, double y, double z, double speed) {
        if (mob.m_20275_(x, y, z) <= GOAL_CLOSE_SQR) {
            stopIfMoving(mob);
            return;
        }
        if (shouldRepath(mob, BlockPos.m_274561_(x, y, z)))
            mob.m_21573_().m_26519_(x, y, z, speed);
    }

    private static void stopIfMoving(Mob mob) {
        if (!mob.m_21573_().m_26571_())
            mob.m_21573_().m_26573_();
    }

    private static boolean shouldRepath(Mob mob, BlockPos target) {
        long gt = mob.m_9236_().m_46467_();
        long[] l = LAST.get(mob);
        if (l == null) {
            LAST.put(mob, new long[]{gt, target.m_121878_()});
            return true;
        }
        // within the interval, only a target that moved beyond the old anchor gets a new path
        if (gt - l[0] < REPATH_TICKS && !(BlockPos.m_122022_(l[1]).m_123331_(target) > TARGET_MOVED_SQR))
            return false;
        l[0] = gt;
        l[1] = target.m_121878_();
        return true;
    }
}
