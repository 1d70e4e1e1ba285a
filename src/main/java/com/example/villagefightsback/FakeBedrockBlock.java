package com.example.villagefightsback;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A bedrock look-alike whose collision depends on what is above it: for entities it is solid only
 * while the space above is open (air or replaceable), and has no collision once something covers it.
 */
public class FakeBedrockBlock extends Block {
    public FakeBedrockBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Entities collide with it only when the block above is air or replaceable; every other context
     *  sees a full block. */
    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (context instanceof EntityCollisionContext ecc && ecc.m_193113_() != null) {
            BlockState above = level.m_8055_(pos.m_7494_());
            boolean openAbove = above.m_60795_() || above.m_247087_();
            return openAbove ? Shapes.m_83144_() : Shapes.m_83040_();
        }
        return Shapes.m_83144_(); // contexts without an entity: full block
    }

    /** Default pathing while open above; treated as open once covered. */
    @Nullable
    @Override
    public BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        BlockState above = level.m_8055_(pos.m_7494_());
        boolean openAbove = above.m_60795_() || above.m_247087_();
        return openAbove ? null : BlockPathTypes.OPEN;
    }
}
