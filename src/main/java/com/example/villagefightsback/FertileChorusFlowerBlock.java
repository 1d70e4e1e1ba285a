/*
 * A chorus flower block whose random ticks grow a stem of the supplied plant block, send new
 * flowers out to the sides, or set its own AGE to DEAD_AGE. The placement check m_7898_ and
 * isGround decide what may sit below it, and isGround accepts the fertile_end_stone block, found
 * by a registry lookup, alongside the vanilla block it tests first. When a neighbour change leaves
 * the placement check failing, a tick is scheduled, and that tick then removes the block. The
 * helpers m_51661_ and m_51658_ write the new flower state with flag 2 and fire a level event.
 */
package com.example.villagefightsback;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.block.ChorusPlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.registries.ForgeRegistries;

/** Chorus flower that grows into the fertile chorus plant supplied at construction. */
public class FertileChorusFlowerBlock extends ChorusFlowerBlock {
    /**
     * At or above this AGE, m_6724_ returns false and m_213898_ does nothing.
     */
    public static final int DEAD_AGE = 5;
    public static final IntegerProperty AGE = BlockStateProperties.f_61408_;

    /**
     * Read through plant() on each use, not at construction. plant() casts the result to
     * ChorusPlantBlock, so a supplier that yields another block type throws ClassCastException.
     */
    private final Supplier<? extends Block> plantSupplier;
    /**
     * Cache filled by fertileEndStone(). While the lookup yields null, each later call looks it up
     * again.
     */
    @Nullable private static Block fertileEndStone;

    public FertileChorusFlowerBlock(BlockBehaviour.Properties props, Supplier<? extends Block> plantSupplier) {
        // The overridden methods here use plant() rather than this superclass argument.
        super((ChorusPlantBlock) Blocks.f_50490_, props);
        this.plantSupplier = plantSupplier;
        // The default state starts at AGE 0, the youngest stage, which can still grow.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    private ChorusPlantBlock plant() {
        return (ChorusPlantBlock) plantSupplier.get();
    }

    /** Lazily resolves the fertile_end_stone block. */
    private static Block fertileEndStone() {
        if (fertileEndStone == null) {
            fertileEndStone = ForgeRegistries.BLOCKS.getValue(
                    new ResourceLocation("thevillagefightsback", "fertile_end_stone"));
        }
        return fertileEndStone;
    }

    /** Does this block count as ground the chorus can grow on (end stone, fertile end stone or a solid block)? */
    private static boolean isGround(BlockState below) {
        if (below.m_60713_(Blocks.f_50259_)) return true;
        Block fertile = fertileEndStone();
        if (fertile != null && below.m_60713_(fertile)) return true;
        return !below.m_60795_() && below.m_280555_();
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Ticks scheduled by m_7417_ land here. If the placement rule still fails when the tick
        // runs, m_46961_ is called on pos with true.
        if (!state.m_60710_(level, pos)) {
            level.m_46961_(pos, true);
        }
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return state.m_61143_(AGE) < DEAD_AGE;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos topPos = pos.m_7494_();
        // Growth needs topPos to pass m_46859_ and lie below the m_151558_ bound. Otherwise the
        // tick does nothing.
        if (level.m_46859_(topPos) && topPos.m_123342_() < level.m_151558_()) {
            int age = state.m_61143_(AGE);
            if (age < DEAD_AGE) {
                boolean growTall = false;
                boolean growTwiceTall = false; // stem rests on ground: taller growth and more branches
                BlockState belowState = level.m_8055_(pos.m_7495_());
                Block plant = this.plant();
                if (isGround(belowState)) {
                    growTall = true;
                } else if (belowState.m_60713_(plant)) {
                    // height counts plant blocks in the column under the flower, starting at 1 for
                    // the one directly below. The loop looks at most 4 more blocks down, so height
                    // is capped at 5, and growTwiceTall is set only when the scan stops on ground.
                    int height = 1;
                    for (int k = 0; k < 4; ++k) {
                        BlockState s = level.m_8055_(pos.m_6625_(height + 1));
                        if (s.m_60713_(plant)) {
                            ++height;
                        } else {
                            if (isGround(s)) growTwiceTall = true; // stem base sits on ground
                            break;
                        }
                    }
                    // A stem of height 1 always allows upward growth. Example: with height 3 and
                    // no ground base, the draw is 0 to 3 and only 3 passes, a 1 in 4 chance. With
                    // a ground base the draw is 0 to 4, and 3 or 4 pass, a 2 in 5 chance. At
                    // height 5 without a ground base, the draw never passes.
                    if (height < 2 || height <= random.m_188503_(growTwiceTall ? 5 : 4)) {
                        growTall = true;
                    }
                } else if (belowState.m_60795_()) {
                    growTall = true;
                }

                // Upward growth needs topPos to be clear on all four horizontal sides (m_51697_
                // with null) and the block two above to pass m_46859_. The flower then becomes
                // plant, and a flower of the same age is placed at topPos.
                if (growTall && m_51697_(level, topPos, null) && level.m_46859_(pos.m_6630_(2))) {
                    level.m_7731_(pos, this.plant().m_51710_(level, pos), 2);
                    this.m_51661_(level, topPos, age);
                } else if (age < 4) {
                    // This gives 0 to 3 attempts, plus one more when the stem rests on ground.
                    // Each attempt draws a random direction, so the same side can be tried more
                    // than once.
                    int stubs = random.m_188503_(4);
                    if (growTwiceTall) ++stubs;
                    boolean grew = false;
                    for (int n = 0; n < stubs; ++n) {
                        Direction dir = Direction.Plane.HORIZONTAL.m_235690_(random);
                        BlockPos side = pos.m_121945_(dir);
                        if (level.m_46859_(side) && level.m_46859_(side.m_7495_()) && m_51697_(level, side, dir.m_122424_())) {
                            // Each branch flower is one AGE older than this one, which limits how
                            // many times branching can repeat.
                            this.m_51661_(level, side, age + 1);
                            grew = true;
                        }
                    }
                    // If at least one branch was placed, this flower becomes plant. If none was
                    // placed, it is set to DEAD_AGE.
                    if (grew) {
                        level.m_7731_(pos, this.plant().m_51710_(level, pos), 2);
                    } else {
                        this.m_51658_(level, pos);
                    }
                } else {
                    this.m_51658_(level, pos);
                }
            }
        }
    }

    /**
     * Places a flower of the given age at pos and fires level event 1033. m_51658_ does the same
     * with DEAD_AGE and event 1034.
     */
    private void m_51661_(Level level, BlockPos pos, int age) {
        level.m_7731_(pos, this.m_49966_().m_61124_(AGE, age), 2);
        level.m_46796_(1033, pos, 0);
    }

    private void m_51658_(Level level, BlockPos pos) {
        level.m_7731_(pos, this.m_49966_().m_61124_(AGE, DEAD_AGE), 2);
        level.m_46796_(1034, pos, 0);
    }

    /**
     * True when every horizontal neighbour of pos, except the one in direction except, passes
     * m_46859_. A null except checks all four.
     */
    private static boolean m_51697_(LevelReader level, BlockPos pos, @Nullable Direction except) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (direction != except && !level.m_46859_(pos.m_121945_(direction))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Changes from above are ignored. For any other side, a failing placement check schedules
        // a tick one step later rather than removing the block at once.
        if (direction != Direction.UP && !state.m_60710_(level, pos)) {
            level.m_186460_(pos, this, 1);
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState belowState = level.m_8055_(pos.m_7495_());
        Block plant = this.plant();
        if (belowState.m_60713_(plant) || isGround(belowState)) {
            return true;
        }
        // Over empty space, the flower is valid only if exactly one horizontal neighbour is the
        // plant and every other side is empty. A second plant side or any non-empty side rejects
        // it.
        if (belowState.m_60795_()) {
            boolean found = false;
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockState side = level.m_8055_(pos.m_121945_(direction));
                if (side.m_60713_(plant)) {
                    if (found) return false;
                    found = true;
                } else if (!side.m_60795_()) {
                    return false;
                }
            }
            return found;
        }
        return false;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // AGE is the property that the constructor's default state and every state written by the
        // growth helpers rely on.
        builder.m_61104_(AGE);
    }
}
