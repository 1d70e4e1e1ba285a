package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Slowly fills the Limbo Dimension with phantoms so it feels uninhabited and
 * hostile — periodically drifting phantoms spawn in the open sky around each
 * player, capped per area. Scoped strictly to the Limbo Dimension.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboPhantomSpawner {

    private LimboPhantomSpawner() {}

    private static final int INTERVAL = 200;          // ~10s between sweeps
    private static final double SCAN = 64.0;          // population-cap radius
    private static final int MAX_NEAR = 5;
    private static final float CHANCE = 0.60f;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Sweeps happen once every INTERVAL ticks, at the END phase only.
        if (server == null || server.m_129921_() % INTERVAL != 0) return;

        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        if (limbo == null || limbo.m_6907_().isEmpty()) return;

        long profileStart = ModProfiler.now();
        RandomSource r = limbo.f_46441_;
        for (ServerPlayer player : limbo.m_6907_()) {
            // A roll above CHANCE skips this player for the sweep.
            if (r.m_188501_() > CHANCE) continue;
            // Per-player population count makes the cap proximity-based.
            AABB near = player.m_20191_().m_82400_(SCAN);
            // The cap is checked once before spawning, so an area holding 4 can end at 6.
            if (limbo.m_45976_(LimboPhantomEntity.class, near).size() >= MAX_NEAR) continue;
            int toSpawn = 1 + r.m_188503_(2); // 1–2 strays per sweep, when the area is quiet
            for (int i = 0; i < toSpawn; i++) {
                trySpawn(limbo, player, r);
            }
        }
        ModProfiler.add("limbo.phantomspawn", profileStart);
    }

    private static void trySpawn(ServerLevel limbo, ServerPlayer player, RandomSource r) {
        double ang = r.m_188500_() * Math.PI * 2;
        // Spawn points lie 20 to 40 blocks out horizontally, at a random angle around the player.
        double dist = 20 + r.m_188500_() * 20;
        int x = (int) (player.m_20185_() + Math.cos(ang) * dist);
        int z = (int) (player.m_20189_() + Math.sin(ang) * dist);
        int y = (int) (player.m_20186_() + 6 + r.m_188503_(18)); // above the player, free sky
        BlockPos pos = new BlockPos(x, y, z);
        // Any failed check drops this attempt with no retry, so a sweep may spawn nothing.
        if (!limbo.m_46749_(pos)) return;
        if (!limbo.m_8055_(pos).m_60795_()) return;                  // air
        if (!limbo.m_8055_(pos.m_7494_()).m_60795_()) return;        // headroom

        LimboPhantomEntity ph = ModEntities.LIMBO_PHANTOM.get().m_20615_(limbo);
        if (ph == null) return;
        // The +0.5 puts the phantom in the center of the checked block column.
        ph.m_7678_(x + 0.5, y, z + 0.5, r.m_188501_() * 360f, 0f);
        ph.m_6518_(limbo, limbo.m_6436_(pos), MobSpawnType.NATURAL, null, null);
        limbo.m_7967_(ph);
    }
}
