// Stand-in for Minecraft's HoeItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A hoe: a digger for the blocks of its mineable tag. */
public class HoeItem extends DiggerItem {
    /** A hoe of {@code tier}. */
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, BlockTags.f_144281_, properties);
    }
}
