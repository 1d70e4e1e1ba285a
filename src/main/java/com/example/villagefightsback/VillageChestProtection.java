package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Chests and barrels within a Village Brain Node's area belong to the village.
 * A player who is NOT a Hero of the Village gets a warning when opening one,
 * and is marked as a thief if the stored item count dropped when the screen
 * is closed. Players with Hero (donation grants it) have full access instead.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageChestProtection {
    private VillageChestProtection() {}

    private static final int WARN_COOLDOWN_TICKS = 200; // 10s, per player

    /** Last time each player was warned (per-player cooldown, not global). */
    private static final Map<UUID, Long> lastWarn = new HashMap<>();
    /** Item count snapshot at open time, keyed by player uuid. */
    private record Snapshot(BlockPos pos, int totalCount) {}
    private static final Map<UUID, Snapshot> openSnapshots = new HashMap<>();

    @SubscribeEvent
    public static void onChestPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        if (!isChestOrBarrel(level.m_7702_(pos))) return;
        if (!withinBrainNodeRange(level, pos)) return;
        player.m_5661_(Component.m_237113_(
                "Thanks! This chest now belongs to the village."), false);
    }

    @SubscribeEvent
    public static void onChestRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockEntity be = level.m_7702_(pos);
        if (!isChestOrBarrel(be)) return;
        if (!withinBrainNodeRange(level, pos)) return; // normal chest outside villages
        if (hasHero(player)) return; // full access for heroes
        long now = level.m_46467_();
        Long last = lastWarn.get(player.m_20148_());
        if (last == null || now - last >= WARN_COOLDOWN_TICKS) {
            lastWarn.put(player.m_20148_(), now);
            player.m_5661_(Component.m_237113_(
                    "You don't have the right to take objects from here: "
                    + "you are not a hero of the village. Feed the brain with emeralds "
                    + "to be temporary allowed to.").m_130940_(
                    ChatFormatting.YELLOW), false);
        }
        openSnapshots.put(player.m_20148_(),
                new Snapshot(pos.m_7949_(), totalItems(container(level, pos, be))));
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Snapshot snap = openSnapshots.remove(player.m_20148_());
        if (snap == null) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (hasHero(player)) return;
        BlockEntity be = level.m_7702_(snap.pos());
        if (!isChestOrBarrel(be)) return;
        int nowCount = totalItems(container(level, snap.pos(), be));
        if (nowCount < snap.totalCount()) {
            // Items were removed: mark the player as a thief.
            VillageEvents.markThief(level, player);
        }
    }

    private static boolean isChestOrBarrel(BlockEntity be) {
        return be instanceof ChestBlockEntity || be instanceof BarrelBlockEntity;
    }

    /** The whole container: both halves of a double chest, else the chest or barrel itself. */
    private static Container container(ServerLevel level, BlockPos pos, BlockEntity be) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() instanceof ChestBlock chest
                ? ChestBlock.m_51511_(chest, state, level, pos, true) : (Container) be;
    }

    private static int totalItems(Container container) {
        int total = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) total += stack.m_41613_();
        }
        return total;
    }

    /** True if any node in the same dimension is within 30 blocks of the position. */
    public static boolean withinBrainNodeRange(ServerLevel level, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        double r2 = 30.0 * 30.0;
        for (GlobalPos gp : data.blocks()) {
            if (gp.m_122640_().equals(level.m_46472_())
                    && gp.m_122646_().m_123331_(pos) <= r2) return true;
        }
        return false;
    }

    private static boolean hasHero(Player player) {
        return player.m_21023_(MobEffects.f_19595_);
    }
}
