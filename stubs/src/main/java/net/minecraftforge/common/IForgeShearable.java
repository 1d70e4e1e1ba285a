// Stand-in for Forge's IForgeShearable: what shears ask of a shearable entity (the Rich Sheep overrides onSheared).
package net.minecraftforge.common;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Something shears can cut: whether it can be shorn now, and the drops of a cut. */
public interface IForgeShearable {
    /** Whether it can be shorn with this item now. */
    default boolean isShearable(ItemStack item, Level level, BlockPos pos) { return true; }

    /** Shears it and returns the drops (the shears drop them). */
    default List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos, int fortune) {
        return List.of();
    }
}
