package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.VillageDiscoveryPacket;
import com.example.villagefightsback.wall.WallPlan;
import com.example.villagefightsback.wall.WallPlanner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The brain's hub and its server tick. Every {@value #INTERVAL} ticks, for each loaded brain node in
 * {@link BrainNodeData#blocks()}: {@link FoundingManager#gate} first (a node with no villagers founds a
 * settlement); then the wall plan (created from the beds when missing, builders promoted, completion
 * rechecked), level-2 gate defenders, level-3 expansion and obsidian outer wall with its defenders, the
 * level-4 dome, and one emerald bat per sunset. Then the node blocks' sunset payloads, the reflexes,
 * the cheap-scaffold expiry, the discovery message and the bell survey for each player. Air strikes
 * answer village members being hurt.
 *
 * <p>Rules written nowhere in the code, taken from the nearest rule that is:
 * <ul>
 *   <li>cadence 40 ticks: UnleashedManager's check of each loaded node and BrainNodeAchievementEvents'
 *       player check;</li>
 *   <li>"near a node" (discovery, bell survey around a player): 96 blocks, BrainNodeAchievementEvents.RANGE;</li>
 *   <li>discovery message shown for 200 ticks: VillageStatusCommand.GLOW_TICKS, the node shown to a player;</li>
 *   <li>sunset at day time 12000, half of the 24000-tick day BrainReflexes' log counts; the day's
 *       {@link Config#spawnsPerDay()} spawns follow at even intervals from there;</li>
 *   <li>a node's stage: the level of the nearest brain node in its dimension, unlimited as in
 *       WallDefenderEntity, else 1 (a new economy's level);</li>
 *   <li>scouts: max(1, round(base × multiplier)), as FoundingManager and ExpansionManager scale settlers;</li>
 *   <li>air-strike cooldown 6000 ticks (× multiplier): BrainReflexes' CD_5M of the other stage-4 answer, Darius;
 *       the strongest enemy is the one with the most max health (BrainReflexes' heavy threat), among
 *       WallDefenderEntity's targets near the node and the attacker;</li>
 *   <li>beds for a wall plan: within {@link #INCOME_RADIUS} (BrainReflexes counts beds within the brain radius);
 *       builders: villagers within the plan's join radius (WallBuild.planFor's admission);</li>
 *   <li>defender shell: the turret stands on the gate's top course; protecting glass fills the air of the
 *       3×3 from that course to the block over its head, the opening DomeBuilder leaves above each gate;
 *       each pane faces away from the turret;</li>
 *   <li>bell survey: a bell with no brain node (nor a destroyed one) within {@link #INCOME_RADIUS} gets
 *       a node on top of it;</li>
 *   <li>outer wall: planned from the beds within {@link #INCOME_RADIUS} once the expansion's settlers and
 *       builds are done there, then raised directly at a house build's pace (3 blocks a tick).</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrainNodeEvents {
    private BrainNodeEvents() {}

    /** The brain's radius (100 × multiplier_brain_influence_radius, set by {@link Config#apply()}). */
    static int INCOME_RADIUS = 100;

    private static final int INTERVAL = 40;
    private static final double NEAR = 96.0;
    private static final int DISCOVERY_TICKS = 200;
    private static final long DAY = 24000L;
    private static final long SUNSET = 12000L;
    private static final long STRIKE_COOLDOWN = 6000L;
    /**
     * grow runs once per INTERVAL ticks, so a house build's 3 blocks a tick become 3 × 40 = 120
     * blocks a cycle.
     */
    private static final int OUTER_RAISE = 3 * INTERVAL;
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    /** Sunset slot each node and brain node last saw. */
    private static final Map<GlobalPos, Long> SUNSET_SLOT = new HashMap<>();
    /** Brain nodes born since the last cycle, owed their scouts. */
    private static final List<GlobalPos> BIRTHS = new ArrayList<>();
    /** Bell-top spots the survey has settled; it looks again only once {@link #clearSurveyBackoff} frees one. */
    private static final Set<GlobalPos> SURVEY_BACKOFF = new HashSet<>();
    /** Brain nodes destroyed (not picked up): their villages are not surveyed again. */
    private static final Set<GlobalPos> REMOVED = new HashSet<>();
    /** Game time from which each brain node may call its next air strike. */
    private static final Map<GlobalPos, Long> STRIKE_READY = new HashMap<>();

    /** The brain's cycle: every {@value #INTERVAL} ticks, at the end of the server tick. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Everything below runs only when the counter is a multiple of INTERVAL, so once a cycle.
        if (server == null || server.m_129921_() % INTERVAL != 0) return;
        long profileStart = ModProfiler.now();
        BrainNodeData data = BrainNodeData.get(server);
        // Slots count spawn intervals from sunset. With 4 spawns a day each slot is 24000 / 4 =
        // 6000 ticks, so time 18000 is slot 1 and 11999 is slot -1. floorDiv keeps the slots 6000
        // wide below zero too. spawnsPerDay must lie in 1..24000, or the divisor is zero.
        long slot = Math.floorDiv(server.m_129783_().m_46468_() - SUNSET, DAY / Config.spawnsPerDay());

        // Births are spawned on the cycle after they are scheduled, and are dropped if their
        // dimension is gone.
        for (GlobalPos gp : BIRTHS) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level != null) spawnScouts(level, gp.m_122646_(), ModEntities.EMERALD_CAT.get(), 2);
        }
        BIRTHS.clear();
        // This walks a copy, so the set can change during the loop without breaking it.
        for (GlobalPos gp : new ArrayList<>(data.nodes())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            // Unloaded nodes record no slot. A node unloaded across several sunsets fires once
            // when next seen in a new slot, not once for each missed slot.
            if (level != null && level.m_46749_(gp.m_122646_()) && sunset(gp, slot)) {
                triggerNodeSpawn(level, gp.m_122646_());
            }
        }
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            // A node that fails the gate neither grows nor records its sunset slot this cycle.
            if (!FoundingManager.gate(server, level, gp, data)) continue;
            grow(level, gp, data);
            if (sunset(gp, slot)) spawnScouts(level, gp.m_122646_(), ModEntities.EMERALD_BAT.get(), 1);
        }
        BrainReflexes.tick(server, data);
        CheapScaffoldManager.tick(server);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (GlobalPos gp : data.blocks()) {
                // The announced flag is kept per node, not per player, so only the first player
                // within 96 blocks (9216 squared) gets the message.
                if (gp.m_122640_().equals(level.m_46472_()) && !data.isAnnounced(gp)
                        && gp.m_122646_().m_203198_(player.m_20185_(), player.m_20186_(), player.m_20189_()) <= NEAR * NEAR) {
                    ModNetwork.sendTo(player, new VillageDiscoveryPacket(DISCOVERY_TICKS));
                    data.markAnnounced(gp);
                }
            }
            // The survey reads every loaded chunk within 96 blocks of each player, every cycle.
            survey(level, data, player.m_20183_());
        }
        ModProfiler.add("brain_node.events", profileStart);
    }

    /** The wall, defenders, expansion, outer wall and dome of one founded brain node, by its level. */
    private static void grow(ServerLevel level, GlobalPos gp, BrainNodeData data) {
        // With too few beds no plan is stored, and the next cycle tries again.
        if (data.getWallPlan(gp) == null) createWallPlanNow(level, gp);
        WallPlan plan = data.getWallPlan(gp);
        // recheck runs only while the plan is not yet complete.
        boolean walled = plan != null && (plan.isComplete() || recheck(plan, level, data));
        // Builders are promoted every cycle until the wall is done.
        if (plan != null && !walled) promoteBuilders(level, plan);
        int stage = data.econ(gp).getLevel();
        // The flag limits each node to one set of gate defenders.
        if (stage >= 2 && walled && !data.areDefendersBuilt(gp)) {
            buildDefenders(level, plan);
            data.markDefendersBuilt(gp);
        }
        if (stage >= 3) {
            ExpansionManager.maybeExpand(level, gp, data);
            WallPlan outer = data.getOuterWallPlan(gp);
            // The outer plan waits until no settler or pending build is near the node. A null plan
            // is tried again next cycle.
            if (outer == null && !expanding(level, gp) && (outer = WallPlanner.plan(level, gp, beds(level, gp), true)) != null) {
                data.putOuterWallPlan(outer);
            }
            if (outer != null && !outer.isComplete()) outer.raiseDirectly(level, OUTER_RAISE);
            // Outer defenders need the outer wall done, and they are built once.
            if (outer != null && (outer.isComplete() || recheck(outer, level, data))
                    && !data.areOuterDefendersBuilt(gp)) {
                buildDefenders(level, outer);
                data.markOuterDefendersBuilt(gp);
            }
        }
        // walled implies plan is non-null here. The dome is built once.
        if (stage >= 4 && walled && !data.isDomeBuilt(gp)) {
            DomeBuilder.build(level, plan, gp.m_122646_());
            data.markDomeBuilt(gp);
        }
    }

    /** True while the expansion is under way: a settler still out, or a TNT or build pending near the node. */
    private static boolean expanding(ServerLevel level, GlobalPos gp) {
        return HouseBuildManager.hasPendingNear(level, gp.m_122646_(), INCOME_RADIUS)
                || ExpansionManager.hasActiveSettlersNear(level, gp.m_122646_(), INCOME_RADIUS);
    }

    private static boolean recheck(WallPlan plan, ServerLevel level, BrainNodeData data) {
        if (!plan.recheckCompletion(level)) return false;
        data.m_77762_();
        return true;
    }

    /** True once per sunset slot for this position; a position seen for the first time only records it. */
    private static boolean sunset(GlobalPos gp, long slot) {
        // put returns the previous slot. last is unboxed against the primitive slot, so this
        // compares values, not Long identities.
        Long last = SUNSET_SLOT.put(gp, slot);
        return last != null && last != slot;
    }

    /**
     * Plans the node's cobble wall from the beds around it now, stores it, and promotes its builders.
     * Does nothing while there are too few beds to plan a wall.
     */
    public static void createWallPlanNow(ServerLevel level, GlobalPos gp) {
        WallPlan plan = WallPlanner.plan(level, gp, beds(level, gp));
        if (plan == null) return;
        BrainNodeData.get(level.m_7654_()).putWallPlan(plan);
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] wall plan of {} blocks for the brain node at {}",
                plan.blocks().size(), gp.m_122646_());
        promoteBuilders(level, plan);
    }

    private static List<BlockPos> beds(ServerLevel level, GlobalPos gp) {
        // Beds are counted within INCOME_RADIUS whether they are claimed or not.
        return level.m_8904_().m_27181_(h -> h.m_203565_(PoiTypes.f_218060_), gp.m_122646_(), INCOME_RADIUS,
                PoiManager.Occupancy.ANY).map(PoiRecord::m_27257_).toList();
    }

    /** Eligible villagers within the plan's reach become builders, one door each, up to the builder count;
     *  every builder there gets its wall-building goal. */
    private static void promoteBuilders(ServerLevel level, WallPlan plan) {
        // The box is a cheap prefilter around the node; the predicate then applies the plan's
        // exact join distance.
        List<Villager> near = level.m_6443_(Villager.class,
                new AABB(plan.brainNode().m_122646_()).m_82400_(Math.sqrt(plan.joinRadiusSqr())),
                v -> v.m_6084_() && plan.distSqrTo(v.m_20183_()) <= plan.joinRadiusSqr());
        // Existing builders are counted first, so new ones take the next indices and the total
        // stops at BUILDER_COUNT.
        int builders = (int) near.stream().filter(BuilderRole::isBuilder).count();
        for (Villager v : near) {
            // builders++ hands out the current index and then advances it. With 1 builder already
            // present, the next villager promoted gets index 1.
            if (builders < BuilderRole.BUILDER_COUNT && BuilderRole.eligible(v)) BuilderRole.promote(v, builders++);
            if (BuilderRole.isBuilder(v)) VillageEvents.ensureWallBuildGoal(v);
        }
    }

    /** A wall defender on each gate's top course, in a shell of protecting glass facing outward. */
    private static void buildDefenders(ServerLevel level, WallPlan plan) {
        for (BlockPos gate : plan.gates()) {
            // Four blocks above the gate: the turret's feet on the top course.
            BlockPos feet = gate.m_6630_(4);
            for (int dx = -1; dx <= 1; dx++) for (int dy = -1; dy <= 2; dy++) for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = feet.m_7918_(dx, dy, dz);
                // The turret's column stays open at feet level and at the level below, and only
                // air receives glass, so existing blocks are never replaced. dy = 2 covers the
                // block over the head.
                if ((dx == 0 && dz == 0 && dy < 2) || !level.m_8055_(p).m_60795_()) continue;
                // The pane over the head faces up; the others face outward along (dx, dz).
                Direction face = dx == 0 && dz == 0 ? Direction.UP : Direction.m_122372_(dx, 0, dz);
                level.m_7731_(p, ModBlocks.PROTECTING_GLASS.get().m_49966_().m_61124_(ProtectingGlassBlock.FACING, face), 3);
            }
            WallDefenderEntity d = ModEntities.WALL_DEFENDER.get().m_20615_(level);
            // A failed creation skips only this turret, and its glass is already placed.
            if (d == null) continue;
            // The turret is centred on the block and raised slightly.
            d.m_7678_(feet.m_123341_() + 0.5, feet.m_123342_() + 0.1, feet.m_123343_() + 0.5, 0f, 0f);
            d.m_6518_(level, level.m_6436_(feet), MobSpawnType.EVENT, null, null);
            level.m_7967_(d);
        }
    }

    /** Emerald scouts of the brain at the node: {@code base} × the emerald-mobs multiplier, through the cap. */
    private static void spawnScouts(ServerLevel level, BlockPos pos, EntityType<?> type, int base) {
        if (!Config.mobInfectionEnabled()) return;
        BlockPos spot = NodeSpawns.belowOrAbove(level, pos, 1);
        if (spot == null) return;
        // Never fewer than one. Base 2 at multiplier 0.2 rounds 0.4 to 0 and still spawns 1; at
        // 1.6 it spawns round(3.2) = 3.
        for (int i = Math.max(1, (int) Math.round(base * Config.emeraldBrainSpawnMult())); i > 0; i--) {
            type.m_262496_(level, spot, MobSpawnType.EVENT);
        }
    }

    /** Schedules the 2 emerald cats (× multiplier) a newly placed brain node summons. */
    public static void scheduleBirthScouts(ServerLevel level, BlockPos pos) {
        // Queued until the next cycle; a server stop drops the queue.
        BIRTHS.add(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
    }

    /** Fires the payload of the node block at {@code pos} now, at the stage of the nearest brain node. */
    public static void triggerNodeSpawn(ServerLevel level, BlockPos pos) {
        if (!(level.m_8055_(pos).m_60734_() instanceof AbstractNodeBlock node)) return;
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        // Double.MAX_VALUE squared is infinity, so every brain node in the dimension qualifies.
        // With none found, the stage is 1.
        GlobalPos brain = nearestBrainNode(data, level, pos, Double.MAX_VALUE);
        node.spawnPayload(level, pos, brain == null ? 1 : data.econ(brain).getLevel());
    }

    /** Forgets a removed node's sunset record. */
    public static void forgetNode(GlobalPos node) {
        SUNSET_SLOT.remove(node);
    }

    /** The nearest element of {@code data.blocks()} in the level's dimension within {@code radius}, or null. */
    public static GlobalPos nearestBrainNode(BrainNodeData data, ServerLevel level, BlockPos pos, double radius) {
        return nearest(data.blocks(), level, pos, radius);
    }

    private static GlobalPos nearest(Collection<GlobalPos> all, ServerLevel level, BlockPos pos, double radius) {
        GlobalPos best = null;
        double bestSqr = radius * radius;
        for (GlobalPos gp : all) {
            if (!gp.m_122640_().equals(level.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(pos);
            // Starting from radius² keeps the result within range, and <= lets a later node win a
            // tie.
            if (d <= bestSqr) { bestSqr = d; best = gp; }
        }
        return best;
    }

    /** Living {villagers, guards, golems} of the village within {@link #INCOME_RADIUS} of the node. */
    public static int[] countDefenderTypes(ServerLevel level, BlockPos pos) {
        int[] n = new int[3];
        for (LivingEntity e : level.m_6443_(LivingEntity.class, new AABB(pos).m_82400_(INCOME_RADIUS),
                e -> e.m_6084_() && Factions.isVillage(e))) {
            // The nested braces keep an EmeraldgerEntity in the villager branch, so it is counted
            // in none of the three slots.
            if (e instanceof Villager) { if (!(e instanceof EmeraldgerEntity)) n[0]++; }
            else if (e instanceof IronGolem) n[2]++;
            else if (GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()))) n[1]++;
        }
        return n;
    }

    /** The chat line that tells a brain node's level (1..4). */
    public static String phaseBanner(int level) {
        return "\u00a76\u00a7lThe village brain is now at Phase " + level + "/" + BrainNodeData.MAX_LEVEL;
    }

    /** Tells every player the phase banner. */
    public static void broadcastPhaseBanner(MinecraftServer server, int level) {
        server.m_6846_().m_240416_(Component.m_237113_(phaseBanner(level)), false);
    }

    // ---- the bell survey ----

    /** Lets the survey look at this spot again. */
    public static void clearSurveyBackoff(GlobalPos key) {
        SURVEY_BACKOFF.remove(key);
    }

    /** Records a destroyed brain node: its village is not surveyed again. */
    public static void recordRemoval(GlobalPos key) {
        REMOVED.add(key);
    }

    /** Records the player who places a bell (the starter bell founds their own village). */
    @SubscribeEvent
    public static void onBellPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) return;
        if (!event.getPlacedBlock().m_60713_(Blocks.f_50680_)) return;
        BrainNodeData.get(level.m_7654_()).recordBellPlacer(
                GlobalPos.m_122643_(level.m_46472_(), event.getPos()), player.m_20148_());
    }

    /** Bells in the loaded chunks near {@code around}; sections whose palette holds no bell are skipped. */
    private static void survey(ServerLevel level, BrainNodeData data, BlockPos around) {
        int r = (int) NEAR, minY = level.m_141937_();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Shifting by 4 gives chunk coordinates and rounds down for negatives: x = -1 lies in
        // chunk -1.
        for (int cx = (around.m_123341_() - r) >> 4; cx <= (around.m_123341_() + r) >> 4; cx++) {
            for (int cz = (around.m_123343_() - r) >> 4; cz <= (around.m_123343_() + r) >> 4; cz++) {
                // A null chunk is skipped, so only loaded chunks are read.
                LevelChunk chunk = level.m_7726_().m_7131_(cx, cz);
                if (chunk == null) continue;
                for (int idx = 0; idx <= level.m_151564_(level.m_151558_() - 1); idx++) {
                    LevelChunkSection sec = chunk.m_183278_(idx);
                    // Empty sections, and sections whose palette holds no bell, cost no block
                    // reads.
                    if (sec.m_188008_() || !sec.m_63002_(s -> s.m_60713_(Blocks.f_50680_))) continue;
                    // This is the section's base height. A minY of -64 gives -4, so index 0 starts
                    // at -64 and index 5 at 16.
                    int y0 = ((minY >> 4) + idx) << 4;
                    for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) {
                        if (level.m_8055_(m.m_122178_((cx << 4) + x, y0 + y, (cz << 4) + z)).m_60713_(Blocks.f_50680_)) {
                            // The mutable position is reused across iterations, so a copy is
                            // passed on.
                            giveNode(level, data, m.m_7949_());
                        }
                    }
                }
            }
        }
    }

    /** A bell with no brain node of its village gets one on top of it; its placer, if recorded, is told. */
    private static void giveNode(ServerLevel level, BrainNodeData data, BlockPos bell) {
        BlockPos spot = bell.m_7494_();
        // The spot is recorded before any check, so a rejected spot is not looked at again until
        // clearSurveyBackoff frees it.
        if (!SURVEY_BACKOFF.add(GlobalPos.m_122643_(level.m_46472_(), spot))) return;
        if (nearestBrainNode(data, level, bell, INCOME_RADIUS) != null
                || nearest(REMOVED, level, bell, INCOME_RADIUS) != null || !level.m_8055_(spot).m_60795_()) return;
        level.m_7731_(spot, ModBlocks.VILLAGE_BRAIN_NODE.get().m_49966_(), 3);
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] the village of the bell at {} got its brain node", bell);
        UUID placer = data.takeBellPlacer(GlobalPos.m_122643_(level.m_46472_(), bell));
        Player p = placer == null ? null : level.m_46003_(placer);
        if (p != null) p.m_5661_(Component.m_237113_("\u00a7aYour bell has founded a village: its Brain Node stands above it."), false);
    }

    // ---- air strikes ----

    /** From {@link Config#airStrikesAppearAtStage()}, a village member hurt by an enemy near a brain node
     *  calls an air strike on the strongest enemy near that node, then waits out the cooldown. */
    @SubscribeEvent
    public static void onVillageHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(victim.m_9236_() instanceof ServerLevel level) || !Factions.isVillage(victim)) return;
        // Only living attackers that are outside the village and not spared by it can call a
        // strike.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)
                || Factions.isVillage(attacker) || Factions.isSparedByVillage(attacker)) return;
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        // The node is found from the victim's position, not the attacker's.
        GlobalPos gp = nearestBrainNode(data, level, victim.m_20183_(), INCOME_RADIUS);
        long now = level.m_46467_();
        // With Long.MIN_VALUE as the default, a node's first strike is never held back.
        if (gp == null || data.econ(gp).getLevel() < Config.airStrikesAppearAtStage()
                || now < STRIKE_READY.getOrDefault(gp, Long.MIN_VALUE)) return;
        // The attacker stays the target unless something strictly heavier is found; ties keep the
        // earlier one. The attacker counts even when it is outside the node's box.
        LivingEntity strongest = attacker;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, new AABB(gp.m_122646_()).m_82400_(INCOME_RADIUS),
                e -> e.m_6084_() && (e instanceof Enemy || Factions.isInfected(e)) && !Factions.isSparedByVillage(e))) {
            if (e.m_21233_() > strongest.m_21233_()) strongest = e;
        }
        // The cooldown starts when the strike is called. A multiplier of 0.5 gives 3000 ticks, and
        // the product is truncated to whole ticks.
        STRIKE_READY.put(gp, now + (long) (STRIKE_COOLDOWN * Config.airStrikeCooldownMult()));
        AirStrikeManager.launch(level, strongest);
    }

    /** The records above belong to the stopping server. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Static fields outlive a server within the same JVM. Without this, a later world would
        // inherit this world's positions and cooldowns.
        SUNSET_SLOT.clear();
        BIRTHS.clear();
        SURVEY_BACKOFF.clear();
        REMOVED.clear();
        STRIKE_READY.clear();
    }
}
