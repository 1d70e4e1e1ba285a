// Stand-in for Minecraft's MerchantOffers: a trader's list of offers.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

/** A trader's offers, in order. */
public class MerchantOffers extends ArrayList<MerchantOffer> {
    /** An empty list. */
    public MerchantOffers() {}
}
