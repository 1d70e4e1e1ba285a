// Stand-in for Minecraft's EnchantedBookItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

/** An enchanted book: its enchantments are stored under "StoredEnchantments". */
public class EnchantedBookItem extends Item {
    /** An enchanted book item. */
    public EnchantedBookItem(Item.Properties properties) { super(properties); }

    @Override public boolean m_5812_(ItemStack stack) { return true; }

    /** createForEnchantment: a book holding one enchantment. */
    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(instance.enchantment)));
        e.putShort("lvl", (short) instance.level);
        ListTag list = new ListTag();
        list.add(e);
        book.m_41784_().m_128365_("StoredEnchantments", list);
        return book;
    }

    /** Host: the stored enchantment list. */
    public static ListTag getEnchantments(ItemStack book) {
        CompoundTag tag = book.getTag();
        return tag == null ? new ListTag() : tag.m_128437_("StoredEnchantments", Tag.TAG_COMPOUND);
    }
}
