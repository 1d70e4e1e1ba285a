// Stand-in for Minecraft's TieredItem: the base of the tools The Village Fights Back makes.
package net.minecraft.world.item;

/** An item made of a tool tier: its durability and enchantability come from the tier. */
public class TieredItem extends Item {
    private final Tier tier;

    /** A tiered item. */
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
    }

    /** Host: the tier. */
    public Tier getTier() { return tier; }

    @Override public int m_6473_() { return tier.m_6601_(); }

    @Override public boolean m_6832_(ItemStack stack, ItemStack repair) { return tier.m_6282_().test(repair); }
}
