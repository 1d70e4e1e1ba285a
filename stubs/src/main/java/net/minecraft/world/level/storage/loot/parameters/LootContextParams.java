// Stand-in for Minecraft's LootContextParams: only what The Village Fights Back calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** The loot parameter keys. */
public final class LootContextParams {
    private LootContextParams() {}

    /** TOOL: the item used to break a block. */
    public static final LootContextParam<ItemStack> f_81463_ = new LootContextParam<>(new ResourceLocation("tool"));
    /** BLOCK_STATE (host): the state of the block whose drops are rolled. */
    public static final LootContextParam<BlockState> BLOCK_STATE = new LootContextParam<>(new ResourceLocation("block_state"));
    /** EXPLOSION_RADIUS (host): the radius of the explosion that broke the block. */
    public static final LootContextParam<Float> EXPLOSION_RADIUS = new LootContextParam<>(new ResourceLocation("explosion_radius"));
}
