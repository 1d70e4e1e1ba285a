package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.AbstractBannerBlock;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the "animated build": instead of pasting a house in at once, its
 * blocks are placed a few per server tick.
 *
 * A {@link BuildJob} carries a fully pre-computed placement list (world
 * position -> target state). Each server tick it writes a handful of those
 * blocks, with the block's own place sound. When the last one lands, the
 * entities are spawned.
 *
 * Torches (and other fragile blocks) are deferred to the end of the list they
 * are handed, so they never pop off against a wall that isn't built yet.
 *
 * Everything is held in memory only. Pending builds and delayed TNT are
 * dropped when the server stops.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HouseBuildManager {

    /** Blocks written per server tick. With 20 ticks/s this is 60 blocks/s. */
    private static final int BLOCKS_PER_TICK = 3;

    static final int FLAGS = 2 | 16; // UPDATE_CLIENTS | UPDATE_KNOWN_SHAPE

    private HouseBuildManager() {}

    private static final List<BuildJob> JOBS = new ArrayList<>();
    private static final List<PendingTnt> DETONATIONS = new ArrayList<>();

    /** One TNT detonation queued for the next server tick. */
    private record PendingTnt(ServerLevel level, BlockPos pos, Runnable detonate) {}

    /** Touch off {@code detonate} one server tick from now, near {@code pos}. */
    public static void detonateNextTick(ServerLevel level, BlockPos pos, Runnable detonate) {
        DETONATIONS.add(new PendingTnt(level, pos.m_7949_(), detonate));
    }

    /**
     * One block write. {@code nbt} is a block-entity save-tag, present only
     * on placements that carry one.
     */
    public record Placement(BlockPos pos, BlockState state, CompoundTag nbt, boolean deferred) {}

    /** Queue a build. {@code order} must already be deferred-last; {@code loot}
     * non-null fills every container with that loot table. */
    public static void submit(ServerLevel level, List<Placement> order,
                              ResourceLocation loot, List<CompoundTag> entities) {
        submit(level, order, loot, entities, null);
    }

    /** As {@link #submit(ServerLevel, List, ResourceLocation, List)}, for a house centred on
     * {@code house}: when it is finished, {@link HouseBedFiller#fill} runs around it. */
    public static void submit(ServerLevel level, List<Placement> order, ResourceLocation loot,
                              List<CompoundTag> entities, BlockPos house) {
        if (order.isEmpty() && entities.isEmpty()) return;
        JOBS.add(new BuildJob(level, order, loot, entities, house));
    }

    /** True if a build is still queued, or a TNT is still waiting to go off,
     * within {@code radius} of {@code center}. */
    public static boolean hasPendingNear(ServerLevel level, BlockPos center, double radius) {
        double r2 = radius * radius;
        for (PendingTnt d : DETONATIONS) {
            if (d.level() == level && d.pos().m_123331_(center) <= r2) return true;
        }
        for (BuildJob j : JOBS) {
            if (j.level == level && j.cursor < j.order.size()
                && j.order.get(0).pos().m_123331_(center) <= r2) return true;
        }
        return false;
    }

    /**
     * Blocks that need their support in place before they are written, so
     * they go at the end of the build.
     */
    public static boolean isDeferred(BlockState s) {
        Block b = s.m_60734_();
        return b instanceof TorchBlock
            || b instanceof LanternBlock
            || b instanceof LadderBlock
            || b instanceof BellBlock
            || b instanceof BedBlock
            || b instanceof DoorBlock
            || b instanceof BaseRailBlock
            || b instanceof ButtonBlock
            || b instanceof LeverBlock
            || b instanceof BasePressurePlateBlock
            || b instanceof SignBlock
            || b instanceof AbstractBannerBlock
            || b instanceof VineBlock
            || b instanceof BushBlock
            || b instanceof CarpetBlock
            || b instanceof SnowLayerBlock
            // Anything that falls must be last, or early pieces drop away.
            || b instanceof FallingBlock
            || b instanceof ScaffoldingBlock
            || b instanceof ChainBlock
            || b instanceof RedStoneWireBlock
            || b instanceof FlowerPotBlock;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Touch off any due TNT before advancing the builds.
        if (!DETONATIONS.isEmpty()) {
            List<PendingTnt> due = new ArrayList<>(DETONATIONS);
            DETONATIONS.clear();
            for (PendingTnt d : due) {
                if (!d.level().m_46805_(d.pos())) continue; // chunk unloaded: drop
                try {
                    d.detonate().run();
                } catch (Throwable t) {
                    TheVillageFightsBack.LOGGER.error(
                        "[The Village Fights Back] TNT detonation failed at {}", d.pos(), t);
                }
            }
        }
        if (JOBS.isEmpty()) return;
        Iterator<BuildJob> it = JOBS.iterator();
        while (it.hasNext()) {
            if (it.next().step()) it.remove();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        JOBS.clear();
        DETONATIONS.clear();
    }

    private static final class BuildJob {
        private final ServerLevel level;
        private final List<Placement> order;
        private final ResourceLocation loot;
        private final List<CompoundTag> entities;
        private final BlockPos house;
        private int cursor;

        BuildJob(ServerLevel level, List<Placement> order,
                 ResourceLocation loot, List<CompoundTag> entities, BlockPos house) {
            this.level = level;
            this.order = order;
            this.loot = loot;
            this.entities = entities;
            this.house = house;
        }

        /** @return true when the build is finished and can be dropped. */
        boolean step() {
            try {
                if (cursor < order.size()) {
                    int end = Math.min(cursor + BLOCKS_PER_TICK, order.size());
                    while (cursor < end) {
                        Placement p = order.get(cursor);
                        level.m_7731_(p.pos(), p.state(), FLAGS);
                        // Restore the template's block-entity data, then give
                        // any container the loot table.
                        if (p.nbt() != null) loadBlockEntity(p);
                        if (loot != null
                            && level.m_7702_(p.pos()) instanceof RandomizableContainerBlockEntity c) {
                            c.m_59626_(loot, level.m_213780_().m_188505_());
                            c.m_6596_();
                        }
                        // Place sound on every fourth block, pitch varying with
                        // the position in the build.
                        if ((cursor & 3) == 0) {
                            level.m_5594_(null, p.pos(), p.state().m_60827_().m_56777_(),
                                SoundSource.BLOCKS, 0.4F, 0.9F + (cursor % 5) * 0.05F);
                        }
                        cursor++;
                    }
                    return false;
                }
                placeEntities();
                if (house != null) HouseBedFiller.fill(level, house);
                return true;
            } catch (Throwable t) {
                // A bad template must not wedge the queue: stop animating this
                // house and leave whatever was placed so far where it is.
                TheVillageFightsBack.LOGGER.error(
                    "[The Village Fights Back] house build animation aborted", t);
                return true;
            }
        }

        private void placeEntities() {
            for (CompoundTag nbt : entities) {
                try {
                    Entity e = EntityType.m_20645_(nbt, level, x -> x);
                    if (e != null) level.m_7967_(e);
                } catch (Throwable t) {
                    TheVillageFightsBack.LOGGER.error(
                        "[The Village Fights Back] failed to place a structure entity", t);
                }
            }
        }

        private void loadBlockEntity(Placement p) {
            BlockEntity be = level.m_7702_(p.pos());
            if (be == null) return;
            // X/Y/Z are rewritten to the placed position so the tag matches
            // the block entity it is loaded into.
            CompoundTag tag = p.nbt().m_6426_();
            tag.m_128405_("x", p.pos().m_123341_());
            tag.m_128405_("y", p.pos().m_123342_());
            tag.m_128405_("z", p.pos().m_123343_());
            be.m_142466_(tag);
            be.m_6596_();
        }
    }
}
