// Stand-in for Minecraft's ShovelItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A shovel: a digger for the blocks of its mineable tag. */
public class ShovelItem extends DiggerItem {
    /** A shovel of {@code tier}. */
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, BlockTags.f_144283_, properties);
    }
}
