/*
 * A bush-style plant with a fixed shape that can stand on any block not m_60795_ and, on every
 * random tick, tries to convert the block beneath it. BlockMatcher decides whether that block is a
 * candidate and what it becomes, and InfectionData counts each conversion.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Grass that converts the block it stands on. */
public class FertileGrassBlock extends BushBlock {
    private static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 13.0, 14.0);

    public FertileGrassBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /** Grass can stand on any non-air block. */
    @Override
    protected boolean m_6266_(BlockState soil, BlockGetter level, BlockPos pos) {
        return !soil.m_60795_();
    }

    /** Always randomly ticked so it can convert the block below. */
    @Override
    public boolean m_6724_(BlockState state) {
        return true;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos below = pos.m_7495_();
        BlockState soil = level.m_8055_(below);

        // Non-candidate soil is left alone, so ticks on it cost only this check.
        if (!BlockMatcher.isCandidate(level, below, soil)) return;
        BlockState converted = BlockMatcher.convertedState(soil, false);
        // A null result or one that is still the same block means no real change, so nothing is
        // written and the counter stays put; the counter therefore counts only actual conversions.
        if (converted == null || converted.m_60713_(soil.m_60734_())) return;
        level.m_7731_(below, converted, 3);
        InfectionData.get(level).incConverted();
    }
}
