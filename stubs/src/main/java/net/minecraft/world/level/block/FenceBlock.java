// Stand-in for Minecraft's FenceBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A fence post that connects to fences and sturdy faces on its four sides. */
public class FenceBlock extends CrossCollisionBlock {
    private static final VoxelShape POST = Block.m_49796_(6, 0, 6, 10, 16, 10);

    /** A fence with the given properties. */
    public FenceBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    boolean sameKind(BlockState neighbor) { return neighbor.m_60734_() instanceof FenceBlock; }

    /** getShape: the post. */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return POST; }
}
