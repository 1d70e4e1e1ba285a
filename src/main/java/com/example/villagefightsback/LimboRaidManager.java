package com.example.villagefightsback;

import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Limbo's own raid system: vanilla raiders in tracked raids are swapped for their Limbo twins, with extra phantoms each wave and a final Evoker. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboRaidManager {
    private LimboRaidManager() {}

    /** Ticks spent in Limbo before the omen is applied. */
    private static final int OMEN_TICKS = 600;
    /** Omen duration in ticks (10 minutes). */
    private static final int OMEN_DURATION = 12000;
    /** Scan radius around an omened player for its village. */
    private static final int VILLAGE_SCAN = 64;
    /** Announcement radius around the raid center. */
    private static final double NEAR = 64.0;

    /**
     * Ticks each player has spent in Limbo, keyed by UUID. It grows by 20 per scan and is dropped
     * on logout or on leaving Limbo, so only unbroken time counts.
     */
    private static final Map<UUID, Integer> limboTime = new HashMap<>();
    /**
     * Keyed by Raid identity and holding the level each raid was started in. Only raids put here
     * by triggerLimboRaid get swaps and reinforcements.
     */
    private static final Map<Raid, ServerLevel> limboRaids = new IdentityHashMap<>();
    /** Group count at which phantoms were last spawned, per raid. */
    private static final Map<Raid, Integer> phantomGroups = new IdentityHashMap<>();
    /** Raids that already got their final Evoker. */
    private static final Set<Raid> finalEvokerDone =
            java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    /** Vanilla raiders that joined a tracked raid, swapped on the next server tick. */
    private static final java.util.List<Raider> pendingSwaps = new java.util.ArrayList<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling one phase only keeps every step below to once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        long start = ModProfiler.now();

        // Swaps run before reinforcements, and pruning runs last, so a raid ending this tick still
        // gets its queued raiders handled.
        processSwaps();
        reinforceWaves();
        // Every 20 ticks, which is why scanPlayers adds 20 per call. OMEN_TICKS of 600 is reached
        // after 30 scans.
        if (server.m_129921_() % 20 == 0) scanPlayers(server);

        // Raids for which m_37782_ is false are pruned from all three raid collections.
        // pendingSwaps is not pruned here; processSwaps re-checks each entry.
        limboRaids.keySet().removeIf(r -> !r.m_37782_());
        phantomGroups.keySet().removeIf(r -> !r.m_37782_());
        finalEvokerDone.removeIf(r -> !r.m_37782_());
        ModProfiler.add("limbo.raid", start);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Reconnecting inside Limbo starts the count again from zero.
        limboTime.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // These fields are static and outlive a single server, so each one is emptied to keep
        // stale raids and players from leaking into the next session.
        limboTime.clear();
        limboRaids.clear();
        phantomGroups.clear();
        finalEvokerDone.clear();
        pendingSwaps.clear();
    }

    /** Queues vanilla raiders joining a tracked Limbo raid to be swapped for their Limbo twins. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        // Limbo twins are excluded so the replacements added in processSwaps are never queued for
        // swapping again.
        if (!(event.getEntity() instanceof Raider vanilla) || vanilla instanceof LimboRaider) return;
        Raid raid = vanilla.m_37885_();
        // Only queued here; the actual replacement happens in processSwaps at the end of a server
        // tick.
        if (raid != null && limboRaids.containsKey(raid)) pendingSwaps.add(vanilla);
    }

    private static void processSwaps() {
        if (pendingSwaps.isEmpty()) return;
        // The queue is copied and emptied first, so entities joining during the loop go into a
        // fresh list instead of the one being iterated.
        java.util.List<Raider> batch = new java.util.ArrayList<>(pendingSwaps);
        pendingSwaps.clear();
        for (Raider vanilla : batch) {
            // A tick has passed since queuing, so the raider, its raid, or the tracking may have
            // changed and is checked again.
            if (!vanilla.m_6084_()) continue;
            Raid raid = vanilla.m_37885_();
            if (raid == null || !limboRaids.containsKey(raid)) continue;
            if (!(vanilla.m_9236_() instanceof ServerLevel level)) continue;
            EntityType<? extends Mob> type = limboType(vanilla);
            // Raider types without a twin stay vanilla.
            if (type == null) continue;
            Mob created = type.m_20615_(level);
            if (!(created instanceof Raider limbo)) {
                if (created != null) created.m_146870_(); // never added to the world
                continue;
            }
            // The twin joins the same wave as the raider it replaces, at that raider's position.
            raid.m_37713_(vanilla.m_37887_(), limbo, vanilla.m_20183_(), false);
            vanilla.m_37851_(null); // detach from the raid before discarding
            vanilla.m_146870_();
        }
    }

    /** Spawns phantoms whenever the raid sends a new group, and a final Evoker once the last group is out. */
    private static void reinforceWaves() {
        for (Map.Entry<Raid, ServerLevel> e : limboRaids.entrySet()) {
            Raid raid = e.getKey();
            ServerLevel level = e.getValue();
            if (!raid.m_37782_()) continue;
            int groups = raid.m_37771_();
            // The missing entry defaults to 0, so the first group already counts as new. Each
            // group count triggers phantoms once.
            if (groups <= phantomGroups.getOrDefault(raid, 0)) continue;
            phantomGroups.put(raid, groups);

            BlockPos center = raid.m_37780_();
            // With a base of 3 and a multiplier of 1.5 this gives 4.5, which Math.round turns into
            // 5. A multiplier of 0 gives no phantoms.
            int phantoms = (int) Math.round((2 + level.m_213780_().m_188503_(2)) * Config.limboRaidersMult());
            spawnPhantoms(level, center, phantoms);

            // add returns false once the raid is in the set, so a raid gets at most one final
            // Evoker, even if creating it fails.
            if (groups >= raid.m_37724_(level.m_46791_()) && finalEvokerDone.add(raid)) {
                spawnFinalEvoker(level, raid, center, groups);
            }
        }
    }

    private static void scanPlayers(MinecraftServer server) {
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            ServerLevel level = p.m_284548_();
            UUID id = p.m_20148_();
            if (LimboDimension.LIMBO.equals(level.m_46472_())) {
                int t = limboTime.merge(id, 20, Integer::sum);
                // Once t reaches 600 it keeps growing. If the omen wears off while the player is
                // still in Limbo, it is applied again on the next scan.
                if (t >= OMEN_TICKS && !p.m_21023_(ModEffects.VERY_BAD_OMEN.get())) {
                    applyOmen(p);
                }
            } else {
                limboTime.remove(id);
                // Outside Limbo with the omen: start a raid at the nearest village.
                if (p.m_21023_(ModEffects.VERY_BAD_OMEN.get())) {
                    BlockPos center = findVillageCenter(level, p.m_20183_());
                    // Only tracked raids block a new one. Vanilla raids nearby do not.
                    if (center != null && !raidActiveNear(center)) {
                        triggerLimboRaid(p, level, center);
                    }
                }
            }
        }
    }

    /** Applies the omen and warns the player. */
    private static void applyOmen(ServerPlayer p) {
        p.m_7292_(new MobEffectInstance(ModEffects.VERY_BAD_OMEN.get(), OMEN_DURATION, 0, false, false, true));
        p.m_213846_(Component.m_237113_("§4Incoming..."));
    }

    /** Consumes the omen and starts a raid that is tracked as a Limbo raid. */
    private static void triggerLimboRaid(ServerPlayer player, ServerLevel level, BlockPos center) {
        // The omen is used up even when no raid is created, so a failed start needs a fresh omen.
        player.m_21195_(ModEffects.VERY_BAD_OMEN.get());
        // Short hidden vanilla effect for the raid start; removed again if no raid is created.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 100, 0, false, false, false));
        Raid raid = level.m_8905_().m_37963_(player);
        if (raid == null) {
            player.m_21195_(MobEffects.f_19594_);
            return;
        }
        limboRaids.put(raid, level);
        announce(level, center, "§4You should have left when I told you to.");
    }

    private static void announce(ServerLevel level, BlockPos center, String msg) {
        Component c = Component.m_237113_(msg);
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_20183_().m_123314_(center, NEAR)) p.m_213846_(c);
        }
    }

    /** Maps a vanilla raider to its Limbo entity type; null if there is none. */
    private static EntityType<? extends Mob> limboType(Raider r) {
        if (r instanceof Ravager) return ModEntities.LIMBO_RAVAGER.get();
        if (r instanceof Evoker) return ModEntities.LIMBO_EVOKER.get();
        if (r instanceof Vindicator) return ModEntities.LIMBO_VINDICATOR.get();
        if (r instanceof Witch) return ModEntities.LIMBO_WITCH.get();
        if (r instanceof Pillager) return ModEntities.LIMBO_PILLAGER.get();
        return null;
    }

    private static void spawnPhantoms(ServerLevel level, BlockPos center, int n) {
        for (int i = 0; i < n; i++) {
            LimboPhantomEntity ph = ModEntities.LIMBO_PHANTOM.get().m_20615_(level);
            if (ph == null) continue;
            double a = level.m_213780_().m_188500_() * Math.PI * 2;
            int r = 10 + level.m_213780_().m_188503_(12);
            int x = center.m_123341_() + (int) Math.round(Math.cos(a) * r);
            int z = center.m_123343_() + (int) Math.round(Math.sin(a) * r);
            BlockPos surf = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, center.m_123342_(), z));
            // The rounded x and z are offset by 0.5 to centre the phantom in its block column. It
            // starts at least 8 blocks above the surface.
            ph.m_7678_(x + 0.5, surf.m_123342_() + 8 + level.m_213780_().m_188503_(8), z + 0.5, level.m_213780_().m_188501_() * 360f, 0f);
            ph.m_6518_(level, level.m_6436_(ph.m_20183_()), MobSpawnType.EVENT, null, null);
            level.m_7967_(ph);
        }
    }

    /** Adds one Limbo Evoker to the given wave, on the surface near the raid center. */
    private static void spawnFinalEvoker(ServerLevel level, Raid raid, BlockPos center, int wave) {
        LimboEvokerEntity ev = ModEntities.LIMBO_EVOKER.get().m_20615_(level);
        if (ev == null) return;
        double a = level.m_213780_().m_188500_() * Math.PI * 2;
        int r = 8 + level.m_213780_().m_188503_(8);
        int x = center.m_123341_() + (int) Math.round(Math.cos(a) * r);
        int z = center.m_123343_() + (int) Math.round(Math.sin(a) * r);
        BlockPos surf = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, center.m_123342_(), z));
        // The Evoker joins the wave number passed in, which is the latest group count, and is
        // placed at the surface.
        raid.m_37713_(wave, ev, surf, false);
    }

    /** The nearest matching POI within the scan radius, else the position of the nearest living villager. */
    private static BlockPos findVillageCenter(ServerLevel level, BlockPos pos) {
        Optional<BlockPos> poi = level.m_8904_()
                .m_27181_(h -> h.m_203656_(PoiTypeTags.f_215876_), pos, VILLAGE_SCAN, PoiManager.Occupancy.ANY)
                .map(r -> r.m_27257_().m_7949_())
                .min(Comparator.comparingDouble(b -> b.m_123331_(pos)));
        // A matching POI always wins over the villager fallback, even when a villager is closer.
        if (poi.isPresent()) return poi.get();

        // The fallback box uses 64 × 0.75 = 48. Returns null when no villager is found, and then
        // no raid starts.
        return level.m_6443_(Villager.class, new AABB(pos).m_82400_(VILLAGE_SCAN * 0.75),
                        LivingEntity::m_6084_).stream()
                .min(Comparator.comparingDouble(v -> v.m_20275_(
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5)))
                .map(net.minecraft.world.entity.Entity::m_20183_)
                .orElse(null);
    }

    private static boolean raidActiveNear(BlockPos center) {
        for (Map.Entry<Raid, ServerLevel> e : limboRaids.entrySet()) {
            // within 96 blocks
            if (e.getKey().m_37782_() && e.getKey().m_37780_().m_123331_(center) <= 9216.0) return true;
        }
        return false;
    }
}
