// Stand-in for Minecraft's EnchantmentInstance: only what The Village Fights Back calls.
package net.minecraft.world.item.enchantment;

/** An enchantment at a level. */
public class EnchantmentInstance {
    /** Host: the enchantment. */
    public final Enchantment enchantment;
    /** Host: the level. */
    public final int level;

    /** {@code enchantment} at {@code level}. */
    public EnchantmentInstance(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }
}
