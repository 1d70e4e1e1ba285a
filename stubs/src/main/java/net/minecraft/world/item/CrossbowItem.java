// Stand-in for Minecraft's CrossbowItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

/** A crossbow. */
public class CrossbowItem extends ProjectileWeaponItem {
    /** A crossbow item. */
    public CrossbowItem(Item.Properties properties) { super(properties); }

    @Override public int m_6473_() { return 1; }
}
