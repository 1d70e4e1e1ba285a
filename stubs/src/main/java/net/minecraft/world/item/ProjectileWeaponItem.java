// Stand-in for Minecraft's ProjectileWeaponItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

/** A weapon that shoots ammunition (bows, crossbows). */
public class ProjectileWeaponItem extends Item {
    /** A projectile weapon. */
    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }
}
