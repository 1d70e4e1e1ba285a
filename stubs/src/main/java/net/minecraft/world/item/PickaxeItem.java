// Stand-in for Minecraft's PickaxeItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A pickaxe: a digger for the blocks of its mineable tag. */
public class PickaxeItem extends DiggerItem {
    /** A pickaxe of {@code tier}. */
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, BlockTags.f_144282_, properties);
    }
}
