package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs a clustered air strike at a target's position.
 *
 * Each of three waves drops 9 rockets (a 3×3 grid around the target) from the top of the world.
 * The cluster is centred on the target's position at the time of the call.
 *
 * Wave schedule (server ticks after launch):
 *   [0      ]  Warning message: "Something is falling from the sky..."
 *   [40     ]  "... and [name] is not gonna like it!" and Wave 1 — 9 rockets
 *   [60     ]  Wave 2 — 9 rockets
 *   [80     ]  Wave 3 — 9 rockets
 *   [verdict]  Survived: "[name] somehow survived..." or
 *              Death:    "[name] did not survive..."
 *
 * The verdict fires at lastWaveAge + fallTicks + VERDICT_MARGIN ticks where
 * fallTicks = ceil((spawnY − targetY) / 2.5), so it tracks how far the rockets
 * have to fall to reach the target's height.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AirStrikeManager {

    private AirStrikeManager() {}

    // Radius around the target that the strike covers.
    static final int CLEAR_RADIUS = 10;
    private static final int GRID_SPACING = (int) Math.round(CLEAR_RADIUS / Math.sqrt(2)); // corner rockets land CLEAR_RADIUS from the centre

    private static final int T_WAVE1   = 40;
    private static final int WAVES     = 3;                       // three waves of 9
    private static final int WAVE_GAP  = 20;                      // 1 second between waves
    private static final int VERDICT_MARGIN = 30;                 // ticks after the last rocket hits before the verdict

    private static final class Strike {
        final ServerLevel    level;
        final LivingEntity   target;
        final String         name;
        final int            cx, cy, cz; // original target position
        final int            spawnY;     // top buildable Y of the level
        final long           start;
        final long           verdictAge; // strike age at which the verdict fires
        final List<ChunkPos> forced;     // chunks held loaded for the strike; released once it resolves
        int wavesFired;
        Strike(ServerLevel level, LivingEntity target, String name,
               int cx, int cy, int cz, int spawnY, long start, long verdictAge, List<ChunkPos> forced) {
            this.level      = level;
            this.target     = target;
            this.name       = name;
            this.cx         = cx;
            this.cy         = cy;
            this.cz         = cz;
            this.spawnY     = spawnY;
            this.start      = start;
            this.verdictAge = verdictAge;
            this.forced     = forced;
        }
    }

    private static final List<Strike> ACTIVE = new ArrayList<>();

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    public static void launch(ServerLevel level, LivingEntity target) {
        int cx = (int) Math.floor(target.m_20185_());
        int cy = (int) Math.floor(target.m_20186_());
        int cz = (int) Math.floor(target.m_20189_());
        int spawnY = level.m_151558_() - 1;

        // Force-load each distinct chunk a rocket column lands in, skipping chunks that are already
        // forced, so the strike stays simulated while it runs.
        List<ChunkPos> forced = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (int gx = -1; gx <= 1; gx++) {
            for (int gz = -1; gz <= 1; gz++) {
                ChunkPos p = new ChunkPos(cx + gx * GRID_SPACING >> 4, cz + gz * GRID_SPACING >> 4);
                if (seen.add(p.m_45588_()) && !level.m_8902_().contains(p.m_45588_())) {
                    level.m_8602_(p.f_45578_, p.f_45579_, true);
                    forced.add(p);
                }
            }
        }

        // How long the rocket volley takes to resolve: the last wave is fired at lastWaveAge and needs
        // fallTicks more ticks to come down from spawnY at 2.5 blocks per tick. VERDICT_MARGIN gives the
        // final blast time to go off before the fate message.
        long lastWaveAge = T_WAVE1 + (long) (WAVES - 1) * WAVE_GAP;                       // 80
        long fallTicks   = (long) Math.ceil((spawnY - cy) / 2.5);
        long verdictAge  = lastWaveAge + fallTicks + VERDICT_MARGIN;
        ACTIVE.add(new Strike(level, target, target.m_5446_().getString(),
                cx, cy, cz, spawnY, level.m_46467_(), verdictAge, forced));

        broadcast(level.m_7654_(), "§fSomething is falling from the sky...");
        BrainReflexes.logExternal(level, target.m_20183_(),
                "Air strike on " + target.m_5446_().getString());
    }

    // -------------------------------------------------------------------------
    // Server tick — manage wave fires and survival verdict
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;

        Iterator<Strike> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Strike s = it.next();
            long age = s.level.m_46467_() - s.start;

            // Wave 1
            if (age == T_WAVE1) {
                broadcast(s.level.m_7654_(), "§f... and " + s.name + " is not gonna like it!");
                fireWave(s);
                continue;
            }

            // Waves 2-N
            if (s.wavesFired > 0 && s.wavesFired < WAVES) {
                long waveAge = T_WAVE1 + (long) s.wavesFired * WAVE_GAP;
                if (age == waveAge) {
                    fireWave(s);
                    continue;
                }
            }

            // Verdict
            if (age >= s.verdictAge) {
                boolean survived = s.target.m_6084_() && !s.target.m_213877_();
                broadcast(s.level.m_7654_(),
                        survived
                                ? "§e" + s.name + " somehow survived the air strike."
                                : "§a" + s.name + " did not survive the air strike.");
                // Resolved — release the chunks this strike was holding loaded.
                for (ChunkPos p : s.forced) s.level.m_8602_(p.f_45578_, p.f_45579_, false);
                it.remove();
            }
        }
    }

    /**
     * Release any strike chunks still force-loaded if the server stops before a strike resolves — forced
     * chunks are persisted with the world, so without this they'd stay pinned across restarts.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        for (Strike s : ACTIVE) {
            if (s.level == null) continue;
            for (ChunkPos p : s.forced) s.level.m_8602_(p.f_45578_, p.f_45579_, false);
        }
        ACTIVE.clear();
    }

    // -------------------------------------------------------------------------
    // Wave firing
    // -------------------------------------------------------------------------

    private static void fireWave(Strike s) {
        for (int gx = -1; gx <= 1; gx++) {
            for (int gz = -1; gz <= 1; gz++) {
                double x = s.cx + 0.5 + gx * GRID_SPACING;
                double z = s.cz + 0.5 + gz * GRID_SPACING;
                RocketEntity.dropFromSky(s.level, x, s.spawnY, z);
            }
        }
        s.wavesFired++;
    }

    // -------------------------------------------------------------------------
    // Broadcast helper — all players on the server
    // -------------------------------------------------------------------------

    private static void broadcast(MinecraftServer server, String msg) {
        if (server == null) return;
        Component c = Component.m_237113_(msg);
        server.m_6846_().m_11314_().forEach(p -> p.m_213846_(c));
    }
}
