// Stand-in for Minecraft's MerchantOffer: only what The Village Fights Back calls.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** One trade: what the buyer pays, what they get, how often it can be used, the trader's xp. */
public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack result;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int uses;

    /** A trade of {@code costA} for {@code result}. */
    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    /** Host: the price. */
    public ItemStack getCostA() { return costA; }

    /** Host: what is bought. */
    public ItemStack getResult() { return result; }

    /** Host: max uses. */
    public int getMaxUses() { return maxUses; }

    /** Host: times used. */
    public int getUses() { return uses; }

    /** Host: count one use. */
    public void increaseUses() { uses++; }

    @Override public String toString() { return costA + " -> " + result; }
}
