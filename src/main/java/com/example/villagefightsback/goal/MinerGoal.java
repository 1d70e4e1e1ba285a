package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.ModProfiler;
import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.MinerRole;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Miner job — a miner villager digs out infection-rich blocks, SANCTIONS them, carries the
 * resulting emerald and delivers it to the nearest brain node (or drops it after a timeout).
 *
 * Digging runs on the goal's own break progress: each tick advances the crack stage shown via
 * destroyBlockProgress, and the block is removed once the computed break time is reached.
 *
 * When the pathfinder cannot reach a target, the miner digs a corridor toward it instead of
 * giving up right away; only if no diggable obstacle exists is the target put on an avoidance
 * list for a while.
 */
public class MinerGoal extends Goal {

    private static final int    SELECT_THROTTLE = 10;
    private static final double SEARCH_RANGE    = 48.0;
    private static final double REACH_SQR       = 3.2 * 3.2;
    private static final double FEED_RANGE_SQR  = 3.0 * 3.0;
    private static final double BRAIN_NODE_RANGE = 160.0;
    private static final double SPEED = 0.95;
    private static final int    REPATH = 10;

    private final Villager villager;
    private boolean carrying;
    private int carryTicks;
    private BlockPos target;
    private int seekTicks;
    // Rich blocks we gave up on, mapped to the game time at which they may be picked again.
    // nearestRich and the local scan skip them.
    private static final int    CARRY_TIMEOUT = 1200;  // 60 s -> drop the emerald as an item
    private static final int    SEEK_TIMEOUT  = 160;   // 8 s chasing one block before marking it unreachable
    private static final long   BLACKLIST_TICKS = 600L;// ~30 s before we retry a given rich block
    private static final int    LOCAL_SCAN_RXZ = 6;    // local block-scan radius when the lane lookup fails
    private static final int    LOCAL_SCAN_RY  = 4;
    private final HashMap<Long, Long> avoid = new HashMap<>();

    private BlockPos brainNode;

    // navigation / digging state
    private int repathTimer;
    private BlockPos navTarget;   // last target pathed toward
    private BlockPos digPos;
    private int digTicks;
    private int digTotal;
    // true while breaking a corridor obstacle rather than a rich target
    private boolean digObstacle;

    public MinerGoal(Villager villager) {
        this.villager = villager;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private Level level() { return villager.m_9236_(); }

    private boolean fighting() {
        return villager.m_5448_() != null && villager.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8036_() {
        if (fighting() || !MinerRole.isMiner(villager)) return false;
        if (!(level() instanceof ServerLevel sl)) return false;
        if (!carrying && villager.m_21205_().m_41720_() != Items.f_42385_) equipTool(Items.f_42385_);
        if (carrying) return true;
        if (target != null) return true;   // a selected target keeps the goal running
        // canUse runs only every other tick, so the throttle window is two ticks wide
        if (villager.f_19797_ % SELECT_THROTTLE > 1) return false;
        // time the rich-block lookup
        long profStart = ModProfiler.now();
        try {
            pruneAvoid(sl.m_46467_());
            InfectionData inf = InfectionData.get(sl);
            BlockPos r = inf.nearestRich(villager.m_20183_(), SEARCH_RANGE, avoid.keySet());
            if (r == null) r = localRichScan(sl, inf);   // lane found nothing -> scan the blocks around us
            if (r == null) return false;
            target = r; seekTicks = 0;
            return true;
        } finally {
            ModProfiler.add("ai.miner", profStart);
        }
    }

    private void pruneAvoid(long now) { avoid.values().removeIf(expiry -> expiry <= now); }

    /**
     * Neighbour block-scan fallback for rich blocks the infection data doesn't know about yet.
     * Scans a small box around the villager, registers every rich block found and returns the
     * nearest one. Called only when the lane lookup finds nothing.
     */
    private BlockPos localRichScan(ServerLevel sl, InfectionData inf) {
        BlockPos here = villager.m_20183_();
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dx = -LOCAL_SCAN_RXZ; dx <= LOCAL_SCAN_RXZ; dx++) {
            for (int dz = -LOCAL_SCAN_RXZ; dz <= LOCAL_SCAN_RXZ; dz++) {
                for (int dy = -LOCAL_SCAN_RY; dy <= LOCAL_SCAN_RY; dy++) {
                    m.m_122178_(here.m_123341_() + dx, here.m_123342_() + dy, here.m_123343_() + dz);
                    if (avoid.containsKey(m.m_121878_())) continue;
                    if (BlockMatcher.isRich(sl.m_8055_(m))) {
                        inf.addRich(m.m_121878_());           // register with the infection data
                        double d = m.m_123331_(here);
                        if (d < bestD) { bestD = d; best = m.m_7949_(); }
                    }
                }
            }
        }
        return best;
    }

    @Override
    public boolean m_8045_() {
        if (fighting() || !MinerRole.isMiner(villager)) return false;
        return carrying || target != null || digPos != null;
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8056_() {
        // water costs nothing extra to path through
        villager.m_21441_(BlockPathTypes.WATER, 0.0F);
        if (!carrying) equipTool(Items.f_42385_);
    }

    @Override
    public void m_8041_() {
        villager.m_21573_().m_26573_();
        navTarget = null;
        clearDig();
    }

    @Override
    public void m_8037_() {
        if (villager.m_5803_()) villager.m_5796_();
        villager.m_6274_().m_21936_(MemoryModuleType.f_26370_);

        if (!(level() instanceof ServerLevel sl)) return;

        // continue an in-progress dig (target or corridor obstacle)
        if (digPos != null) { tickDig(sl); return; }

        if (carrying) { tickDeliver(sl); return; }

        InfectionData inf = InfectionData.get(sl);
        pruneAvoid(sl.m_46467_());

        // a rich block right next to us is mined at once, before chasing the selected target
        BlockPos here = villager.m_20183_();
        for (BlockPos n : BlockPos.m_121940_(here.m_7918_(-1, -2, -1), here.m_7918_(1, 2, 1))) {
            if (BlockMatcher.isRich(sl.m_8055_(n))) {
                avoid.remove(n.m_121878_());                // we can reach it — clear any stale avoidance
                target = n.m_7949_(); seekTicks = 0;
                startDig(target, false);
                return;
            }
        }

        // re-check the current target is still rich; else pick the nearest rich block not avoided
        if (target != null && !BlockMatcher.isRich(sl.m_8055_(target))) { inf.removeRich(target.m_121878_()); target = null; }
        if (target == null || avoid.containsKey(target.m_121878_())) {
            target = inf.nearestRich(here, SEARCH_RANGE, avoid.keySet());
            if (target == null) target = localRichScan(sl, inf);  // fallback: scan the blocks around us
            seekTicks = 0;
            if (target == null) return;
        }
        // gaze at the target while working toward it
        Vec3 c = Vec3.m_82512_(target);
        villager.m_21563_().m_24946_(c.f_82479_, c.f_82480_, c.f_82481_);

        // within digging range of the target itself -> dig; else travel
        if (villager.m_20182_().m_82557_(c) <= REACH_SQR) { seekTicks = 0; startDig(target, false); return; }
        navigate(target);
        // the navigation has stopped while we still have a target: after a few ticks of seeking,
        // treat the target as unreachable
        boolean unreachable = villager.m_21573_().m_26571_() && seekTicks > SELECT_THROTTLE;
        // chasing past the budget -> dig toward it. If nothing can be dug, avoid the target for a
        // while and reselect.
        if (++seekTicks > SEEK_TIMEOUT || unreachable) {
            if (digTowards(sl, target)) { seekTicks = 0; return; }
            avoid.put(target.m_121878_(), sl.m_46467_() + BLACKLIST_TICKS);
            villager.m_21573_().m_26573_();
            target = null; seekTicks = 0;
        }
    }

    private void tickDeliver(ServerLevel sl) {
        if (++carryTicks > CARRY_TIMEOUT) { dropEmerald(sl); return; }
        // keep the current node; re-pick only when it is no longer registered
        if (brainNode == null || !isBrainNode(sl, brainNode)) brainNode = findBrainNode(sl);
        if (brainNode == null) return;
        Vec3 c = Vec3.m_82512_(brainNode);
        villager.m_21563_().m_24946_(c.f_82479_, c.f_82480_, c.f_82481_);
        double dx = villager.m_20185_() - c.f_82479_, dz = villager.m_20189_() - c.f_82481_;
        if (dx * dx + dz * dz <= FEED_RANGE_SQR) {
            BrainNodeData data = BrainNodeData.get(sl.m_7654_());
            // book this delivery in the node's economy ledger
            data.econ(GlobalPos.m_122643_(sl.m_46472_(), brainNode.m_7949_())).addEmeralds(1);
            sl.m_5594_(null, villager.m_20183_(), SoundEvents.f_144243_, SoundSource.NEUTRAL, 0.6f, 1.4f);
            carrying = false; carryTicks = 0; brainNode = null;
            equipTool(Items.f_42385_);
        } else navigate(brainNode);
    }

    private void dropEmerald(ServerLevel sl) {
        ItemEntity drop = new ItemEntity(sl, villager.m_20185_(), villager.m_20186_() + 0.5, villager.m_20189_(), new ItemStack(Items.f_42616_));
        sl.m_7967_(drop);
        carrying = false; carryTicks = 0; brainNode = null;
        equipTool(Items.f_42385_);
    }

    /**
     * Throttled path toward {@code to}; only re-path when the target changes or we're stalled, so we
     * don't null out our own path with a per-tick moveTo.
     */
    private void navigate(BlockPos to) {
        boolean sameTarget = to.equals(navTarget);
        if (!sameTarget) {
            villager.m_21573_().m_26519_(to.m_123341_() + 0.5, to.m_123342_() + 0.5, to.m_123343_() + 0.5, SPEED);
            navTarget = to.m_7949_();
            repathTimer = REPATH;
        } else if (villager.m_21573_().m_26571_()) {
            if (--repathTimer <= 0) {
                villager.m_21573_().m_26519_(to.m_123341_() + 0.5, to.m_123342_() + 0.5, to.m_123343_() + 0.5, SPEED);
                repathTimer = REPATH;
            }
        }

        // in water or lava, push gently toward the target with a slight upward bias
        if (villager.m_20069_() || villager.m_5842_()) {
            Vec3 toT = Vec3.m_82512_(to).m_82546_(villager.m_20182_());
            if (toT.m_82556_() > 1.0E-4) {
                toT = toT.m_82541_().m_82490_(0.05);
                villager.m_20256_(villager.m_20184_().m_82520_(toT.f_82479_, toT.f_82480_ + 0.01, toT.f_82481_));
            }
        }
    }

    /**
     * Begin breaking one block (a dig target or a corridor obstacle): equip the matching tool and
     * work out how many ticks the break takes.
     */
    private void startDig(BlockPos pos, boolean obstacle) {
        digPos = pos.m_7949_();
        digTicks = 0;
        digObstacle = obstacle;
        BlockState s = level().m_8055_(pos);
        equipTool(toolFor(s));
        float hardness = s.m_60800_(level(), pos);
        if (hardness <= 0) { digTotal = 1; return; }
        ItemStack tool = villager.m_21205_();
        boolean canHarvest = !s.m_60834_() || tool.m_41735_(s);
        float perTick = tool.m_41691_(s) / hardness / (canHarvest ? 30f : 100f);
        digTotal = Math.max(1, (int) Math.ceil(1.0f / perTick));
    }

    private void tickDig(ServerLevel sl) {
        BlockState s = sl.m_8055_(digPos);
        if (digObstacle) {
            if (!canDigObstacle(s, sl, digPos)) { clearDig(); return; }   // nothing left to dig here
            digTicks++;
            int stage = (int) Math.min(9, (digTicks * 10L) / Math.max(1, digTotal));
            sl.m_6801_(villager.m_19879_(), digPos, stage);
            villager.m_6674_(InteractionHand.MAIN_HAND);
            villager.m_21563_().m_24946_(digPos.m_123341_() + 0.5, digPos.m_123342_() + 0.5, digPos.m_123343_() + 0.5);
            if (digTicks >= digTotal) {
                // break with drops; the navigation can then path through the gap
                sl.m_46961_(digPos, true);
                clearDig();
            }
            return;
        }
        // target dig: re-verify it's still rich
        if (!BlockMatcher.isRich(s)) { InfectionData.get(sl).removeRich(digPos.m_121878_()); clearDig(); target = null; return; }
        digTicks++;
        int stage = (int) Math.min(9, (digTicks * 10L) / Math.max(1, digTotal));
        sl.m_6801_(villager.m_19879_(), digPos, stage);
        villager.m_6674_(InteractionHand.MAIN_HAND);
        villager.m_21563_().m_24946_(digPos.m_123341_() + 0.5, digPos.m_123342_() + 0.5, digPos.m_123343_() + 0.5);

        if (digTicks >= digTotal) {
            // SANCTION: remove the block without drops and carry an emerald instead
            InfectionData id = InfectionData.get(sl);
            id.sanction(digPos.m_121878_(), sl.m_46467_());
            id.removeRich(digPos.m_121878_());
            id.decConverted();
            sl.m_46961_(digPos, false);
            villager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42616_));
            villager.m_21409_(EquipmentSlot.MAINHAND, 1.0f);
            carrying = true; carryTicks = 0; target = null;
            clearDig();
        }
    }

    /**
     * The pathfinder can't reach the target: carve a corridor toward it. Probes the forward face
     * (feet and head height), the floor when the target is below, the block above the head when it
     * is above, and the straight faces when moving diagonally; starts digging the first diggable one.
     * @return true if a block is now being dug
     */
    private boolean digTowards(ServerLevel sl, BlockPos tgt) {
        BlockPos feet = villager.m_20183_();
        int sx = Integer.compare(tgt.m_123341_(), feet.m_123341_());
        int sz = Integer.compare(tgt.m_123343_(), feet.m_123343_());
        List<BlockPos> tries = new ArrayList<>();
        BlockPos front = feet.m_7918_(sx, 0, sz);
        tries.add(front);            // forward, feet height
        tries.add(front.m_7494_());  // forward, head height
        if (tgt.m_123342_() < feet.m_123342_()) tries.add(feet.m_7495_());          // target below: floor
        if (tgt.m_123342_() > feet.m_123342_()) tries.add(feet.m_6630_(2));         // target above: above the head
        if (sx != 0 && sz != 0) {    // diagonal: clear the straight faces too
            tries.add(feet.m_7918_(sx, 0, 0)); tries.add(feet.m_7918_(sx, 1, 0));
            tries.add(feet.m_7918_(0, 0, sz)); tries.add(feet.m_7918_(0, 1, sz));
        }
        for (BlockPos o : tries) {
            if (canDigObstacle(sl.m_8055_(o), sl, o)) { startDig(o, true); return true; }
        }
        return false;
    }

    /** Diggable-obstacle test: not air, solid, not an infection, not one of this mod's blocks, not
     *  cobblestone, breakable, and below obsidian-tier blast resistance. */
    private static boolean canDigObstacle(BlockState s, Level level, BlockPos pos) {
        if (s.m_60795_() || !s.m_280555_()) return false;
        if (BlockMatcher.isInfection(s)) return false;            // never delete infection directly
        Block b = s.m_60734_();
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
        if (id != null) {
            if (id.m_135827_().equals("thevillagefightsback")) return false; // our own blocks
            if (id.m_135815_().contains("cobblestone")) return false;
        }
        float hardness = s.m_60800_(level, pos);
        if (hardness < 0) return false;                           // bedrock & kin: never
        return b.m_7325_() < 1200.0f;                             // skip obsidian-tier
    }

    private void clearDig() {
        if (digPos != null && level() instanceof ServerLevel sl) sl.m_6801_(villager.m_19879_(), digPos, -1);
        digPos = null;
        digObstacle = false;
    }

    /** Put a fresh copy of the item in the main hand; it is never dropped on death. */
    private void equipTool(Item item) {
        villager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
        villager.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
    }

    /** Pickaxe for a block, chosen by its tool-requirement tag. */
    private static Item toolFor(BlockState s) {
        if (s.m_204336_(BlockTags.f_144280_)) return Items.f_42386_;
        if (s.m_204336_(BlockTags.f_144283_)) return Items.f_42384_;
        return Items.f_42385_;
    }

    // ───────────────────────── brain-node lookup ────────────

    private boolean isBrainNode(ServerLevel sl, BlockPos pos) {
        return BrainNodeData.get(sl.m_7654_()).blocks().contains(GlobalPos.m_122643_(sl.m_46472_(), pos.m_7949_()));
    }

    private BlockPos findBrainNode(ServerLevel sl) {
        BlockPos from = villager.m_20183_();
        BlockPos best = null; double bestD = BRAIN_NODE_RANGE * BRAIN_NODE_RANGE;
        for (GlobalPos gp : BrainNodeData.get(sl.m_7654_()).blocks()) {
            if (!gp.m_122640_().equals(sl.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(from);
            if (d <= bestD) { bestD = d; best = gp.m_122646_(); }
        }
        return best;
    }
}
