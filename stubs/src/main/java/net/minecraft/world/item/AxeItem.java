// Stand-in for Minecraft's AxeItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** An axe: a digger for the blocks of its mineable tag. */
public class AxeItem extends DiggerItem {
    /** An axe of {@code tier}. */
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, BlockTags.f_144280_, properties);
    }
}
