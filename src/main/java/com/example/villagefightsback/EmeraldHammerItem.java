package com.example.villagefightsback;

import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;

/** The Emerald Hammer: a digging tool of the emerald tier. */
public class EmeraldHammerItem extends PickaxeItem {

    public EmeraldHammerItem(Tier tier, int attackDamage, float attackSpeed, Properties props) {
        super(tier, attackDamage, attackSpeed, props);
    }
}
