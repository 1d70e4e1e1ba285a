// Stand-in for Minecraft's BlockItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** An item that places a block; constructing one makes it the block's item (Block.asItem). */
public class BlockItem extends Item {
    private final Block block;

    /** The item of {@code block}. */
    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** useOn: place the block. */
    @Override public InteractionResult m_6225_(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    /**
     * Host: place the block: the block's state for placement at the (replaceable) position, setBlock, an
     * EntityPlaceEvent (canceled = reverted), the block's setPlacedBy, and one item used up (not in creative).
     */
    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(context);
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (state == null || !state.m_60710_(level, pos)) return InteractionResult.FAIL;
        BlockState old = level.m_8055_(pos);
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        if (!level.f_46443_) {
            BlockState against = level.m_8055_(context.getHitResult().m_82425_());
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player, level, pos, state, against))) {
                level.m_7731_(pos, old, 11);
                return InteractionResult.FAIL;
            }
        }
        block.m_6402_(level, pos, level.m_8055_(pos), player, stack);
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** getDescriptionId: its block's, {@code block.<namespace>.<path>}. */
    @Override public String m_5524_() { return idKey("block", ForgeRegistries.BLOCKS.getKey(block)); }
}
