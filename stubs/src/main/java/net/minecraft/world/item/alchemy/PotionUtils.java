// Stand-in for Minecraft's PotionUtils: only what The Village Fights Back calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** The potion an item stack carries, under its "Potion" tag. */
public final class PotionUtils {
    private PotionUtils() {}

    /** setPotion: tag the stack with the potion's id (empty removes it); returns the stack. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        if (potion == null || potion == Potions.EMPTY) {
            if (stack.getTag() != null) stack.getTag().m_128473_("Potion");
        } else {
            stack.m_41784_().m_128359_("Potion", String.valueOf(ForgeRegistries.POTIONS.getKey(potion)));
        }
        return stack;
    }

    /** Host: the potion on a stack (empty when none). */
    public static Potion getPotion(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        if (tag == null || !tag.m_128441_("Potion")) return Potions.EMPTY;
        Potion p = ForgeRegistries.POTIONS.getValue(new ResourceLocation(tag.m_128461_("Potion")));
        return p == null ? Potions.EMPTY : p;
    }

    /** Host: the effects of the potion on a stack. */
    public static List<MobEffectInstance> getMobEffects(ItemStack stack) { return getPotion(stack).getEffects(); }
}
