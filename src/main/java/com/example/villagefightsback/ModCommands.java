/*
 * Builds the /thevillagefightsback command tree when Forge fires RegisterCommandsEvent. The config
 * branch is generated from Config.INDEX: reading a value is open to any source, while setting one
 * goes through setConfig, which changes the live value and then saves Config.SPEC. The brain stage
 * and teleport handlers share nearestBrain, which searches BrainNodeData for the closest node in
 * the player's dimension. Each of them replies with an error and result 0 when there is none.
 * Nodes guarded by OP are reachable only by sources that pass that requires predicate.
 */
package com.example.villagefightsback;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Operator commands.
 *
 * <ul>
 *   <li><b>/thevillagefightsback config</b> — lists every tunable value.</li>
 *   <li><b>/thevillagefightsback config &lt;key&gt;</b> — read one value.</li>
 *   <li><b>/thevillagefightsback config &lt;key&gt; &lt;value&gt;</b> — set one value (applies live, and
 *       is saved to the config file).</li>
 * </ul>
 *
 * The key registry is built dynamically from {@link Config#INDEX}, so adding a value to Config
 * automatically adds a command — no changes needed here.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModCommands {

    private ModCommands() {}

    /**
     * Permission level given to every requires check below; it guards all config setters and the
     * brain_stage_set, tp_to_nearest_node and clear_forced_chunks nodes, while the getters, the
     * listing, brain_stage_get and village_status_report have no check.
     */
    private static final int OP = 2;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("thevillagefightsback");

        // /thevillagefightsback config [...]
        LiteralArgumentBuilder<CommandSourceStack> config = Commands.m_82127_("config")
                .executes(c -> { listConfig(c.getSource()); return 1; });

        // One child node per INDEX entry, built while this event runs; an entry added to INDEX
        // later gets no command until commands are registered again.
        for (Map.Entry<String, ForgeConfigSpec.ConfigValue<?>> entry : Config.INDEX.entrySet()) {
            config.then(buildKey(entry.getKey(), entry.getValue()));
        }
        root.then(config);

        // /thevillagefightsback brain_stage_get   |   brain_stage_set <stage>
        root.then(Commands.m_82127_("brain_stage_get")
                .executes(c -> brainStageGet(c.getSource())));
        // The parser limits stage to 1 to 4, so brainStageSet never receives 0 or 5; brainStageGet
        // shows the same 4 as the maximum.
        root.then(Commands.m_82127_("brain_stage_set").requires(s -> s.m_6761_(OP))
                .then(Commands.m_82129_("stage", IntegerArgumentType.integer(1, 4))
                .executes(c -> brainStageSet(c.getSource(), IntegerArgumentType.getInteger(c, "stage")))));

        // /thevillagefightsback village_status_report
        root.then(Commands.m_82127_("village_status_report")
                .executes(c -> VillageStatusCommand.report(c.getSource())));

        // /thevillagefightsback tp_to_nearest_node   (op)
        root.then(Commands.m_82127_("tp_to_nearest_node").requires(s -> s.m_6761_(OP))
                .executes(c -> tpToNearestNode(c.getSource())));

        // /thevillagefightsback clear_forced_chunks   (op) — unload every forced chunk in this dimension
        root.then(Commands.m_82127_("clear_forced_chunks").requires(s -> s.m_6761_(OP))
                .executes(c -> clearForcedChunks(c.getSource())));

        // The whole tree is attached here in one call, so every then() on root or config must come
        // before this line.
        event.getDispatcher().register(root);
    }

    /** Builds one subcommand for a single config key. */
    private static LiteralArgumentBuilder<CommandSourceStack> buildKey(String key, ForgeConfigSpec.ConfigValue<?> value) {
        LiteralArgumentBuilder<CommandSourceStack> node = Commands.m_82127_(key)
                .executes(c -> getConfig(c.getSource(), key, value));

        // Only BooleanValue, IntValue and DoubleValue keys get a value child; any other
        // ConfigValue type gives a node that can be read but not set, and the typed bv, iv and dv
        // let setConfig's T match the parsed argument.
        if (value instanceof ForgeConfigSpec.BooleanValue bv) {
            node.then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .requires(s -> s.m_6761_(OP))
                    .executes(c -> setConfig(c.getSource(), key, bv, BoolArgumentType.getBool(c, "value"))));
        } else if (value instanceof ForgeConfigSpec.IntValue iv) {
            node.then(Commands.m_82129_("value", intArgFor(key))
                    .requires(s -> s.m_6761_(OP))
                    .executes(c -> setConfig(c.getSource(), key, iv, IntegerArgumentType.getInteger(c, "value"))));
        } else if (value instanceof ForgeConfigSpec.DoubleValue dv) {
            // Every double key shares the bounds 0.1 to 1000.0, so for example 0.05 or 1500 is
            // refused by the parser before setConfig runs.
            node.then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1, 1000.0))
                    .requires(s -> s.m_6761_(OP))
                    .executes(c -> setConfig(c.getSource(), key, dv, DoubleArgumentType.getDouble(c, "value"))));
        }
        return node;
    }

    /** Picks a bounded int range per key so out-of-range values are rejected up front. */
    private static IntegerArgumentType intArgFor(String key) {
        // Keys not listed here fall to the unbounded default and any parsed int reaches value.set;
        // for a listed key, such as air_strikes_appear_at_stage with 5, the parser refuses the
        // value up front.
        return switch (key) {
            case "guards_spawning_with_general_darius" -> IntegerArgumentType.integer(0, 64);
            case "air_strikes_appear_at_stage" -> IntegerArgumentType.integer(1, 4);
            case "unstable_limbo_gravel_HP_threshold" -> IntegerArgumentType.integer(1, 100000);
            case "emerald_mobs_max_number" -> IntegerArgumentType.integer(0, 100000);
            default -> IntegerArgumentType.integer();
        };
    }

    // --- handlers ------------------------------------------------------------

    private static int getConfig(CommandSourceStack src, String key, ForgeConfigSpec.ConfigValue<?> value) {
        // Shows the live value from value.get(), which reflects any set made this session even if
        // saving it failed.
        src.m_288197_(() -> Component.m_237113_("§6" + key + " §7= §e" + value.get()), false);
        return 1;
    }

    private static <T> int setConfig(CommandSourceStack src, String key, ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        value.set(newValue);
        // Persist to disk so it survives a restart.
        try {
            Config.SPEC.save();
        } catch (Exception ignored) {
            // If saving fails, the live value is still updated for this session.
        }
        // Returns 1 even when the save threw, because that exception is swallowed above.
        src.m_288197_(() -> Component.m_237113_("§a" + key + " §7set to §e" + newValue), true);
        return 1;
    }

    private static void listConfig(CommandSourceStack src) {
        src.m_288197_(() -> Component.m_237113_("§6=== The Village Fights Back -- config ==="), false);
        // Prints one line per entry in INDEX's own iteration order, each with its current live
        // value.
        Config.INDEX.forEach((k, v) ->
                src.m_288197_(() -> Component.m_237113_("§7" + k + " §8= §f" + v.get()), false));
        src.m_288197_(() -> Component.m_237113_("§8Set with /thevillagefightsback config <key> <value>"), false);
    }

    // --- brain command handlers ---------------------------------------------

    /** The nearest Village Brain Node to the player in their current dimension, or null if none. */
    private static net.minecraft.core.GlobalPos nearestBrain(ServerPlayer player) {
        BrainNodeData data = BrainNodeData.get(player.m_20194_());
        BlockPos here = player.m_20183_();
        net.minecraft.core.GlobalPos best = null;
        // Starting at Double.MAX_VALUE lets the first node found in the player's dimension win its
        // first comparison.
        double bestSqr = Double.MAX_VALUE;
        // Nodes in other dimensions are skipped by comparing dimension keys, and the strict
        // less-than keeps the earlier node when two are equally close; with no node in this
        // dimension, best stays null.
        for (net.minecraft.core.GlobalPos gp : data.blocks()) {
            if (!gp.m_122640_().equals(player.m_9236_().m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(here);
            if (d < bestSqr) { bestSqr = d; best = gp; }
        }
        return best;
    }

    private static int brainStageGet(CommandSourceStack src) throws CommandSyntaxException {
        // Declared to throw because getting the player from the source can throw
        // CommandSyntaxException, which Brigadier reports to the sender.
        ServerPlayer player = src.m_81375_();
        net.minecraft.core.GlobalPos brain = nearestBrain(player);
        if (brain == null) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            return 0;
        }
        // Reads the level from the object econ(brain) returns, looked up again from the same
        // server's BrainNodeData.
        int stage = BrainNodeData.get(player.m_20194_()).econ(brain).getLevel();
        src.m_288197_(() -> Component.m_237113_("§7Nearest brain node stage: §e" + stage + " §7/ §e4"), false);
        return 1;
    }

    private static int brainStageSet(CommandSourceStack src, int stage) throws CommandSyntaxException {
        ServerPlayer player = src.m_81375_();
        net.minecraft.core.GlobalPos brain = nearestBrain(player);
        if (brain == null) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            return 0;
        }
        // Writes only the nearest node's level, which is the value brainStageGet reads back; other
        // nodes keep their stage.
        BrainNodeData.get(player.m_20194_()).econ(brain).setLevel(stage);
        src.m_288197_(() -> Component.m_237113_("§aNearest brain node stage set to §e" + stage), true);
        return 1;
    }

    /** op: releases every force-loaded chunk in the player's dimension. */
    private static int clearForcedChunks(CommandSourceStack src) throws CommandSyntaxException {
        ServerLevel level = src.m_81375_().m_284548_();
        // Copies the forced-chunk collection into a list first, so the loop and the reported count
        // both use the chunks as they stood before any release call.
        java.util.List<Long> forced = new java.util.ArrayList<>(level.m_8902_());
        for (long l : forced) {
            // Each entry is a packed chunk coordinate; ChunkPos unpacks it into the two fields
            // passed with false to the release call.
            net.minecraft.world.level.ChunkPos cp = new net.minecraft.world.level.ChunkPos(l);
            level.m_8602_(cp.f_45578_, cp.f_45579_, false);
        }
        int count = forced.size();
        src.m_288197_(() -> Component.m_237113_("§aReleased §e" + count + "§a force-loaded chunk(s) in this dimension."), true);
        return 1;
    }

    /** op: teleports the player to one block above the nearest brain node. */
    private static int tpToNearestNode(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.m_81375_();
        net.minecraft.core.GlobalPos brain = nearestBrain(player);
        if (brain == null) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            return 0;
        }
        BlockPos p = brain.m_122646_();
        // The +0.5 offsets centre the player on the block and +1.0 puts them on top of it; a node
        // at 10, 64, -3 gives 10.5, 65.0, -2.5, and the message shows 10, 65, -3.
        player.m_8999_(player.m_284548_(), p.m_123341_() + 0.5, p.m_123342_() + 1.0, p.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        src.m_288197_(() -> Component.m_237113_("§aTeleported above the nearest brain node at §e"
                + p.m_123341_() + ", " + (p.m_123342_() + 1) + ", " + p.m_123343_()), false);
        return 1;
    }
}
