// Stand-in for Minecraft's FireBlock: fire that burns its flammable neighbours and what stands in it, and goes out on bare ground.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Fire. Every 30-39 ticks each flammable neighbour catches with its flammability in 300 (250 above and below)
 * and turns to fire; fire with nothing flammable beside it ages and goes out after its fourth tick. An entity in it
 * that is not fire-immune takes 1 in_fire damage and burns for 8 seconds.
 */
public class FireBlock extends Block {
    private static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 15);

    /** Fire with the given properties. */
    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE); }

    /** onPlace: the fire's first tick is scheduled. */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        level.m_186460_(pos, this, 30 + level.f_46441_.m_188503_(10));
    }

    /** entityInside: unless fire-immune, the entity burns for 8 seconds and takes 1 in_fire damage. */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (entity.m_5825_()) return;
        entity.m_20254_(8);
        entity.m_6469_(level.m_269111_().inFire(), 1.0F);
    }

    /** tick: spreads into flammable neighbours, or ages and goes out when there are none. */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean fuel = false;
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState s = level.m_8055_(n);
            int flammability = s.m_60734_().getFlammability(s, level, n, d.m_122424_());
            if (flammability <= 0) continue;
            fuel = true;
            if (random.m_188503_(d.m_122434_() == Direction.Axis.Y ? 250 : 300) < flammability) level.m_7731_(n, m_49966_(), 3);
        }
        int age = state.m_61143_(AGE);
        if (!fuel && age >= 3) {
            level.m_7471_(pos, false);
            return;
        }
        if (!fuel) level.m_7731_(pos, state.m_61124_(AGE, age + 1), 4);
        level.m_186460_(pos, this, 30 + random.m_188503_(10));
    }
}
