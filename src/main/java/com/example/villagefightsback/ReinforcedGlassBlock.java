package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * REINFORCED GLASS: blocks no light and lets skylight through, like glass.
 */
public class ReinforcedGlassBlock extends HalfTransparentBlock {

    public ReinforcedGlassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Blocks no light at all.
     */
    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }

    /**
     * Lets skylight pass down through it.
     */
    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }
}
