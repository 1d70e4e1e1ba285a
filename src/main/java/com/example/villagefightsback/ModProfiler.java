package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * COMPARISON TOOL (not a normal part of the gameplay). Measures how many
 * microseconds per server tick we spend in each of our own instrumented sections.
 *
 * HOW TO USE:
 *   1) Run the world normally for a while.
 *      The profiler is ALREADY collecting in the background; there's nothing special to do.
 *   2) In chat, type as an op:  /gbtyw profile
 *      → you get a report; numbers only grow (accumulation since the last reset)
 *   3) /gbtyw profile reset  → wipes the accumulation. Let it run for a few seconds,
 *      then /gbtyw profile → you now have an ISOLATED reading for that window.
 *   4) When you're done: /gbtyw profile off   (just stops new samples)
 *
 * OVERHEAD: when off, "now" is a single static boolean check and "add" also exits
 * on its very first check. When on, it's one System.nanoTime() per section
 * entry + a ConcurrentHashMap update — measurable in itself, but the same
 * for everyone, so the BALANCE between two measurements remains honest.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModProfiler {
    private ModProfiler() {
    }

    private static volatile boolean enabled = true;
    /**
     * label -> [0]=total nanoseconds, [1]=call count
     */
    private static final Map<String, long[]> SECTIONS = new ConcurrentHashMap<>();
    private static volatile long ticks = 0L;

    // --- Fast-path instrumentation ---

    /**
     * Call at the beginning: 0 if off, timestamp if on.
     */
    public static long now() {
        return enabled ? System.nanoTime() : 0L;
    }

    public static void add(String section, long start) {
        if (start == 0L)
            return;
        long dt = System.nanoTime() - start;
        long[] v = SECTIONS.computeIfAbsent(section, k -> new long[2]);
        v[0] += dt;
        v[1]++;
    }

    public static void reset() {
        SECTIONS.clear();
        ticks = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        if (event.phase == net.minecraftforge.event.TickEvent.Phase.END && enabled)
            ticks++;
    }

    // --- /gbtyw profile ---

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("gbtyw").requires(s -> s.m_6761_(2)).then(Commands.m_82127_("profile")
                        .executes(c -> {
                            printReport(c.getSource());
                            return 1;
                        })
                        .then(Commands.m_82127_("reset").executes(c -> {
                            reset();
                            c.getSource().m_288197_(() -> Component.m_237113_("§6[GBTYW] profiler reset"),
                                    false);
                            return 1;
                        }))
                        .then(Commands.m_82127_("on").executes(c -> {
                            enabled = true;
                            reset();
                            c.getSource().m_288197_(() -> Component.m_237113_("§a[GBTYW] profiler ON (reset)"),
                                    false);
                            return 1;
                        }))
                        .then(Commands.m_82127_("off").executes(c -> {
                            enabled = false;
                            c.getSource().m_288197_(() -> Component.m_237113_("§c[GBTYW] profiler OFF"),
                                    false);
                            return 1;
                        }))));
    }

    private static void printReport(net.minecraft.commands.CommandSourceStack src) {
        long t = Math.max(1L, ticks);
        List<Map.Entry<String, long[]>> list = new ArrayList<>(SECTIONS.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));

        long total = 0L;
        for (Map.Entry<String, long[]> e : list)
            total += e.getValue()[0];
        long tot = Math.max(1L, total); // para evitar divisão por zero em percentagens

        src.m_288197_(() -> Component.m_237113_("§6=== The Village Fights Back profiler -- " + ticks + " ticks "
                + (enabled ? "" : "§c(OFF) ") + "§6==="), false);
        if (list.isEmpty()) {
            src.m_288197_(() -> Component.m_237113_("§7(no samples yet. Play a bit, then run /gbtyw profile)"),
                    false);
            return;
        }
        for (Map.Entry<String, long[]> e : list) {
            long nanos = e.getValue()[0];
            long calls = e.getValue()[1];
            // valor POR TICK: independente de quantos ticks passaram = comparável entre duas leituras
            final String line = String.format(
                    "§e%-18s §f%7.1f µs/tick §7(%4.1f%%)  total %dms  calls %d",
                    e.getKey(), nanos / 1000.0 / t, nanos * 100.0 / tot, nanos / 1_000_000L, calls);
            src.m_288197_(() -> Component.m_237113_(line), false);
        }
        // Sum of the measured sections only, not a measurement of the whole game tick.
        final String totalLine = String.format(
                "§6TOTAL measured: %.1f µs/tick  (%.1f ms total over %d ticks)",
                total / 1000.0 / t, total / 1_000_000.0, ticks);
        src.m_288197_(() -> Component.m_237113_(totalLine), false);
    }
}
