/*
 * Runs the Unleashed Brain Node boss logic on the Forge event bus. Every 40 server ticks it counts
 * living villagers around each brain node from BrainNodeData. It removes a node's block once the
 * villagers that were there are all gone, keeping the previous counts in a static map that is
 * cleared when the server stops. It also spawns and announces the boss, sends screen shake to
 * nearby players and keeps infected entities from targeting or hurting each other. Kills made by
 * the boss are either counted or handed to the boss.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.ScreenShakePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = TheVillageFightsBack.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnleashedManager {

    private UnleashedManager() {}

    /**
     * Half-width of the box around a node: the count covers a 128-block cube centred on it.
     */
    private static final double VILLAGER_RADIUS = 64.0;
    /**
     * Compared against squared distance, so the limit is 48 * 48 = 2304 and a player at exactly 48
     * blocks is included.
     */
    private static final double SHAKE_RADIUS = 48.0;
    /**
     * Villager count from the previous pass, per node position; it is shared across ticks and read
     * only by the tick handler.
     */
    private static final Map<GlobalPos, Integer> LAST_COUNT = new HashMap<>();

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each server tick is handled once.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Runs only on ticks divisible by 40: tick 80 runs, tick 81 returns at once.
        if (server == null || server.m_129921_() % 40 != 0) return;
        long profileStart = ModProfiler.now();

        BrainNodeData data = BrainNodeData.get(server);
        // Iterates over a copy, so the node collection can change during the loop without breaking
        // the iteration.
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            // An unloaded or missing level drops the stored count, so a node coming back starts
            // with no previous count and cannot be removed on its first pass.
            if (level == null || !level.m_46749_(gp.m_122646_())) {
                LAST_COUNT.remove(gp);
                continue;
            }

            // Living villagers (not Emeraldgers) around the node.
            int count = level.m_6443_(Villager.class, new AABB(gp.m_122646_()).m_82400_(VILLAGER_RADIUS),
                    v -> v.m_6084_() && !(v instanceof EmeraldgerEntity)).size();

            Integer prev = LAST_COUNT.get(gp);
            // The last villagers near the node are gone: remove the node block.
            if (prev != null && prev > 0 && count == 0) {
                level.m_7471_(gp.m_122646_(), false);
            }
            // Stored after the check, so the next pass compares against this pass.
            LAST_COUNT.put(gp, count);
        }
        ModProfiler.add("boss.manager", profileStart);
    }

    /** The counts belong to the stopping server: a stale one would remove a node of the next world. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        LAST_COUNT.clear();
    }

    /** Spawns the Unleashed Brain Node boss and announces it to the players. */
    public static void summonBoss(ServerLevel level, BlockPos pos) {
        UnleashedBrainNodeEntity boss = ModEntities.UNLEASHED_BRAIN_NODE.get().m_20615_(level);
        // If the entity type cannot create the boss, nothing is spawned or announced.
        if (boss == null) return;
        // Centred on the block with a random yaw; MobSpawnType.EVENT on the next line is the
        // reason passed to the boss's spawn setup.
        boss.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        boss.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        level.m_7967_(boss);

        // Dramatic start
        Component title = Component.m_237113_("Prepare...")
                .m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD);
        for (ServerPlayer player : level.m_6907_()) {
            // Only players within SHAKE_RADIUS get the shake and title; the chat message below
            // goes to every player in the level.
            if (player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5) > SHAKE_RADIUS * SHAKE_RADIUS) {
                continue;
            }
            ModNetwork.sendTo(player, new ScreenShakePacket(1.3F, 70));
            // Title timing is 10 ticks fade in, 50 ticks shown and 20 ticks fade out; it is sent
            // before the title text.
            player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 50, 20));
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
        }
        level.m_6907_().forEach(p -> p.m_5661_(
                Component.m_237113_("§5A Vindictive Village Spirit has risen. You failed to protect the village."), false));
    }

    /** Camera shake for players near an entity. */
    public static void shakeNearby(ServerLevel level, Entity center, float intensity, int durationTicks) {
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20275_(center.m_20185_(), center.m_20186_(), center.m_20189_()) <= SHAKE_RADIUS * SHAKE_RADIUS) {
                ModNetwork.sendTo(player, new ScreenShakePacket(intensity, durationTicks));
            }
        }
    }

    // --- Infected faction immunities ---

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // Cancels the target change only when both entities are infected. A null new target, which
        // clears the target, is never blocked.
        LivingEntity self = event.getEntity();
        LivingEntity target = event.getNewTarget();
        if (target != null && Factions.isInfected(self) && Factions.isInfected(target)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Runs only on the server side, and only for infected victims.
        if (victim.m_9236_().m_5776_()) return;
        if (!Factions.isInfected(victim)) return;

        Entity src = event.getSource().m_7639_();
        // Damage whose source entity is infected is cancelled. Otherwise damage with the tagged
        // type is cut to a tenth, so 20 becomes 2.
        if (src != null && Factions.isInfected(src)) {
            event.setCanceled(true);
        } else if (event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
            event.setAmount(event.getAmount() * 0.1F);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        if (event.getSource().m_7639_() instanceof UnleashedBrainNodeEntity boss) {
            if (victim instanceof Player) return;
            if (Factions.isInfected(victim)) return;
            if (Factions.isEmerald(victim)) return;
            if (Factions.isLimbo(victim)) return;

            // When the boss can't make guards, the kill is only counted.
            if (!boss.canMakeGuard()) {
                boss.registerKill();
                return;
            }
            // Otherwise the death is cancelled and the boss handles the victim.
            event.setCanceled(true);
            boss.onDirectKill(victim);
            victim.m_146870_();
        }
    }
}
