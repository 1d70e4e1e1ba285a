/*
 * Adds the Limbo Sage's trade offers when Forge builds villager trade tables, and returns at once
 * for any other profession. onTrades fills levels one to five in order. Each listing comes from
 * one of two factories: emeraldsFor for fixed item stacks, and enchantedTool for tools that are
 * enchanted anew each time an offer is generated. Prices and experience rise from level to level.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/** The Limbo Sage's trades by level; prices climb with each level. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboSageTrades {
    private LimboSageTrades() {}

    /** Enchantment level for the sage's tools. */
    private static final int ENCHANT_LEVEL = 28;

    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent event) {
        // The profession is compared by identity with the registered sage type.
        if (event.getType() != ModVillagers.LIMBO_SAGE.get()) return;
        // The lists are keyed by villager level, and each add appends a listing to that level's
        // pool.
        var trades = event.getTrades();

        // Level 1 — novice: curiosities.
        trades.get(1).add(emeraldsFor(new ItemStack(ModBlocks.FAKE_BEDROCK_ITEM.get()), 6, 8, 2));
        trades.get(1).add(emeraldsFor(new ItemStack(ModBlocks.DEBRIS_ITEM.get()), 8, 8, 2));
        // The arguments are price, maximum uses and villager xp: here 12 for two powder, usable
        // six times, giving 3 xp per trade.
        trades.get(1).add(emeraldsFor(new ItemStack(ModItems.FORGOTTEN_POWDER.get(), 2), 12, 6, 3));

        // Level 2 — apprentice: glowstone and potion.
        trades.get(2).add(emeraldsFor(new ItemStack(ModBlocks.FORGOTTEN_GLOWSTONE_ITEM.get()), 18, 6, 5));
        trades.get(2).add(emeraldsFor(new ItemStack(ModItems.LIMBO_POTION.get()), 22, 4, 5));

        // Level 3 — journeyman: power curiosities.
        trades.get(3).add(emeraldsFor(new ItemStack(ModBlocks.FAKE_OBSIDIAN_ITEM.get()), 26, 5, 8));
        trades.get(3).add(emeraldsFor(new ItemStack(ModItems.VOLATILE_LIMBO_POTION.get()), 32, 3, 10));
        trades.get(3).add(emeraldsFor(new ItemStack(ModBlocks.LIMBO_EGG_ITEM.get()), 40, 2, 12));

        // Level 4 — expert: enchanted tools.
        trades.get(4).add(enchantedTool(ModItems.LIMBO_PICKAXE, 44, 2, 15));
        trades.get(4).add(enchantedTool(ModItems.LIMBO_SWORD, 48, 2, 15));

        // Level 5 — master: the rest of the kit.
        trades.get(5).add(enchantedTool(ModItems.LIMBO_AXE, 56, 2, 30));
        trades.get(5).add(enchantedTool(ModItems.LIMBO_SHOVEL, 60, 2, 30));
        trades.get(5).add(enchantedTool(ModItems.LIMBO_HOE, 64, 2, 30));
    }

    private static VillagerTrades.ItemListing emeraldsFor(ItemStack result, int emeralds, int maxUses, int xp) {
        // Every offer from both factories uses the same 0.05 price multiplier.
        return (trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, emeralds), result.m_41777_(), maxUses, xp, 0.05F);
    }

    private static VillagerTrades.ItemListing enchantedTool(RegistryObject<Item> tool, int emeralds, int maxUses, int xp) {
        // A new stack is built on each call, so each generated offer rolls its own enchantments
        // from the trader's random source at the fixed ENCHANT_LEVEL of 28.
        return (trader, rand) -> {
            ItemStack stack = new ItemStack(tool.get());
            EnchantmentHelper.m_220292_(rand, stack, ENCHANT_LEVEL, false);
            return new MerchantOffer(new ItemStack(Items.f_42616_, emeralds), stack, maxUses, xp, 0.05F);
        };
    }
}
