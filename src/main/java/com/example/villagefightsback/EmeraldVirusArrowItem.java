/*
 * Defines an arrow item that fixes one amplifier when constructed and stamps it onto each
 * EmeraldVirusArrowEntity it creates for a shooter.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An arrow item that shoots arrows applying emerald virus at the given amplifier. */
public class EmeraldVirusArrowItem extends ArrowItem {

    private final int amplifier;

    public EmeraldVirusArrowItem(Item.Properties props, int amplifier) {
        super(props);
        this.amplifier = amplifier;
    }

    @Override
    public AbstractArrow m_6394_(Level level, ItemStack ammo, LivingEntity shooter) {
        EmeraldVirusArrowEntity arrow = new EmeraldVirusArrowEntity(level, shooter);
        // The ammo stack is not consulted, so every arrow from this item gets the same amplifier
        // in place of the entity's starting 0.
        arrow.setVirusAmplifier(amplifier);
        return arrow;
    }
}
