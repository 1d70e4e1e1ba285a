package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * The Limbo banishment effect: around the victim, a spiral of particles that rises like a
 * spring coil, with a particle cloud filling the shape (see {@link #play}). Pure server
 * particles, so every nearby player sees it. In-flight effects are batched into a single
 * list ticked from one event.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboBanishFx {

    private LimboBanishFx() {}

    private static final int DURATION = 60;       // 3 seconds of spinning
    private static final int ARMS = 3;            // helix arms of the spring coil
    private static final int HEIGHT_STEPS = 8;    // dust samples along the spring
    private static final int MAX_ACTIVE = 16;     // further banishes get no effect
    /** Lime dust for the lime variant. */
    private static final DustParticleOptions LIME_DUST =
            new DustParticleOptions(new Vector3f(0.4f, 1.0f, 0.25f), 1.5f);

    private record Fx(ServerLevel level, double cx, double bottom, double cz,
                      double radius, double height, long end, boolean lime) {}
    private static final List<Fx> ACTIVE = new ArrayList<>();

    public static void start(Entity e) { add(e, false); }
    /** Same spin, but with lime particles. */
    public static void startLime(Entity e) { add(e, true); }

    private static void add(Entity e, boolean lime) {
        if (!(e.m_9236_() instanceof ServerLevel sl) || ACTIVE.size() >= MAX_ACTIVE) return;
        AABB b = e.m_20191_();
        double radius = Math.max(0.6, Math.max(b.m_82362_(), b.m_82385_()) * 0.65);
        double height = Math.max(1.2, b.m_82376_());
        ACTIVE.add(new Fx(sl, (b.f_82288_ + b.f_82291_) / 2.0, b.f_82289_,
                (b.f_82290_ + b.f_82293_) / 2.0, radius, height, sl.m_46467_() + DURATION, lime));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        Iterator<Fx> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Fx fx = it.next();
            long remaining = fx.end - fx.level.m_46467_();
            if (remaining <= 0) { it.remove(); continue; }
            play(fx, DURATION - remaining);
        }
    }

    private static void play(Fx fx, long age) {
        ServerLevel sl = fx.level;
        // each arm rides a helix from the feet to the top that widens as it rises
        double phase = age * 0.30;
        for (int s = 0; s < HEIGHT_STEPS; s++) {
            double frac = s / (double) (HEIGHT_STEPS - 1);
            double y = fx.bottom + frac * fx.height;
            double r = fx.radius * (0.3 + 0.7 * frac);
            for (int a = 0; a < ARMS; a++) {
                double ang = phase + a * (2 * Math.PI / ARMS) + frac * 2 * Math.PI;
                double x = fx.cx + r * Math.cos(ang), z = fx.cz + r * Math.sin(ang);
                if (fx.lime && frac > 0.45) {
                    // lime dust only on the upper part of the helix
                    force(sl, LIME_DUST, x, y, z, 0, -Math.cos(ang) * .02, .05, -Math.sin(ang) * .02, 1);
                } else {
                    force(sl, ParticleTypes.f_123755_, x, y, z, 0, -Math.cos(ang) * .02, .05, -Math.sin(ang) * .02, 1);
                }
            }
        }
        if (fx.lime) {
            // light sparks around the body
            force(sl, ParticleTypes.f_123748_, fx.cx, fx.bottom + fx.height * 0.4, fx.cz,
                    4, fx.radius * 0.5, fx.height * 0.4, fx.radius * 0.5, 0.02);
            // and a dust cloud so the form visibly fills during the spin
            force(sl, LIME_DUST, fx.cx, fx.bottom + fx.height * 0.5, fx.cz,
                    8, fx.radius, fx.height * 0.5, fx.radius, 0);
        } else {
            // light sparks around the body
            force(sl, ParticleTypes.f_123746_, fx.cx, fx.bottom + fx.height * 0.4, fx.cz,
                    4, fx.radius * 0.5, fx.height * 0.4, fx.radius * 0.5, 0.02);
            // and a particle cloud so the form visibly fills during the spin
            force(sl, ParticleTypes.f_123760_, fx.cx, fx.bottom + fx.height * 0.5, fx.cz,
                    8, fx.radius, fx.height * 0.5, fx.radius, 0);
        }
    }

    /** force=true so these reach out-of-range players, within a 160-block cutoff. */
    private static <T extends ParticleOptions> void force(
            ServerLevel sl, T type, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        for (ServerPlayer p : sl.m_6907_()) {
            if (p.m_20275_(x, y, z) <= 160.0 * 160.0) {
                sl.m_8624_(p, type, true, x, y, z, count, dx, dy, dz, speed);
            }
        }
    }
}
