// Stand-in for Minecraft's Potions: only the potions The Village Fights Back reads.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Vanilla potions, registered under their real ids at bootstrap. */
public final class Potions {
    private Potions() {}

    /** empty: no potion (what an untagged potion item holds). */
    static final Potion EMPTY = register("empty", new Potion());
    /** awkward. */
    public static final Potion f_43602_ = register("awkward", new Potion());

    private static Potion register(String id, Potion potion) {
        BuiltInRegistries.POTION.register(new ResourceLocation("minecraft", id), potion);
        return potion;
    }
}
