package com.example.villagefightsback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A Limbo portal: non-creative players stand in it for 2 seconds to reach the
 * Limbo Dimension; other entities go through on contact.
 */
public class LimboPortalBlock extends Block {

    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;

    protected static final VoxelShape X_SHAPE = Block.m_49796_(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
    protected static final VoxelShape Z_SHAPE = Block.m_49796_(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);

    /**
     * Consecutive-tick dwell per entity: UUID → {lastTickSeen, consecutiveCount}.
     */
    private static final Map<UUID, long[]> DWELL = new ConcurrentHashMap<>();

    public LimboPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AXIS, Direction.Axis.X));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return state.m_61143_(AXIS) == Direction.Axis.Z ? Z_SHAPE : X_SHAPE;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.m_5776_() || !(level instanceof ServerLevel serverLevel)) return;

        // Riders, vehicles with passengers and entities that can't change dimension are skipped.
        if (entity.m_20159_() || entity.m_20160_() || !entity.m_6072_()) return;

        // Still on portal cooldown: refresh it and skip.
        if (entity.m_20092_()) {
            entity.m_20091_();
            return;
        }

        // Holding time accrues only on consecutive ticks standing in the portal —
        // stepping off resets it. Non-creative players need 40 ticks; everything
        // else goes through on contact.
        long now = serverLevel.m_46467_();
        UUID id = entity.m_20148_();
        long[] dwell = DWELL.get(id);
        long count = (dwell != null && dwell[0] == now - 1) ? dwell[1] + 1 : 1;
        if (dwell != null && dwell[0] == now) return; // already counted this tick
        if (DWELL.size() > 128) DWELL.values().removeIf(e -> now - e[0] > 100);
        DWELL.put(id, new long[]{ now, count });

        int needed = (entity instanceof Player p && !p.m_150110_().f_35937_) ? 40 : 1;
        if (count >= needed) {
            DWELL.remove(id);
            entity.m_20091_();
            LimboPortalForcer.teleport(entity, serverLevel);
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        for (int i = 0; i < 4; i++) {
            double x = pos.m_123341_() + random.m_188500_();
            double y = pos.m_123342_() + random.m_188500_();
            double z = pos.m_123343_() + random.m_188500_();
            double vx = (random.m_188501_() - 0.5D) * 0.5D;
            double vy = (random.m_188501_() - 0.5D) * 0.5D;
            double vz = (random.m_188501_() - 0.5D) * 0.5D;
            // Two kinds of particles, the second drifting slower.
            if (random.m_188499_()) {
                level.m_7106_(ParticleTypes.f_123760_, x, y, z, vx, vy, vz);
            } else {
                level.m_7106_(ParticleTypes.f_123748_, x, y, z, vx * 0.2, vy * 0.2, vz * 0.2);
            }
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
