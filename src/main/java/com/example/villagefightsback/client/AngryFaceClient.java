package com.example.villagefightsback.client;

import com.example.villagefightsback.MaceItem;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Shared, client-only state used to turn a villager/guard's face angry while it attacks.
 *
 * The state <em>latches</em>: while an entity is mid-swing AND holding a combat weapon, it
 * becomes angry; once latched it stays angry for a hold window.
 */
@OnlyIn(Dist.CLIENT)
public final class AngryFaceClient {
    private AngryFaceClient() {}

    /** Client ticks the angry face is held after swinging a weapon. */
    private static final long ANGRY_TICKS = 60L;

    /**
     * Keyed by entity id. The value is the tick at which the angry face ends, exclusive. The map
     * is static and shared, so entries outlive any single entity instance.
     */
    private static final Map<Integer, Long> ANGRY_UNTIL = new ConcurrentHashMap<>();
    /**
     * MIN_VALUE stands for "never swept", so the first call always runs a sweep.
     */
    private static long lastCleanup = Long.MIN_VALUE;

    /**
     * Returns whether {@code entity} should render an angry face, latching the state while it is
     * swinging a combat weapon.
     */
    public static boolean isAngry(LivingEntity entity) {
        if (entity == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return false;
        long now = mc.f_91073_.m_46467_();

        // Re-latching on every call during a swing pushes the deadline forward. The face therefore
        // holds 60 ticks past the last swinging call: a swing seen at tick 1000 stays angry
        // through tick 1059.
        if (isSwinging(entity) && isCombatItem(entity)) {
            ANGRY_UNTIL.put(entity.m_19879_(), now + ANGRY_TICKS);
        }

        // Sweeping before the lookup cannot change the answer, because it only drops entries whose
        // deadline is at or before now.
        maybeCleanup(now);
        Long until = ANGRY_UNTIL.get(entity.m_19879_());
        // The comparison is strict, so at now == until the entity is already calm.
        return until != null && until > now;
    }

    private static boolean isSwinging(LivingEntity entity) {
        // Either the flag being set or a positive counter counts as a swing.
        return entity.f_20911_ || entity.f_20913_ > 0;
    }

    private static boolean isCombatItem(LivingEntity entity) {
        Item item = entity.m_21205_().m_41720_();
        return item instanceof SwordItem
                || item instanceof AxeItem
                || item instanceof TridentItem
                || item instanceof CrossbowItem
                || item instanceof BowItem
                || item instanceof MaceItem;
    }

    /** Periodically drops expired entries so the map doesn't grow forever. */
    private static void maybeCleanup(long now) {
        // Sweep at most once per ANGRY_TICKS of the tick value passed in, not on every call.
        if (lastCleanup != Long.MIN_VALUE && now - lastCleanup < ANGRY_TICKS) return;
        lastCleanup = now;
        Iterator<Map.Entry<Integer, Long>> it = ANGRY_UNTIL.entrySet().iterator();
        while (it.hasNext()) {
            Long until = it.next().getValue();
            if (until == null || until <= now) it.remove();
        }
    }
}
