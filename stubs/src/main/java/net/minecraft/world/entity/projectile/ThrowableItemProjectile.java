// Stand-in for Minecraft's ThrowableItemProjectile: only what The Village Fights Back calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A throwable drawn as an item (its own stack, else its default item). */
public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    private ItemStack item;

    /** A thrown item of a type in a level. */
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    /** A thrown item thrown by a shooter. */
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /** setItem: the stack it is drawn as (a copy of one). */
    public void m_37446_(ItemStack stack) {
        // Keeps the stack's whole count, unlike Minecraft, which keeps a copy of one item.
        item = stack.m_41777_();
    }

    /** getDefaultItem: the item drawn when no stack was set. */
    protected abstract Item m_7881_();

    /** getItem: the set stack, else the default item. */
    @Override
    public ItemStack m_7846_() {
        return item != null && !item.m_41619_() ? item : new ItemStack(m_7881_());
    }
}
