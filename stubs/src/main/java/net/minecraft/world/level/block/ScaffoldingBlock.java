// Stand-in for Minecraft's ScaffoldingBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Scaffolding: solid only for an entity on top of it (its climbing and support distance are not simulated). */
public class ScaffoldingBlock extends Block {
    /** A scaffolding block with the given properties. */
    public ScaffoldingBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** getCollisionShape: a full block for an entity whose feet are at or above its top, else none. */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Entity e = context instanceof EntityCollisionContext ec ? ec.m_193113_() : null;
        return e != null && e.m_20186_() > pos.m_123342_() + 1 - 1.0E-5 ? Shapes.m_83144_() : Shapes.m_83040_();
    }
}
