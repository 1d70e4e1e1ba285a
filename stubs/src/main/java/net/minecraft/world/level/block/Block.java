// Stand-in for Minecraft's Block: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block kind: its state definition (built from {@link #m_7926_} at construction), its default state, its item and
 * the hooks of {@link BlockBehaviour}.
 */
public class Block extends BlockBehaviour implements ItemLike {
    /** setBlock flag: notify neighbours and clients. */
    public static final int UPDATE_ALL = 3;
    /** setBlock flag: send the change to clients. */
    public static final int UPDATE_CLIENTS = 2;

    /** stateDefinition: the properties and every state of this block. */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    /** A block with the given properties; its states come from {@link #m_7926_}. */
    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** createBlockStateDefinition: adds this block's properties (none by default). */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    /** registerDefaultState. */
    protected final void m_49959_(BlockState state) { defaultState = state; }

    /** defaultBlockState. */
    public final BlockState m_49966_() { return defaultState; }

    /** getStateDefinition. */
    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    /** asItem: the item registered for this block (by its BlockItem), else air. */
    @Override
    public Item m_5456_() { return Item.byBlockStandin(this); }

    /** getStateForPlacement: the state a placed block takes (the default state). */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    /** playerWillDestroy: a player is about to break the block. */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}

    /** setPlacedBy: an entity has just placed the block with an item. */
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}

    /** stepOn: an entity walks on the block. */
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {}

    /** animateTick: client-side ambient effects (inert; never called by the stand-in). */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    /** box: a shape from pixel coordinates (0..16). */
    public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) {
        return Shapes.box(x0 / 16.0, y0 / 16.0, z0 / 16.0, x1 / 16.0, y1 / 16.0, z1 / 16.0);
    }

    /** popResource: drops a stack as an item entity at the block's centre (server side only). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        RandomSource r = level.f_46441_;
        double x = pos.m_123341_() + 0.5 + (r.m_188500_() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (r.m_188500_() - 0.5) * 0.5 - 0.125;
        double z = pos.m_123343_() + 0.5 + (r.m_188500_() - 0.5) * 0.5;
        level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }

    /** updateFromNeighbourShapes: the state after updateShape with every neighbour. */
    public static BlockState m_49931_(BlockState state, LevelAccessor level, BlockPos pos) {
        BlockState s = state;
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            s = s.m_60734_().m_7417_(s, d, level.m_8055_(n), level, pos, n);
        }
        return s;
    }

    /** getId: the number of a state. */
    public static int m_49956_(@Nullable BlockState state) { return state == null ? 0 : state.id(); }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}"; }
}
