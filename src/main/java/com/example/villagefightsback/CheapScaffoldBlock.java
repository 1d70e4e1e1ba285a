/*
 * Makes a scaffolding variant disposable. Each new placement on the server hands its position to
 * CheapScaffoldManager, which later removes the block. The overrides make it drop only itself
 * under silk touch, drop nothing from explosions and burn readily.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

// Scaffolding that is removed after a while, burns, and drops nothing without silk touch.
public class CheapScaffoldBlock extends ScaffoldingBlock {

    public CheapScaffoldBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState,
                        boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // The client check makes the ServerLevel cast valid. Comparing oldState with this block
        // skips changes where a scaffold state replaces another scaffold at the same spot, so such
        // changes add no duplicate position.
        if (!level.f_46443_ && !oldState.m_60713_(this)) {
            CheapScaffoldManager.track((ServerLevel) level, pos);
        }
    }

    // only silk touch keeps it.
    @Override
    public List<ItemStack> m_49635_(BlockState state,
                                    LootParams.Builder params) {
        ItemStack tool =
                params.m_287159_(LootContextParams.f_81463_);
        // A missing tool parameter counts as level 0, so breaking without a tool in the loot
        // parameters yields an empty list. Any silk touch level of 1 or more yields exactly one
        // item of this block, whatever its state.
        int silk = tool == null ? 0 : EnchantmentHelper
                .m_44843_(Enchantments.f_44985_, tool);
        return silk > 0 ? List.of(new ItemStack(this))
                : List.of();
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level,
                                        BlockPos pos, Explosion explosion) {
        // Returning false means an explosion never produces this block's drop, even though silk
        // touch would keep it otherwise.
        return false;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level,
                               BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level,
                               BlockPos pos, Direction direction) {
        // Both fire values are 60 on every face, so the block catches and spreads fire no matter
        // which side the flame touches.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level,
                                  BlockPos pos, Direction direction) {
        return 60;
    }
}
