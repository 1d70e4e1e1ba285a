// Stand-in for Minecraft's DirectionalBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A block facing any of the six directions (subclasses add {@link #f_52588_} to their states). */
public abstract class DirectionalBlock extends Block {
    /** FACING (all six directions). */
    public static final DirectionProperty f_52588_ = new DirectionProperty("facing", List.of(Direction.values()));

    /** A facing block with the given properties. */
    protected DirectionalBlock(BlockBehaviour.Properties properties) { super(properties); }
}
