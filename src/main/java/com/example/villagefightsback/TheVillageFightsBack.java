/*
 * Mod entry point that registers the mod's content and setup work with Forge. The constructor runs
 * first: it initialises ModPathTypes, registers every content registry on the mod event bus, then
 * adds the listeners, the network channel and the COMMON config. Common setup then brews the
 * potion chains: Emerald Virus and its strong form, each with a splash form, plus Karat's Will
 * with splash, lingering and long forms. Each recipe input is an exact potion stack made by the
 * potion helper.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(TheVillageFightsBack.MODID)
public class TheVillageFightsBack {
    public static final String MODID = "thevillagefightsback";
    /**
     * Shared logger, used here for the load message.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public TheVillageFightsBack() {
        // Runs before any registry is registered.
        ModPathTypes.init();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModArmor.register(modBus);
        ModEffects.register(modBus);
        ModPotions.register(modBus);
        ModEntities.register(modBus);
        ModVillagers.register(modBus);
        ModEnchantments.register(modBus);
        ModParticles.register(modBus);
        ModSounds.register(modBus);
        ModLoot.register(modBus);

        modBus.addListener(this::commonSetup);
        // Config events for other specs are ignored, so Config.apply only runs when this mod's own
        // spec loads or reloads.
        modBus.addListener((ModConfigEvent ev) -> {
            if (ev.getConfig().getSpec() == Config.SPEC) Config.apply();
        });
        ModNetwork.register();

        // Registers the spec whose load events trigger the listener above.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        LOGGER.info("[The Village Fights Back] loaded.");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Deferred with enqueueWork so the trigger and brewing registrations run on the main
        // thread instead of the parallel setup threads.
        event.enqueueWork(() -> {
            ModTriggers.register();
            // Emerald Virus chain: Awkward + emerald apple -> virus, then -> splash.
            ItemStack awkward = potion(Items.f_42589_, Potions.f_43602_);
            // A null potion means the helper fills in EMERALD_VIRUS, so this is the plain Emerald
            // Virus stack.
            ItemStack virus = potion(Items.f_42589_, null);
            ItemStack splash = potion(Items.f_42736_, null);
            // StrictNBTIngredient requires the input's NBT to match exactly. An awkward potion
            // passes, but any other potion in the same bottle does not.
            BrewingRecipeRegistry.addRecipe(
                    StrictNBTIngredient.of(awkward),
                    Ingredient.m_43929_(ModItems.EMERALD_APPLE.get()),
                    virus);
            BrewingRecipeRegistry.addRecipe(
                    StrictNBTIngredient.of(virus),
                    Ingredient.m_43929_(Items.f_42403_),
                    splash);

            // Emerald Virus II (Strong) and its splash form.
            ItemStack virusStrong = potion(Items.f_42589_, ModPotions.EMERALD_VIRUS_STRONG.get());
            ItemStack splashStrong = potion(Items.f_42736_, ModPotions.EMERALD_VIRUS_STRONG.get());
            // The plain virus is the input for two recipes. The ingredient decides whether it
            // becomes the splash form or the strong form.
            BrewingRecipeRegistry.addRecipe(
                    StrictNBTIngredient.of(virus),
                    Ingredient.m_43929_(Items.f_42525_),
                    virusStrong);
            BrewingRecipeRegistry.addRecipe(
                    StrictNBTIngredient.of(virusStrong),
                    Ingredient.m_43929_(Items.f_42403_),
                    splashStrong);

            // Karat's Will: splash, then lingering from the splash.
            ItemStack karatsWill = potion(Items.f_42589_, ModPotions.KARATS_WILL.get());
            ItemStack karatsWillSplash = potion(Items.f_42736_, ModPotions.KARATS_WILL.get());
            ItemStack karatsWillLinger = potion(Items.f_42739_, ModPotions.KARATS_WILL.get());
            ItemStack longWill = potion(Items.f_42589_, ModPotions.KARATS_WILL_LONG.get());
            // The input for the splash step is the drinkable Karat's Will. The splash form then
            // becomes the input for the lingering step.
            BrewingRecipeRegistry.addRecipe(
                    StrictNBTIngredient.of(karatsWill),
                    Ingredient.m_43929_(Items.f_42403_),
                    karatsWillSplash);
            BrewingRecipeRegistry.addRecipe(
                    StrictNBTIngredient.of(karatsWillSplash),
                    Ingredient.m_43929_(Items.f_42735_),
                    karatsWillLinger);
            // Long version of Karat's Will.
            BrewingRecipeRegistry.addRecipe(
                    StrictNBTIngredient.of(karatsWill),
                    Ingredient.m_43929_(Items.f_42451_),
                    longWill);
        });
    }

    /** Potion item of the given container type; a null potion means Emerald Virus. */
    private static ItemStack potion(Item container, Potion potion) {
        // Makes a fresh stack of the container item and applies the potion to it. For example, a
        // splash container with null gives splash Emerald Virus.
        return PotionUtils.m_43549_(
                new ItemStack(container),
                potion != null ? potion : ModPotions.EMERALD_VIRUS.get());
    }
}
