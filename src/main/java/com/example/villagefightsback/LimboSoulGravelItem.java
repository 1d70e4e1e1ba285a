/*
 * Builds soul-gravel item stacks and reads back the Limbo entry data they carry in a compound
 * sub-tag under the LimboHold key. of() copies an entry's fields into that tag. The static readers
 * fetch it and return null or an empty string when the tag is missing. The display-name and
 * tooltip overrides use those readers to show either the held creature's name or the default
 * translated name, with separate text for Wither Storm pieces.
 */
package com.example.villagefightsback;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Soul gravel carrying the data of a creature held in Limbo. */
public class LimboSoulGravelItem extends BlockItem {
    /**
     * Every reader and writer here uses this one key, and isSoulGravel rejects a stack of this
     * item that lacks the sub-tag.
     */
    private static final String HOLD = "LimboHold";

    public LimboSoulGravelItem(Item.Properties properties) {
        super(ModBlocks.LIMBO_GRAVEL.get(), properties);
    }

    public static ItemStack of(LimboData.Entry e) {
        ItemStack stack = new ItemStack(ModBlocks.LIMBO_SOUL_GRAVEL.get());
        CompoundTag t = stack.m_41698_(HOLD);
        t.m_128362_("token", e.token);
        t.m_128362_("creature", e.creature);
        t.m_128359_("dim", e.originDim.m_135782_().toString());
        // A null name is stored as an empty string, which m_7626_ treats as unnamed and answers
        // with the translated item name instead.
        t.m_128359_("name", e.name == null ? "" : e.name);
        t.m_128359_("type", e.typeId);
        t.m_128350_("maxhp", e.maxHealth);
        t.m_128379_("storm", e.stormPart);
        return stack;
    }

    public static boolean isSoulGravel(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof LimboSoulGravelItem
                && stack.m_41737_(HOLD) != null;
    }

    public static CompoundTag hold(ItemStack stack) {
        return stack.m_41737_(HOLD);
    }

    public static UUID token(ItemStack stack) {
        CompoundTag t = hold(stack);
        // The key is checked with m_128403_ first, so a hold without a token, or a stack without a
        // hold, yields null.
        return t != null && t.m_128403_("token") ? t.m_128342_("token") : null;
    }

    public static String holdName(ItemStack stack) {
        CompoundTag t = hold(stack);
        return t == null ? "" : t.m_128461_("name");
    }

    public static String typeId(ItemStack stack) {
        CompoundTag t = hold(stack);
        return t == null ? "" : t.m_128461_("type");
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        String n = holdName(stack);
        if (!n.isEmpty()) {
            // For example, a hold named Zed displays as "Zed's Soul", with the whole name in dark
            // purple.
            return Component.m_237113_(n).m_7220_(Component.m_237113_("'s Soul")).m_130940_(ChatFormatting.DARK_PURPLE);
        }
        return Component.m_237115_(this.m_5671_(stack));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag t = hold(stack);
        // The storm flag written by of() from stormPart selects the two Wither Storm lines. Holds
        // without the flag, and stacks with no hold at all, get the single generic soul line.
        if (t != null && t.m_128471_("storm")) {
            tooltip.add(Component.m_237113_("A piece of a banished Wither Storm.").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_("Break any piece and the whole storm returns.")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.m_237113_("A soul held in Limbo. Free it and it returns.").m_130940_(ChatFormatting.GRAY));
        }
    }
}
