package com.example.villagefightsback;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Village status report: sends the player a short village overview
 * for the nearest Village Brain Node in their dimension, and makes that node
 * "glow" with particles shown to the players in that level for ~10 seconds.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageStatusCommand {
    private VillageStatusCommand() {}

    private static final int GLOW_TICKS = 200; // 10s

    public static int report(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.m_81375_(); // throws if the source is not a player
        ServerLevel level = player.m_284548_();
        BrainNodeData data = BrainNodeData.get(level.m_7654_());

        BlockPos here = player.m_20183_();
        GlobalPos nearest = null;
        double bestSqr = Double.MAX_VALUE;
        for (GlobalPos gp : data.blocks()) {
            if (!gp.m_122640_().equals(level.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(here);
            if (d < bestSqr) { bestSqr = d; nearest = gp; }
        }
        if (nearest == null) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            return 0;
        }

        BlockPos pos = nearest.m_122646_();
        requestGlow(level, pos);

        BrainNodeData.Econ econ = data.econ(nearest);
        int[] def = BrainNodeEvents.countDefenderTypes(level, pos);
        int dist = (int) Math.round(Math.sqrt(bestSqr));

        src.m_288197_(() -> Component.m_237113_("§6=== Village Status Report ==="), false);
        src.m_288197_(() -> Component.m_237113_("§7Brain Node at §f" + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()
                + " §7(§a" + dist + "§7 blocks away)"), false);
        src.m_288197_(() -> Component.m_237113_("§7Stage: §e" + econ.getLevel() + " §7/ §e4"), false);
        if (econ.isMaxLevel()) {
            src.m_288197_(() -> Component.m_237113_("§7Emeralds: §aMax stage reached §7(" + econ.getEmeralds() + " stored)"), false);
        } else {
            int remaining = Math.max(0, econ.costForNext() - econ.getEmeralds());
            src.m_288197_(() -> Component.m_237113_("§7Emeralds to next stage: §a" + remaining
                    + " §7(" + econ.getEmeralds() + "§7/§a" + econ.costForNext() + "§7)"), false);
        }
        src.m_288197_(() -> Component.m_237113_("§7Villagers: §a" + def[0] + "   §7Guards: §a" + def[1]
                + "   §7Golems: §a" + def[2]), false);
        return 1;
    }

    // --- Glow: particles at the node, emitted every other tick, ends after GLOW_TICKS. Tracked server-side. ---
    private record Glow(ServerLevel level, BlockPos pos, long endGameTime) {}
    private static final List<Glow> GLOWS = new ArrayList<>();

    private static void requestGlow(ServerLevel level, BlockPos pos) {
        // One glow per node: re-requesting refreshes the duration instead of stacking.
        GLOWS.removeIf(g -> g.level == level && g.pos.equals(pos));
        GLOWS.add(new Glow(level, pos, level.m_46467_() + GLOW_TICKS));
    }

    /** Drops expired glows and, on even game ticks, emits particles for each glow whose node is loaded. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || GLOWS.isEmpty()) return;
        GLOWS.removeIf(g -> {
            if (g.level.m_46467_() >= g.endGameTime) return true;
            if (g.level.m_46749_(g.pos) && (g.level.m_46467_() & 1L) == 0L) emitGlow(g.level, g.pos);
            return false;
        });
    }

    private static void emitGlow(ServerLevel level, BlockPos pos) {
        double cx = pos.m_123341_() + 0.5, cy = pos.m_123342_() + 0.5, cz = pos.m_123343_() + 0.5;
        // Two particle bursts at the node center, sent to every player in the level.
        for (ServerPlayer p : level.m_6907_()) {
            level.m_8624_(p, ParticleTypes.f_123810_, true, cx, cy, cz, 6, 0.45, 0.5, 0.45, 0.015);
            level.m_8624_(p, ParticleTypes.f_175827_, true, cx, cy, cz, 4, 0.5, 0.55, 0.5, 0.0);
        }
    }
}
