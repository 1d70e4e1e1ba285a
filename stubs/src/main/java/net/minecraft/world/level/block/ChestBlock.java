// Stand-in for Minecraft's ChestBlock: only what The Village Fights Back calls (a type it tests for, the chest of its
// templates, the container of a double chest).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A chest block: a 27-slot container; opening it unpacks its loot table and makes it the player's open container.
 * Placed beside a single chest that faces the same way, the two join as the halves of a double chest.
 */
public class ChestBlock extends Block implements EntityBlock {
    /** Host: the way the chest faces (toward the player who placed it). */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /** Host: single, or the half of a double chest whose other half is clockwise (LEFT) or counter-clockwise. */
    public static final EnumProperty<ChestType> TYPE = EnumProperty.create("type", ChestType.class);

    /** A block of this kind with the given properties. */
    public ChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(TYPE, ChestType.SINGLE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING, TYPE); }

    /** getStateForPlacement: facing the player, joined to a single chest beside it that faces the same way. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_().m_122424_();
        BlockState state = m_49966_().m_61124_(FACING, facing);
        for (ChestType type : new ChestType[] {ChestType.LEFT, ChestType.RIGHT}) {
            BlockState side = context.m_43725_().m_8055_(context.m_8083_().m_121945_(otherHalf(facing, type)));
            if (side.m_60713_(this) && side.m_61143_(FACING) == facing && side.m_61143_(TYPE) == ChestType.SINGLE) {
                return state.m_61124_(TYPE, type);
            }
        }
        return state;
    }

    /** updateShape: a single chest becomes the other half of a chest that joined it; a lone half becomes single. */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos,
                              BlockPos neighborPos) {
        ChestType type = state.m_61143_(TYPE);
        if (type == ChestType.SINGLE && neighbor.m_60713_(this) && neighbor.m_61143_(TYPE) != ChestType.SINGLE
                && neighbor.m_61143_(FACING) == state.m_61143_(FACING)
                && otherHalf(neighbor.m_61143_(FACING), neighbor.m_61143_(TYPE)) == dir.m_122424_()) {
            return state.m_61124_(TYPE, neighbor.m_61143_(TYPE) == ChestType.LEFT ? ChestType.RIGHT : ChestType.LEFT);
        }
        if (type != ChestType.SINGLE && dir == otherHalf(state.m_61143_(FACING), type) && !neighbor.m_60713_(this)) {
            return state.m_61124_(TYPE, ChestType.SINGLE);
        }
        return state;
    }

    /** getContainer: both halves of a double chest as one (left half first), else the chest's own slots. */
    public static Container m_51511_(ChestBlock block, BlockState state, Level level, BlockPos pos,
                                     boolean ignoreBlocked) {
        if (!(level.m_7702_(pos) instanceof ChestBlockEntity own)) return null;
        ChestType type = state.m_61143_(TYPE);
        BlockPos otherPos = pos.m_121945_(otherHalf(state.m_61143_(FACING), type));
        if (type == ChestType.SINGLE || !(level.m_7702_(otherPos) instanceof ChestBlockEntity other)) return own;
        return type == ChestType.LEFT ? new CompoundContainer(own, other) : new CompoundContainer(other, own);
    }

    /** Host: the direction from a half of a double chest to its other half. */
    private static Direction otherHalf(Direction facing, ChestType type) {
        return type == ChestType.LEFT ? facing.m_122427_() : facing.m_122427_().m_122424_();
    }

    /** newBlockEntity: the chest's container. */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    /**
     * use: opens the chest, which unpacks its loot table for the player and becomes the player's open container;
     * a double chest opens both halves, as one container.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        InteractionResult result = open(level, pos, player);
        if (!level.f_46443_ && m_51511_(this, state, level, pos, true) instanceof CompoundContainer both) {
            open(level, pos.m_121945_(otherHalf(state.m_61143_(FACING), state.m_61143_(TYPE))), player);
            player.standinContainer = both;
        }
        return result;
    }

    /** Host: opens the container at pos (a chest or a barrel), which unpacks its loot table for the player. */
    static InteractionResult open(Level level, BlockPos pos, Player player) {
        if (!level.f_46443_ && level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container) {
            container.m_59640_(player);
            player.standinContainer = container;
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
