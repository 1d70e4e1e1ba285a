// Stand-in for Minecraft's BowItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

/** A bow. */
public class BowItem extends ProjectileWeaponItem {
    /** A bow item. */
    public BowItem(Item.Properties properties) { super(properties); }
}
