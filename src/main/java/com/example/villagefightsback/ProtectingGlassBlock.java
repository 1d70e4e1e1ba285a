package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Glass that lets non-living entities (projectiles and the like) through when they
 * move toward its FACING side. Living entities, and anything moving the other way,
 * collide as with a full block.
 */
public class ProtectingGlassBlock extends HalfTransparentBlock {

    /**
     * The side that non-living entities may pass out through.
     */
    public static final DirectionProperty FACING = DirectionalBlock.f_52588_;

    public ProtectingGlassBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // aponta para onde o olho OLHA ao por
        return this.m_49966_().m_61124_(FACING, ctx.m_7820_());
    }

    // Empty shape for a non-living entity whose motion points toward FACING; full cube otherwise.
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (context instanceof EntityCollisionContext ecc) {
            Entity e = ecc.m_193113_();
            if (e != null && !(e instanceof LivingEntity)) {
                Direction f = state.m_61143_(FACING);
                Vec3 v = e.m_20184_();
                double dot = v.f_82479_ * f.m_122429_() + v.f_82480_ * f.m_122430_() + v.f_82481_ * f.m_122431_();
                if (dot > 0) return Shapes.m_83040_();
            }
        }
        return Shapes.m_83144_();
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
