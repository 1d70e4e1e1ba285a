// Stand-in for Minecraft's IronBarsBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Iron bars (panes): four side connections, joining other bars and sturdy faces. */
public class IronBarsBlock extends CrossCollisionBlock {
    private static final VoxelShape CORE = Block.m_49796_(7, 0, 7, 9, 16, 9);

    /** Iron bars with the given properties. */
    public IronBarsBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    boolean sameKind(BlockState neighbor) { return neighbor.m_60734_() instanceof IronBarsBlock; }

    /** getShape: the thin core. */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return CORE; }
}
