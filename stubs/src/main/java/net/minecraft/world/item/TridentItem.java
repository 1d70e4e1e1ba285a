// Stand-in for Minecraft's TridentItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

/** A trident. */
public class TridentItem extends Item {
    /** A trident item. */
    public TridentItem(Item.Properties properties) { super(properties); }
}
