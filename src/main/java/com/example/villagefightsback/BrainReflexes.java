/*
 * Reacts to harm around each brain node. Forge event hooks record villager, guard and golem
 * deaths, per-player kill times, and breaks of fake cobble or fake obsidian wall blocks into a
 * per-node State kept in STATES. tick later reads that State and spends the node's emeralds on
 * responses. Every hook and every tick maps a position to the nearest brain node within RADIUS, so
 * events out of that range are ignored. evaluate prunes the time windows first, then checks its
 * rules in a fixed order, each gated by stage, cooldown and a successful spend. STATES lives only
 * in memory: tick drops entries for nodes no longer known, and server stop empties it.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The brain's reflexes: records deaths and gate breaks near each brain node, spends the node's
 * emeralds on reactive actions, and keeps a short per-node deployment log.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrainReflexes {
    private BrainReflexes() {}

    /**
     * GUARD_ID is used both to classify deaths by registry key and to look up the type to spawn.
     * If no such type is registered, guardType returns null and spawnInside spawns nothing.
     */
    private static final ResourceLocation GUARD_ID =
            new ResourceLocation("guardvillagers", "guard");

    /**
     * Radius in blocks for the node lookup, the POI count, the fire scan and the entity boxes. It
     * is not final, so code in the package can change it.
     */
    static double RADIUS = 100.0;
    private static final double WITHER_RADIUS = 200.0;
    /**
     * Windows and cooldowns are in game ticks at 20 per second, so 12_000 is ten minutes and 100
     * is five seconds.
     */
    private static final long WIN_10M = 12_000L;
    private static final long WIN_5M = 6_000L;
    private static final long WIN_3M = 3_600L;
    private static final long WIN_5S = 100L;
    private static final long CD_1M = 1_200L;
    private static final long CD_5M = 6_000L;
    private static final long CD_10M = 12_000L;
    private static final long CD_30M = 36_000L;

    /** Scales an initiative cooldown by the configured multiplier. */
    private static long cd(long base) {
        // The cast truncates toward zero; for example, a multiplier of 0.5 turns cd(CD_10M) into
        // 6_000 ticks. Only initiative cooldowns pass through here; the fire and mega-expansion
        // cooldowns use CD_1M unscaled.
        return (long) (base * Config.brainInitiativeCooldownMult());
    }

    /**
     * The same predicate is used against a section's palette to skip whole sections and against
     * single block states in the scan, so both checks agree on what counts as fire.
     */
    private static final java.util.function.Predicate<net.minecraft.world.level.block.state.BlockState>
            IS_FIRE = s -> s.m_60713_(net.minecraft.world.level.block.Blocks.f_50083_)
            || s.m_60713_(net.minecraft.world.level.block.Blocks.f_50084_);
    /**
     * The peacetime spawn and the Lure Tower and Barracks settlers stop once the POI count
     * gathered in evaluate reaches this cap.
     */
    private static final int BED_CAP = 100;

    /**
     * Per-node memory written by the event hooks and consumed by evaluate. Hooks append times, so
     * deques are oldest first and prune removes from the front. Cooldown fields hold the game time
     * when an action may next run, so 0 means ready. Gate-break fields use Long.MIN_VALUE for no
     * pending break.
     */
    private static final class State {
        final ArrayDeque<Long> villagerKills = new ArrayDeque<>();
        final ArrayDeque<Long> guardKills = new ArrayDeque<>();
        final Map<java.util.UUID, ArrayDeque<Long>> playerKills = new HashMap<>();
        long cdDarius;
        /**
         * Starting at 0 means the peacetime rule can first fire only once game time exceeds
         * WIN_10M.
         */
        long lastVillagerKill = 0L;
        boolean pendingVillagerKill;
        boolean pendingGolemKill;
        long lastInnerGateBreak = Long.MIN_VALUE;
        long lastOuterGateBreak = Long.MIN_VALUE;
        /**
         * firstHurtFiredStage starts at 0, so a hit can arm the lure once the economy level
         * exceeds 0, and again after each later level gain.
         */
        boolean firstHurtArmed;
        int firstHurtFiredStage;
        long cdPeacetime, cdGuard, cdGolem, cdBarracks, cdLure, cdFireExtinguish, cdMegaExpansion;
        final ArrayDeque<String> log = new ArrayDeque<>();
    }

    private static final Map<GlobalPos, State> STATES = new HashMap<>();

    private static State state(GlobalPos node) {
        // A node seen for the first time gets a fresh State with every cooldown ready.
        return STATES.computeIfAbsent(node, k -> new State());
    }

    /** The node's recent deployment log, oldest first. */
    public static List<String> logFor(GlobalPos node) {
        State s = STATES.get(node);
        // Returns a copy, so callers cannot alter the stored log. An unknown node yields an empty
        // list without creating a State.
        return s == null ? List.of() : new ArrayList<>(s.log);
    }

    /** Logs an outside action to the brain node nearest the position, if there is one in range. */
    public static void logExternal(ServerLevel level, BlockPos pos, String message) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        GlobalPos node = BrainNodeEvents.nearestBrainNode(data, level, pos, RADIUS);
        if (node == null) return;
        log(state(node), level, message);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // STATES is static, so clearing it keeps kill records and cooldowns from one server run
        // out of the next.
        STATES.clear();
    }

    // =========================================================================
    // Event hooks
    // =========================================================================

    @SubscribeEvent
    public static void onVillagerHurt(LivingHurtEvent event) {
        LivingEntity v = event.getEntity();
        // EmeraldgerEntity instances are Villagers but are excluded here and in onDeath.
        if (!(v instanceof Villager) || v instanceof EmeraldgerEntity) return;
        if (!(v.m_9236_() instanceof ServerLevel sl)) return;
        // Only hits with a living attacker count; environmental damage doesn't arm the first-hurt lure.
        if (!(event.getSource().m_7639_() instanceof LivingEntity)) return;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        GlobalPos node = BrainNodeEvents.nearestBrainNode(data, sl, v.m_20183_(), RADIUS);
        if (node == null) return;
        State s = state(node);
        // The lure arms only while the fired stage is below the current level, so each level
        // grants one lure. For example, after firing at level 2, hits do nothing until the level
        // reaches 3.
        if (s.firstHurtFiredStage < data.econ(node).getLevel()) s.firstHurtArmed = true;
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity v = event.getEntity();
        if (!(v.m_9236_() instanceof ServerLevel sl)) return;
        boolean villager = v instanceof Villager && !(v instanceof EmeraldgerEntity);
        boolean golem = v instanceof net.minecraft.world.entity.animal.IronGolem;
        boolean guard = GUARD_ID.equals(
                net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(v.m_6095_()));
        // The branches below give precedence to villager, then guard, then golem. A golem is
        // recorded only when neither of the other tests matched.
        if (!villager && !golem && !guard) return;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        GlobalPos node = BrainNodeEvents.nearestBrainNode(data, sl, v.m_20183_(), RADIUS);
        if (node == null) return;
        State s = state(node);
        long now = sl.m_46467_();
        if (villager) {
            s.villagerKills.addLast(now);
            s.lastVillagerKill = now;
            // Pending flags are booleans, not counts, so several deaths before the next evaluation
            // produce one response.
            s.pendingVillagerKill = true;
        } else if (guard) {
            s.guardKills.addLast(now);
        } else {
            s.pendingGolemKill = true;
        }
        // guilt ledger: who did it, and how recently
        if (villager || guard) {
            net.minecraft.world.entity.Entity attacker = event.getSource().m_7639_();
            // Only non-creative players are charged; any other attacker leaves the ledger
            // unchanged.
            if (attacker instanceof Player p && !p.m_7500_()) {
                ArrayDeque<Long> dq = s.playerKills.computeIfAbsent(p.m_20148_(), k -> new ArrayDeque<>());
                dq.addLast(now);
            }
        }
    }

    /** Whether this player caused 3+ villager/guard deaths near this node in the last 3 minutes.
     *  Creative and spectator players never count. */
    public static boolean isDangerousPlayer(ServerLevel level, Player player, GlobalPos node) {
        if (node == null || player.m_7500_() || player.m_5833_()) return false;
        State s = STATES.get(node);
        if (s == null) return false;
        ArrayDeque<Long> dq = s.playerKills.get(player.m_20148_());
        if (dq == null) return false;
        long now = level.m_46467_();
        int recent = 0;
        // Counts in-window entries itself instead of relying on prune, so the answer is right
        // between ticks. For example, kills 100, 2_000 and 3_500 ticks ago all fall within WIN_3M,
        // giving 3 and true.
        for (long t : dq) if (now - t <= WIN_3M) recent++;
        return recent >= 3;
    }

    @SubscribeEvent
    public static void onWallBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        var block = event.getState().m_60734_();
        // Obsidian is tested first, and a block counts as cobble only if it isn't obsidian. Each
        // kind is then checked against its own plan and block type, so fake blocks outside the
        // plans record nothing.
        boolean obsidian = block instanceof FakeObsidianBlock;
        boolean cobble = !obsidian && block instanceof FakeCobblestoneBlock;
        if (!obsidian && !cobble) return;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        BlockPos pos = event.getPos();
        GlobalPos node = BrainNodeEvents.nearestBrainNode(data, sl, pos, RADIUS);
        if (node == null) return;
        long now = sl.m_46467_();
        if (obsidian) {
            var outer = data.getOuterWallPlan(node);
            if (belongsTo(outer, pos, WallBlock.BlockType.FAKE_OBSIDIAN)) {
                state(node).lastOuterGateBreak = now;
            }
        } else {
            var inner = data.getWallPlan(node);
            if (belongsTo(inner, pos, WallBlock.BlockType.FAKE_COBBLE)) {
                state(node).lastInnerGateBreak = now;
            }
        }
    }

    private static boolean belongsTo(
            @org.jetbrains.annotations.Nullable com.example.villagefightsback.wall.WallPlan plan,
            BlockPos pos, WallBlock.BlockType type) {
        if (plan == null) return false;
        com.example.villagefightsback.wall.WallBlock wb = plan.blockAt(pos);
        // A position outside the plan has no WallBlock and yields false.
        return wb != null && wb.type() == type;
    }

    // =========================================================================
    // Tick — all reactions for every node whose brain position is loaded
    // =========================================================================

    public static void tick(net.minecraft.server.MinecraftServer server, BrainNodeData data) {
        // Drops State for nodes that no longer exist, before iterating, so removed nodes lose
        // their history.
        STATES.keySet().retainAll(data.blocks());
        // Iterates over a copy of the node set rather than the live collection.
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null) continue;
            // Nodes whose brain position isn't loaded keep their State, but nothing is evaluated
            // or spent for them.
            if (!level.m_46749_(gp.m_122646_())) continue;
            evaluate(level, data, gp, state(gp), data.econ(gp), data.econ(gp).getLevel(),
                    level.m_46467_());
        }
    }

    private static void evaluate(ServerLevel level, BrainNodeData data, GlobalPos gp, State s,
                                  BrainNodeData.Econ econ, int stage, long now) {
        // Pruning first makes the size checks below count only kills inside their windows.
        prune(s, now);
        BlockPos brain = gp.m_122646_();
        var inner = data.getWallPlan(gp);
        // The POI count near the brain, within RADIUS, gates the rules that add residents or
        // settlers.
        long beds = level.m_8904_().m_27121_(
                h -> h.m_203565_(PoiTypes.f_218060_), brain, (int) RADIUS,
                PoiManager.Occupancy.ANY);

        // ---- Reactive rules, checked in order ----

        // Config switches: fire dousing and mega-expansion mode.
        if (Config.brainExtinguishesFire() && now >= s.cdFireExtinguish) {
            int doused = extinguishFire(level, brain, (int) RADIUS);
            if (doused > 0 && econ.spendEmeralds(1)) {
                s.cdFireExtinguish = now + CD_1M;
                log(s, level, "Fire doused (" + doused + ", -1)");
            }
        }
        // This rule spends no emeralds; it passes a random value from 0 to 4 to the settler
        // summon.
        if (Config.megaExpansionMode() && now >= s.cdMegaExpansion && inner != null) {
            ExpansionManager.summonReflexSettler(level, gp, inner, level.f_46441_.m_188503_(5));
            s.cdMegaExpansion = now + CD_1M;
            log(s, level, "Mega-expansion settler sent");
        }

        // First hurt: a resident was attacked → send a Golem Factory settler, once per stage.
        if (s.firstHurtArmed) {
            if (!econ.spendEmeralds(10)) return;                     // stays armed; everything else waits
            ExpansionManager.summonReflexSettler(level, gp, inner, 2);
            // Storing the stage rather than a plain flag lets onVillagerHurt re-arm at the next
            // level.
            s.firstHurtArmed = false; s.firstHurtFiredStage = stage;
            log(s, level, "Settler sent: Golem Factory (-10)");
        }
        // Inner gate: reseal broken doors within 5 s of a break.
        if (stage >= 1 && s.lastInnerGateBreak != Long.MIN_VALUE
                && now - s.lastInnerGateBreak <= WIN_5S && inner != null) {
            // regenDoors returns false only when it could not pay. The break time is then kept and
            // the reseal retried each tick until WIN_5S has passed. Otherwise the pending break is
            // cleared.
            s.lastInnerGateBreak = regenDoors(level, inner, WallBlock.BlockType.FAKE_COBBLE, econ, 1, s,
                    "door") ? Long.MIN_VALUE : s.lastInnerGateBreak;
        }
        // Outer gate: the same from stage 3, at a higher price.
        if (stage >= 3 && s.lastOuterGateBreak != Long.MIN_VALUE
                && now - s.lastOuterGateBreak <= WIN_5S) {
            // The outer plan is fetched only when an outer break is pending; a node without one
            // keeps its pending time until the window lapses.
            var outer = data.getOuterWallPlan(gp);
            if (outer != null) {
                s.lastOuterGateBreak = regenDoors(level, outer, WallBlock.BlockType.FAKE_OBSIDIAN,
                        econ, 10, s, "outer door") ? Long.MIN_VALUE : s.lastOuterGateBreak;
            }
        }
        // Kill responses.
        if (stage >= 1 && s.pendingVillagerKill) {
            // The flag is cleared before the cooldown and spend checks, so a kill during the guard
            // cooldown or with too few emeralds is dropped, not queued.
            s.pendingVillagerKill = false;
            if (now >= s.cdGuard && econ.spendEmeralds(3)) {
                spawnInside(level, brain, guardType());
                s.cdGuard = now + cd(CD_10M);
                log(s, level, "Guard raised (-3)");
            }
        }
        // Nothing is consumed here. While five deaths remain in the ten-minute window, another
        // golem can come each time cd(CD_5M) expires.
        if (stage >= 1 && s.villagerKills.size() >= 5 && now >= s.cdGolem
                && econ.spendEmeralds(9)) {
            spawnInside(level, brain, EntityType.f_20460_);
            s.cdGolem = now + cd(CD_5M);
            log(s, level, "Iron golem forged (-9)");
        }
        if (stage >= 3 && s.pendingGolemKill) {
            s.pendingGolemKill = false;
            // As with guards, the golem-death flag is spent even when the cooldown, the bed cap or
            // the price blocks the settler.
            if (now >= s.cdLure && beds < BED_CAP && econ.spendEmeralds(12)) {
                ExpansionManager.summonReflexSettler(level, gp, inner, 4);
                s.cdLure = now + cd(CD_30M);
                log(s, level, "Settler sent: Lure Tower (-12)");
            }
        }
        // Sustained pressure: 3 guard deaths in 10 min → Barracks, at most once per cooldown.
        if (stage >= 2 && s.guardKills.size() >= 3 && now >= s.cdBarracks
                && beds < BED_CAP && econ.spendEmeralds(12)) {
            ExpansionManager.summonReflexSettler(level, gp, inner, 3);
            s.cdBarracks = now + cd(CD_30M);
            log(s, level, "Settler sent: Barracks (-12)");
        }
        // General Darius: a Wither Storm in reach or a heavy threat near the node.
        // Never a second one while another is still near the brain.
        boolean witherStorm = Factions.findNearestWitherStorm(level, net.minecraft.world.phys.Vec3.m_82512_(brain),
                WITHER_RADIUS) != null;
        // The cheap checks come first and short-circuit the entity scans, and the balance is
        // tested before spending. The wither search above still runs on every evaluation.
        if (stage >= 4 && now >= s.cdDarius && econ.getEmeralds() >= 64 && noDariusNear(level, brain)
                && (witherStorm || heavyThreatNear(level, brain, gp))
                && econ.spendEmeralds(64)) {
            spawnDarius(level, gp, brain);
            s.cdDarius = now + cd(CD_5M);
            log(s, level, "General Darius marches (-64)");
        }
        // Peacetime: no villager death for 10 min → a new villager and a house settler.
        if (stage >= 1 && now >= s.cdPeacetime && beds < BED_CAP
                && now - s.lastVillagerKill > WIN_10M && econ.spendEmeralds(5)) {
            spawnInside(level, brain, EntityType.f_20492_);
            ExpansionManager.summonReflexSettler(level, gp, inner, 0);
            s.cdPeacetime = now + cd(CD_10M);
            log(s, level, "Villager + house settler (-5)");
        }
    }

    /** Douses fire within the radius, up to 32 blocks above and below the brain. Chunks whose
     *  sections cannot contain fire (per the section palette) are skipped without a block scan.
     *  Returns how many blocks were removed. */
    private static int extinguishFire(ServerLevel level, BlockPos brain, int radius) {
        // The vertical range is clamped to the level's build limits; the upper bound subtracts one
        // so yHi is a valid block height.
        int yLo = Math.max(level.m_141937_(), brain.m_123342_() - 32);
        int yHi = Math.min(level.m_151558_() - 1, brain.m_123342_() + 32);
        // Section indices covering yLo to yHi, used for the palette pre-check.
        int secLo = level.m_151564_(yLo), secHi = level.m_151564_(yHi);
        int xMin = brain.m_123341_() - radius, xMax = brain.m_123341_() + radius;
        int zMin = brain.m_123343_() - radius, zMax = brain.m_123343_() + radius;
        // Squared distances are computed in long so large radii cannot overflow int.
        long r2 = (long) radius * radius;
        int removed = 0;
        net.minecraft.core.BlockPos.MutableBlockPos m = new net.minecraft.core.BlockPos.MutableBlockPos();
        // Chunk coordinates come from shifting block coordinates right by 4. For example, a brain
        // at x=10 with radius 100 spans x from -90 to 110, so chunk columns -6 through 6.
        for (int cx = xMin >> 4; cx <= xMax >> 4; cx++) {
            for (int cz = zMin >> 4; cz <= zMax >> 4; cz++) {
                var chunk = level.m_7726_().m_7131_(cx, cz);
                // A chunk that isn't returned here is skipped without scanning.
                if (chunk == null) continue;
                boolean maybe = false;
                for (int idx = secLo; idx <= secHi && !maybe; idx++) {
                    var sec = chunk.m_183278_(idx);
                    // The loop stops at the first section that may hold fire. Sections that fail
                    // the empty test or whose palette has no fire are ruled out.
                    if (!sec.m_188008_() && sec.m_63002_(IS_FIRE)) maybe = true;
                }
                if (!maybe) continue;
                // Clips the chunk's 16x16 column to the square around the brain.
                int bx0 = Math.max(xMin, cx << 4), bx1 = Math.min(xMax, (cx << 4) + 15);
                int bz0 = Math.max(zMin, cz << 4), bz1 = Math.min(zMax, (cz << 4) + 15);
                for (int x = bx0; x <= bx1; x++) for (int z = bz0; z <= bz1; z++) {
                    long dx = x - brain.m_123341_(), dz = z - brain.m_123343_();
                    // Keeps the scan to a circle of the radius around the brain, rather than the
                    // full square.
                    if (dx * dx + dz * dz > r2) continue;
                    for (int y = yLo; y <= yHi; y++) {
                        // A single mutable position is reused for each lookup and removal,
                        // avoiding a new position per block.
                        if (IS_FIRE.test(level.m_8055_(m.m_122178_(x, y, z)))) {
                            level.m_7471_(m, false);
                            removed++;
                        }
                    }
                }
            }
        }
        return removed;
    }

    // =========================================================================
    // Internals
    // =========================================================================

    private static void prune(State s, long now) {
        while (!s.villagerKills.isEmpty() && now - s.villagerKills.peekFirst() > WIN_10M) s.villagerKills.removeFirst();
        while (!s.guardKills.isEmpty() && now - s.guardKills.peekFirst() > WIN_10M) s.guardKills.removeFirst();
        // Player deques trim at the shorter WIN_3M, and players with no recent kills are dropped
        // from the map entirely.
        s.playerKills.values().forEach(dq -> { while (!dq.isEmpty() && now - dq.peekFirst() > WIN_3M) dq.removeFirst(); });
        s.playerKills.values().removeIf(ArrayDeque::isEmpty);
    }

    /** Re-seal every missing door of the given type in the plan. Charged once if anything was missing;
     *  returns false, uncharged, when the pool can't cover it, and true otherwise. */
    private static boolean regenDoors(ServerLevel level, com.example.villagefightsback.wall.WallPlan plan,
                                      WallBlock.BlockType type, BrainNodeData.Econ econ, int cost,
                                      State s, String label) {
        List<WallBlock> missing = new ArrayList<>();
        for (WallBlock wb : plan.blocks()) {
            if (wb.type() != type) continue;
            // Compares only the block, not its full state, so a door in another state of the same
            // block counts as present.
            if (!level.m_8055_(wb.pos()).m_60713_(wb.toState().m_60734_())) missing.add(wb);
        }
        // Nothing missing counts as success, so the caller clears the pending break without
        // charging.
        if (missing.isEmpty()) return true;
        if (!econ.spendEmeralds(cost)) return false;
        // Flag 3 both notifies neighbours and sends the change to clients.
        for (WallBlock wb : missing) level.m_7731_(wb.pos(), wb.toState(), 3);
        log(s, level, "Resealed " + missing.size() + " " + label + "(s) (-" + cost + ")");
        return true;
    }

    private static void spawnInside(ServerLevel level, BlockPos brain, EntityType<?> type) {
        // A null type, such as an unregistered guard, spawns nothing.
        if (type == null) return;
        BlockPos spot = findInsideSpot(level, brain);
        Entity e = type.m_262496_(level, spot, net.minecraft.world.entity.MobSpawnType.EVENT);
        // Spawned villagers are always adults.
        if (e instanceof Villager v) v.m_6863_(false);
    }

    @org.jetbrains.annotations.Nullable
    private static EntityType<?> guardType() {
        return net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.containsKey(GUARD_ID)
                ? net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getValue(GUARD_ID) : null;
    }

    private static boolean noDariusNear(ServerLevel level, BlockPos brain) {
        // The box is the brain block inflated by RADIUS on every side, a cube rather than a
        // sphere.
        AABB box = new AABB(brain).m_82400_(RADIUS);
        return level.m_45976_(GeneralDariusEntity.class, box).isEmpty();
    }

    /** A dangerous player or a living enemy with 100+ max health near the node; infected entities are ignored. */
    private static boolean heavyThreatNear(ServerLevel level, BlockPos brain, GlobalPos node) {
        AABB box = new AABB(brain).m_82400_(RADIUS);
        for (net.minecraft.world.entity.LivingEntity e : level.m_6443_(
                net.minecraft.world.entity.LivingEntity.class, box, net.minecraft.world.entity.LivingEntity::m_6084_)) {
            if (com.example.villagefightsback.Factions.isInfected(e)) continue;
            if (e instanceof Player p) {
                if (isDangerousPlayer(level, p, node)) return true;
            } else if (e instanceof net.minecraft.world.entity.monster.Enemy && e.m_21233_() >= 100.0f) {
                return true;
            }
        }
        return false;
    }

    private static void spawnDarius(ServerLevel level, GlobalPos node, BlockPos brain) {
        GeneralDariusEntity d = ModEntities.GENERAL_DARIUS.get().m_20615_(level);
        // A null result aborts before any position lookup or placement.
        if (d == null) return;
        BlockPos spot = findInsideSpot(level, brain);
        d.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360f, 0f);
        d.m_6518_(level, level.m_6436_(spot), net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
        // The home node is set before the entity joins the level, and escort enrollment runs only
        // after it has been added.
        d.setHomeBrain(node);
        level.m_7967_(d);
        d.enrollEscort(level, Config.guardsWithGeneralDarius());
        level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_235898_,
                spot.m_123341_() + 0.5, spot.m_123342_() + 1, spot.m_123343_() + 0.5,
                30, 0.5, 0.8, 0.5, 0.02);
        level.m_5594_(null, spot, net.minecraft.sounds.SoundEvents.f_215740_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.2f, 0.6f);
    }

    /** A standable spot within 6 blocks of the brain (house-sized search), else the block above it. */
    private static BlockPos findInsideSpot(ServerLevel level, BlockPos brain) {
        for (int i = 0; i < 32; i++) {
            // Offsets range from -6 to 6 on each axis, and the brain's own column is skipped.
            int dx = level.f_46441_.m_188503_(13) - 6;
            int dz = level.f_46441_.m_188503_(13) - 6;
            if (dx == 0 && dz == 0) continue;
            // Heights are tried from two above down to three below, so the highest standable spot
            // in the column wins.
            for (int dy = 2; dy >= -3; dy--) {
                BlockPos p = brain.m_7918_(dx, dy, dz);
                if (standableAt(level, p)) return p;
            }
        }
        // After 32 misses it falls back to the block above the brain, without checking it.
        return brain.m_7494_();
    }

    private static boolean standableAt(ServerLevel level, BlockPos p) {
        // Tests the spot, the block above it, and the block below it against its upward face, so a
        // two-block-tall mob fits with footing.
        return level.m_8055_(p).m_60812_(level, p).m_83281_()
                && level.m_8055_(p.m_7494_()).m_60812_(level, p.m_7494_()).m_83281_()
                && level.m_8055_(p.m_7495_()).m_60783_(level, p.m_7495_(), net.minecraft.core.Direction.UP);
    }

    private static void log(State s, ServerLevel level, String msg) {
        // Divides the time read through the server by 24_000 ticks per day; for example, 50_000
        // gives Day 2. Entries past ten are dropped oldest first.
        long day = level.m_7654_().m_129783_().m_46468_() / 24000L;
        s.log.addLast("Day " + day + ": " + msg);
        while (s.log.size() > 10) s.log.removeFirst();
    }
}
