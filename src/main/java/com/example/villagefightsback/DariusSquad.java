package com.example.villagefightsback;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Squad helper for General Darius: idle Guards or Vindictive Guards near him
 * join his squad, and members that are not fighting follow him every tick.
 */
public final class DariusSquad {
    private DariusSquad() {}

    private static final ResourceLocation GUARD_ID =
            new ResourceLocation("guardvillagers", "guard");

    /** Guards near the leader auto-join its squad. */
    public static final double HIRE_RADIUS = 5.0;

    private static final double FOLLOW_RADIUS = 64.0;
    private static final double FOLLOW_STOP_DIST = 4.0;
    private static final double FOLLOW_SPEED = 1.1;

    /** Hireable guard mobs: guard villagers or Vindictive Guards. */
    public static boolean isHireableGuard(Entity e) {
        if (e instanceof VindictiveGuardEntity) return true;
        return GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    private static boolean isFighting(Mob m) {
        LivingEntity t = m.m_5448_();
        return t != null && t.m_6084_();
    }

    /**
     * Run one tick of squad behavior for {@code darius}: auto-join nearby guards,
     * drop dead or out-of-range members, and have every non-fighting member follow
     * (the leader). Fighting members keep their own combat targeting.
     */
    public static void tick(ServerLevel level, GeneralDariusEntity darius, Set<UUID> squad) {
        // Grab every idle guard mob near the leader.
        for (Mob m : level.m_6443_(Mob.class,
                darius.m_20191_().m_82400_(HIRE_RADIUS),
                e -> e != darius && e.m_6084_() && isHireableGuard(e) && !isFighting(e))) {
            if (squad.add(m.m_20148_())) {
                level.m_6263_(null, m.m_20185_(), m.m_20186_(), m.m_20189_(),
                        SoundEvents.f_12509_, SoundSource.HOSTILE, 0.8f, 0.8f);
            }
        }
        // Maintain members: stay loaded and within range.
        Iterator<UUID> it = squad.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            Entity e = level.m_8791_(id);
            if (!(e instanceof Mob m) || !m.m_6084_() || m.m_20270_(darius) > FOLLOW_RADIUS) {
                it.remove();
                continue;
            }
            if (!isFighting(m) && m instanceof PathfinderMob pm) {
                if (pm.m_20270_(darius) > FOLLOW_STOP_DIST) {
                    NavThrottle.follow(pm, darius, FOLLOW_SPEED);
                } else {
                    pm.m_21573_().m_26573_();
                    pm.m_21563_().m_24960_(darius, 30f, 30f);
                }
            }
        }
    }

    /** Stop and forget a dismissed squad. Leaves members alive. */
    public static void release(ServerLevel level, Set<UUID> squad) {
        for (UUID id : squad) {
            if (level.m_8791_(id) instanceof PathfinderMob pm) {
                pm.m_21573_().m_26573_();
            }
        }
        squad.clear();
    }

    public static int size(Set<UUID> squad) {
        return squad.size();
    }
}
