// Stand-in for Minecraft's ArrowItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/** Arrow ammunition. */
public class ArrowItem extends Item {
    /** An arrow item. */
    public ArrowItem(Item.Properties properties) { super(properties); }

    /** createArrow: the arrow entity a bow or crossbow shoots with this ammo. */
    public AbstractArrow m_6394_(Level level, ItemStack ammo, LivingEntity shooter) { return new Arrow(level, shooter); }
}
