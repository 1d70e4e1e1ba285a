/*
 * Checks the mod's start-up on the booted host: every registry object is filled, the config file
 * is written, every mod living entity has attributes, the seven brewing recipes are present, the
 * creative tab is listed, and the client pieces are registered. Most tests walk the Forge
 * registries and keep only entries whose namespace is the mod id, and the potion checks build
 * stacks through the potion and brews helpers at the end.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;
import standin.Launcher;

/** The mod's start on the host: loading, common setup, the creative tab and the client start. */
class StartTest extends GameTest {
    /**
     * The namespace that decides which registry entries belong to the mod.
     */
    private static final String MODID = TheVillageFightsBack.MODID;

    @Test
    void loadingFillsEveryRegistryObjectAndLoadsTheConfig() throws Exception {
        // Reflects over each holder class and checks only static fields whose declared type is
        // exactly RegistryObject, so fields of other types are skipped. The failure message names
        // the holder and the field.
        for (Class<?> holder : List.of(ModBlocks.class, ModItems.class, ModArmor.class, ModEffects.class, ModPotions.class,
                ModEntities.class, ModVillagers.class, ModEnchantments.class, ModParticles.class, ModSounds.class, ModLoot.class)) {
            for (Field f : holder.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == RegistryObject.class) {
                    assertTrue(((RegistryObject<?>) f.get(null)).isPresent(), holder.getSimpleName() + "." + f.getName());
                }
            }
        }
        // The common config must already exist as a TOML file in the launcher's config folder once
        // loading is done.
        assertTrue(Files.exists(Launcher.configDir().resolve("thevillagefightsback-common.toml")));
    }

    @Test
    void everyLivingEntityTypeHasItsAttributes() {
        // Builds each mod entity type in the overworld to learn whether it is living, because only
        // living types must have default attributes.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!MODID.equals(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_())) continue;
            Entity e = type.m_20615_(overworld());
            if (e instanceof LivingEntity) assertNotNull(DefaultAttributes.standinGet(type), String.valueOf(type));
        }
    }

    @Test
    void commonSetupRegistersTheTriggerAndTheSevenBrewingRecipes() {
        assertTrue(CriteriaTriggers.all().containsValue(ModTriggers.BRAIN_NODE_STAGE));
        Potion virus = ModPotions.EMERALD_VIRUS.get(), strong = ModPotions.EMERALD_VIRUS_STRONG.get();
        Potion will = ModPotions.KARATS_WILL.get(), longWill = ModPotions.KARATS_WILL_LONG.get();
        // Each call checks one recipe as input, ingredient and expected output. The seven cover
        // the virus potion from the apple, the container change and strengthening of the virus
        // potions, and the three Karat's Will recipes.
        brews(potion(Items.f_42589_, Potions.f_43602_), ModItems.EMERALD_APPLE.get(), potion(Items.f_42589_, virus));
        brews(potion(Items.f_42589_, virus), Items.f_42403_, potion(Items.f_42736_, virus));
        brews(potion(Items.f_42589_, virus), Items.f_42525_, potion(Items.f_42589_, strong));
        brews(potion(Items.f_42589_, strong), Items.f_42403_, potion(Items.f_42736_, strong));
        brews(potion(Items.f_42589_, will), Items.f_42403_, potion(Items.f_42736_, will));
        brews(potion(Items.f_42736_, will), Items.f_42735_, potion(Items.f_42739_, will));
        brews(potion(Items.f_42589_, will), Items.f_42451_, potion(Items.f_42589_, longWill));
        // Negative case: an ingredient that changes the container of the mod's potions must yield
        // an empty stack when used on a plain awkward potion.
        assertTrue(BrewingRecipeRegistry.getOutput(potion(Items.f_42589_, Potions.f_43602_), new ItemStack(Items.f_42403_)).m_41619_());
    }

    @Test
    void theCreativeTabListsTheModsItems() {
        // Gathers the item of each stack in the tab into a set, so duplicates and counts do not
        // matter.
        Set<Item> listed = ModBlocks.TAB.get().standinContents().stream().map(ItemStack::m_41720_).collect(Collectors.toSet());
        for (RegistryObject<Item> egg : ModItems.STAGED_EGGS) assertTrue(listed.contains(egg.get()));
        assertTrue(listed.contains(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        assertTrue(listed.contains(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get()));
        assertTrue(listed.contains(ModItems.ALIEN_SMASHER.get()));
    }

    @Test
    void clientStartRegistersRenderersProvidersKeysAndOverlays() {
        Minecraft mc = Minecraft.m_91087_();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (MODID.equals(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_())) {
                // Every mod entity type must have an entity renderer; the failure message names
                // the type.
                assertTrue(mc.m_91290_().renderers.containsKey(type), String.valueOf(type));
            }
        }
        assertTrue(mc.m_167982_().renderers.containsKey(ModBlocks.LIMBO_GRAVEL_BE.get()));
        assertTrue(mc.standinParticleProviders.keySet().containsAll(Set.of(ModParticles.GREEN_SONIC_BOOM.get(),
                ModParticles.GIGACHAD_EXPLOSION.get(), ModParticles.GIGACHAD_EXPLOSION_GREEN.get())));
        assertTrue(KeyMapping.ALL.containsKey("key.thevillagefightsback.limbo_beam"));
        // Exactly two GUI overlays are registered under the mod's namespace, no more and no fewer.
        assertEquals(2, mc.standinGuiOverlays.keySet().stream().filter(id -> id.m_135827_().equals(MODID)).count());
        // The client start must leave the integrated server running.
        assertFalse(ServerLifecycleHooks.getCurrentServer() == null);
    }

    /**
     * Builds a stack of the given container carrying the given potion.
     */
    private static ItemStack potion(Item container, Potion potion) {
        return PotionUtils.m_43549_(new ItemStack(container), potion);
    }

    /**
     * Compares only the output's item and potion, not its count or other data, so a recipe that
     * gives the right potion in the right container passes.
     */
    private static void brews(ItemStack input, Item ingredient, ItemStack expected) {
        ItemStack out = BrewingRecipeRegistry.getOutput(input, new ItemStack(ingredient));
        assertEquals(expected.m_41720_(), out.m_41720_());
        assertEquals(PotionUtils.getPotion(expected), PotionUtils.getPotion(out));
    }
}
