package com.example.villagefightsback;

import com.example.villagefightsback.network.LimboCooldownPacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side cooldown tracker for the Limbo beam ability.
 * In-memory only.
 */
public final class LimboAbility {

    /** 30 seconds * 20 ticks. */
    public static final int COOLDOWN_TICKS = 30 * 20;

    private LimboAbility() {}

    private static final Map<UUID, Integer> COOLDOWN = new ConcurrentHashMap<>();

    /** Tick down the cooldown for a single player by one tick. */
    public static void tick(ServerPlayer player) {
        Integer cd = COOLDOWN.get(player.m_20148_());
        if (cd == null || cd <= 0) return;
        int next = cd - 1;
        if (next <= 0) {
            COOLDOWN.remove(player.m_20148_());
            sync(player, 0);
        } else {
            COOLDOWN.put(player.m_20148_(), next);
        }
    }

    /** Try to fire. Returns true if the beam fired.
     *  Requires a full Limbo set and no running cooldown. */
    public static boolean tryFire(ServerPlayer player) {
        if (!LimboGear.hasFullSet(player)) return false;
        if (COOLDOWN.getOrDefault(player.m_20148_(), 0) > 0) return false;

        LimboBeam.fire(player);
        COOLDOWN.put(player.m_20148_(), COOLDOWN_TICKS);
        sync(player, COOLDOWN_TICKS);
        return true;
    }

    public static int getCooldown(UUID id) {
        return COOLDOWN.getOrDefault(id, 0);
    }

    public static void clear(UUID id) {
        COOLDOWN.remove(id);
    }

    private static void sync(ServerPlayer player, int ticksRemaining) {
        ModNetwork.sendTo(player, new LimboCooldownPacket(ticksRemaining));
    }

    /** Push the current cooldown to the client, e.g. when the set is put on. */
    public static void syncOnEquip(ServerPlayer player) {
        sync(player, getCooldown(player.m_20148_()));
    }
}
