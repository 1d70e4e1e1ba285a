// Stand-in for Minecraft's BlockStateProperties: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

/** The shared block-state properties the mod names (the same objects the vanilla blocks use). */
public final class BlockStateProperties {
    private BlockStateProperties() {}

    /** WATERLOGGED. */
    public static final BooleanProperty f_61362_ = new BooleanProperty("waterlogged");
    /** HORIZONTAL_AXIS (x or z). */
    public static final EnumProperty<Direction.Axis> f_61364_ =
            new EnumProperty<>("axis", Direction.Axis.class, List.of(Direction.Axis.X, Direction.Axis.Z));
    /** AXIS (x, y or z). */
    public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.create("axis", Direction.Axis.class);
    /** NORTH connection. */
    public static final BooleanProperty f_61368_ = new BooleanProperty("north");
    /** EAST connection. */
    public static final BooleanProperty f_61369_ = new BooleanProperty("east");
    /** SOUTH connection. */
    public static final BooleanProperty f_61370_ = new BooleanProperty("south");
    /** WEST connection. */
    public static final BooleanProperty f_61371_ = new BooleanProperty("west");
    /** HORIZONTAL_FACING. */
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing",
            List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));
    /** SLAB_TYPE. */
    public static final EnumProperty<SlabType> f_61397_ = EnumProperty.create("type", SlabType.class);
    /** STAIRS_SHAPE. */
    public static final EnumProperty<StairsShape> f_61398_ = EnumProperty.create("shape", StairsShape.class);
    /** HALF (top or bottom). */
    public static final EnumProperty<Half> f_61402_ = EnumProperty.create("half", Half.class);
    /** AGE_5 (0..5). */
    public static final IntegerProperty f_61408_ = IntegerProperty.m_61631_("age", 0, 5);
}
