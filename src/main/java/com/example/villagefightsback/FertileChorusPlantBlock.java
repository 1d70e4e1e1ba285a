/*
 * A chorus-plant stem whose six side properties link to itself and to a flower block given at
 * construction, and whose downward side also links to ground. m_51710_ builds the whole state from
 * all six neighbours at placement, while m_7417_ recomputes one side each time a neighbour
 * changes. When m_7898_ reports the stem cannot survive, m_7417_ schedules a tick one game tick
 * ahead, and m_213897_ then removes the block if survival still fails. isGround, used by all of
 * these, accepts Blocks.f_50259_, a fertile end stone looked up lazily from the Forge registry, or
 * any state passing its m_60795_ and m_280555_ tests.
 */
package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChorusPlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Stem of the fertile chorus plant; connects to itself and to the fertile chorus flower. */
public class FertileChorusPlantBlock extends ChorusPlantBlock {
    /** Looked up from the registry on first use. */
    private static Block fertileEndStone;

    /**
     * A null lookup result is not cached, so the registry is queried again on each call until it
     * returns a block.
     */
    private static Block fertileEndStone() {
        if (fertileEndStone == null) {
            fertileEndStone = ForgeRegistries.BLOCKS.getValue(
                    new ResourceLocation("thevillagefightsback", "fertile_end_stone"));
        }
        return fertileEndStone;
    }

    /**
     * Checks run from most to least specific, so a block that is neither listed block still counts
     * as ground when it is not m_60795_ and passes m_280555_.
     */
    private static boolean isGround(BlockState state) {
        if (state.m_60713_(Blocks.f_50259_)) return true;
        Block fertile = fertileEndStone();
        if (fertile != null && state.m_60713_(fertile)) return true;
        return !state.m_60795_() && state.m_280555_();
    }

    /**
     * Resolved on every call through fertileFlower rather than once at construction.
     */
    private final Supplier<? extends Block> flowerSupplier;

    public FertileChorusPlantBlock(BlockBehaviour.Properties props, Supplier<? extends Block> flowerSupplier) {
        super(props);
        this.flowerSupplier = flowerSupplier;
    }

    private Block fertileFlower() {
        return flowerSupplier.get();
    }

    /**
     * Only the stem itself and the supplied flower link on any side; ground links only downward,
     * and callers add that case themselves.
     */
    private boolean connectsTo(BlockState neighbor) {
        return neighbor.m_60713_(this) || neighbor.m_60713_(fertileFlower());
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_51710_(ctx.m_43725_(), ctx.m_8083_());
    }

    @Override
    public BlockState m_51710_(BlockGetter level, BlockPos pos) {
        // Example: with a stem above, end stone below and air on all four sides, only the down and
        // up properties come out true.
        BlockState below = level.m_8055_(pos.m_7495_());
        BlockState above = level.m_8055_(pos.m_7494_());
        BlockState north = level.m_8055_(pos.m_122012_());
        BlockState east = level.m_8055_(pos.m_122029_());
        BlockState south = level.m_8055_(pos.m_122019_());
        BlockState west = level.m_8055_(pos.m_122024_());
        return this.m_49966_()
                .m_61124_(f_55153_, connectsTo(below) || isGround(below))
                .m_61124_(f_55152_, connectsTo(above))
                .m_61124_(f_55148_, connectsTo(north))
                .m_61124_(f_55149_, connectsTo(east))
                .m_61124_(f_55150_, connectsTo(south))
                .m_61124_(f_55151_, connectsTo(west));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // On failure the parent's update result is returned unchanged and removal waits for the
        // scheduled tick; otherwise only the property for the changed side is reset through
        // f_55154_.
        if (!state.m_60710_(level, pos)) {
            level.m_186460_(pos, this, 1);
            return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
        } else {
            boolean connect = connectsTo(neighborState)
                    || ((direction == Direction.DOWN) && isGround(neighborState));
            return state.m_61124_(f_55154_.get(direction), connect);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Survival is checked again here, so a neighbour restored within that one tick keeps the
        // stem in place.
        if (!state.m_60710_(level, pos)) {
            level.m_46961_(pos, true);
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState belowState = level.m_8055_(pos.m_7495_());
        // True when neither the block above nor the block below is m_60795_.
        boolean twoDeep = !level.m_8055_(pos.m_7494_()).m_60795_() && !belowState.m_60795_();

        // Only stems count as horizontal support, not the flower. Example: a stem of this block to
        // the east that stands on end stone, with air above, lets this stem survive even with air
        // below.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos sidePos = pos.m_121945_(direction);
            BlockState side = level.m_8055_(sidePos);
            if (side.m_60713_(this)) {
                // A stem boxed in above and below fails as soon as any horizontal stem neighbour
                // is found, even if a later side would support it.
                if (twoDeep) return false;
                BlockState sideBelow = level.m_8055_(sidePos.m_7495_());
                if (sideBelow.m_60713_(this) || isGround(sideBelow)) return true;
            }
        }
        // With no supporting horizontal stem, survival rests on a stem or ground directly below.
        return belowState.m_60713_(this) || isGround(belowState);
    }
}
