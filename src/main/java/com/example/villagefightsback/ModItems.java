/*
 * Declares the mod's items in a single DeferredRegister under the namespace thevillagefightsback,
 * with each field handing it a supplier so the item objects are built only when the registry
 * fires. That happens after register has attached ITEMS to the mod event bus. Three helpers,
 * emeraldEgg, limboEgg and egg, wrap ITEMS.register for families of spawn eggs, and greenify
 * blends the colours given to emeraldEgg toward a fixed green. Static fields initialise top to
 * bottom, so ITEMS must stay first and each grouping list must stay below the entries it holds.
 * Calling get() on any entry before registration has run has no item to return.
 */
package com.example.villagefightsback;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All of this mod's items.
 */
public final class ModItems {

    /**
     * Everything here is static registry state, and the private constructor keeps the class from
     * being instantiated.
     */
    private ModItems() {}

    /**
     * This must stay above every field that registers through it, including the ones that go
     * through the helper methods. For those, the compiler would not catch a forward reference, and
     * a still-null ITEMS would fail at class load.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "thevillagefightsback");

    /**
     * Each supplier builds its own Item.Properties and item when the registry calls it, not when
     * this field is initialised.
     */
    public static final RegistryObject<Item> ALIEN_SLASHER = ITEMS.register("alien_slasher",
            () -> new AlienSlasherItem(new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> ALIEN_ERADICATOR = ITEMS.register("alien_eradicator",
            () -> new AlienEradicatorItem(new Item.Properties().m_41486_()));

    /** Stacks to 1. */
    public static final RegistryObject<Item> ROCKET_LAUNCHER = ITEMS.register("rocket_launcher",
            () -> new RocketLauncherItem(new Item.Properties().m_41487_(1).m_41486_()));

    /**
     * ROCKET is a plain Item whose only behaviour is the base Item class's.
     */
    public static final RegistryObject<Item> ROCKET = ITEMS.register("rocket",
            () -> new Item(new Item.Properties()));

    /**
     * Unlike the Alien weapons around it, MACE gets default properties with no m_41486_ call.
     */
    public static final RegistryObject<Item> MACE = ITEMS.register("mace",
            () -> new MaceItem(new Item.Properties()));

    public static final RegistryObject<Item> ALIEN_SMASHER = ITEMS.register("alien_smasher",
            () -> new AlienSmasherItem(new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> WIND_CHARGE = ITEMS.register("wind_charge",
            () -> new WindChargeItem(new Item.Properties()));

    /** Stacks to 16 and leaves a glass bottle behind. */
    public static final RegistryObject<Item> LIMBO_POTION = ITEMS.register("limbo_potion",
            () -> new LimboPotionItem(new Item.Properties().m_41487_(16).m_41495_(Items.f_42590_)));

    /**
     * This uses the same m_41487_(16) as LIMBO_POTION but lacks the m_41495_(Items.f_42590_)
     * setting that LIMBO_POTION has.
     */
    public static final RegistryObject<Item> VOLATILE_LIMBO_POTION = ITEMS.register("volatile_limbo_potion",
            () -> new VolatileLimboPotionItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> LIMBO_MEMBRANE = ITEMS.register("limbo_membrane",
            () -> new Item(new Item.Properties()));

    /**
     * Of the three plain Limbo materials, only the ingot gets the m_41486_ call.
     */
    public static final RegistryObject<Item> LIMBO_INGOT = ITEMS.register("limbo_ingot",
            () -> new Item(new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> LIMBO_SMITHING_TEMPLATE = ITEMS.register("limbo_smithing_template",
            () -> new Item(new Item.Properties()));

    /**
     * The trailing int is the only difference between the two arrows: 0 here and 1 for
     * EMERALD_VIRUS_ARROW_2.
     */
    public static final RegistryObject<Item> EMERALD_VIRUS_ARROW = ITEMS.register("emerald_virus_arrow",
            () -> new EmeraldVirusArrowItem(new Item.Properties(), 0));

    public static final RegistryObject<Item> EMERALD_VIRUS_ARROW_2 = ITEMS.register("emerald_virus_arrow_2",
            () -> new EmeraldVirusArrowItem(new Item.Properties(), 1));

    public static final RegistryObject<Item> FIRE_GRENADE = ITEMS.register("fire_grenade",
            () -> new FireGrenadeItem(new Item.Properties().m_41487_(16)));

    /** Food that always applies the Emerald Virus for 1200 ticks. */
    public static final RegistryObject<Item> EMERALD_APPLE = ITEMS.register("emerald_apple",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(4).m_38758_(0.3F).m_38765_()
                    .effect(() -> new MobEffectInstance(
                            ModEffects.EMERALD_VIRUS.get(), 1200), 1.0F)
                    .m_38767_())));

    /**
     * It uses the same 4 and 0.3F builder values as EMERALD_APPLE but has no m_38765_ call and no
     * effect, and any further behaviour lives in FertileChorusItem.
     */
    public static final RegistryObject<Item> FERTILE_CHORUS = ITEMS.register("fertile_chorus",
            () -> new FertileChorusItem(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(4).m_38758_(0.3F).m_38767_())));

    // --- Emerald tools ---------------------------------------------------------

    public static final RegistryObject<Item> EMERALD_SWORD = ITEMS.register("emerald_sword",
            () -> new SwordItem(EmeraldTier.INSTANCE, 3, -2.4F, new Item.Properties()));
    /**
     * The vanilla tool classes add the speed value to the player's base attack speed of 4, so
     * -2.8F gives 1.2 swings a second, and the sword's -2.4F above gives 1.6. The number before it
     * is added to the tier's damage bonus.
     */
    public static final RegistryObject<Item> EMERALD_PICKAXE = ITEMS.register("emerald_pickaxe",
            () -> new PickaxeItem(EmeraldTier.INSTANCE, 1, -2.8F, new Item.Properties()));
    /**
     * AxeItem takes its damage bonus as a float. The -3.1F speed gives 4 - 3.1 = 0.9 swings a
     * second.
     */
    public static final RegistryObject<Item> EMERALD_AXE = ITEMS.register("emerald_axe",
            () -> new AxeItem(EmeraldTier.INSTANCE, 6.0F, -3.1F, new Item.Properties()));
    public static final RegistryObject<Item> EMERALD_SHOVEL = ITEMS.register("emerald_shovel",
            () -> new ShovelItem(EmeraldTier.INSTANCE, 1.5F, -3.0F, new Item.Properties()));
    /**
     * The -2 is added to the tier's damage bonus and lowers it. A speed of -1.0F gives 3.0 swings
     * a second.
     */
    public static final RegistryObject<Item> EMERALD_HOE = ITEMS.register("emerald_hoe",
            () -> new HoeItem(EmeraldTier.INSTANCE, -2, -1.0F, new Item.Properties()));

    /**
     * The hammer takes the same tier, int and float arguments as the vanilla tools but through its
     * own class, and it is also counted in EMERALD_TOOLS.
     */
    public static final RegistryObject<Item> EMERALD_HAMMER = ITEMS.register("emerald_hammer",
            () -> new EmeraldHammerItem(EmeraldTier.INSTANCE, 1, -3.2F, new Item.Properties()));

    // --- Limbo tools -----------------------------------------------------------

    public static final RegistryObject<Item> LIMBO_PICKAXE = ITEMS.register("limbo_pickaxe",
            () -> new LimboPickaxeItem(new Item.Properties().m_41486_()));

    // Limbo tools always show the enchantment glint.
    public static final RegistryObject<Item> LIMBO_SWORD = ITEMS.register("limbo_sword",
            () -> new SwordItem(LimboToolTier.INSTANCE, 4, -2.4F,
                    new Item.Properties().m_41486_()) {
                // This anonymous subclass overrides m_5812_ to return true for any stack. The same
                // one-line override is repeated for each Limbo tool below and for
                // FORGOTTEN_POWDER, so any change to it has to be made in each place.
                @Override public boolean m_5812_(ItemStack stack) { return true; }
            });
    /**
     * With LimboToolTier, 5.0F is added to the tier's damage bonus, and -3.0F speed gives 1.0
     * swing a second.
     */
    public static final RegistryObject<Item> LIMBO_AXE = ITEMS.register("limbo_axe",
            () -> new AxeItem(LimboToolTier.INSTANCE, 5.0F, -3.0F,
                    new Item.Properties().m_41486_()) {
                @Override public boolean m_5812_(ItemStack stack) { return true; }
            });
    public static final RegistryObject<Item> LIMBO_SHOVEL = ITEMS.register("limbo_shovel",
            () -> new ShovelItem(LimboToolTier.INSTANCE, 1.5F, -3.0F,
                    new Item.Properties().m_41486_()) {
                @Override public boolean m_5812_(ItemStack stack) { return true; }
            });
    /**
     * A speed of 0.0F leaves the base 4 swings a second, while -4 is added to the tier's damage
     * bonus.
     */
    public static final RegistryObject<Item> LIMBO_HOE = ITEMS.register("limbo_hoe",
            () -> new HoeItem(LimboToolTier.INSTANCE, -4, 0.0F,
                    new Item.Properties().m_41486_()) {
                @Override public boolean m_5812_(ItemStack stack) { return true; }
            });

    /** Always shows the enchantment glint. */
    public static final RegistryObject<Item> FORGOTTEN_POWDER = ITEMS.register("forgotten_powder",
            () -> new Item(new Item.Properties()) {
                @Override public boolean m_5812_(ItemStack stack) { return true; }
            });

    /** Every emerald tool. */
    public static final List<RegistryObject<Item>> EMERALD_TOOLS = List.of(
            EMERALD_SWORD, EMERALD_PICKAXE, EMERALD_AXE, EMERALD_SHOVEL, EMERALD_HOE, EMERALD_HAMMER);

    // --- Spawn eggs ------------------------------------------------------------

    public static final RegistryObject<Item> LIMBO_PHANTOM_SPAWN = ITEMS.register("limbo_phantom_spawn",
            () -> new ForgeSpawnEggItem(ModEntities.LIMBO_PHANTOM, 0x101018, 0xE8F0E8,
                    new Item.Properties()));

    /**
     * These two ints are the egg's base and spot colours and are used exactly as written. The
     * emeraldEgg entries further down differ because their colours pass through greenify first.
     */
    public static final RegistryObject<Item> EMERALDGER_SPAWN = ITEMS.register("emeraldger_spawn",
            () -> new ForgeSpawnEggItem(ModEntities.EMERALDGER, 0x17DD62, 0x0A6E2E,
                    new Item.Properties()));

    public static final RegistryObject<Item> RICH_SHEEP_SPAWN = ITEMS.register("rich_sheep_spawn",
            () -> new ForgeSpawnEggItem(ModEntities.RICH_SHEEP, 0x2BBF4E, 0x17DD62,
                    new Item.Properties()));

    private static final int EMERALD_TINT = 0x2BBF4E;

    /**
     * Blends a colour 45% toward emerald green, keeping 55% of the original,
     * so each egg still reads as its mob but clearly belongs to the set.
     */
    private static int greenify(int rgb) {
        // Masking each shifted value with 255 keeps only the low 24 bits, so any alpha byte in the
        // input is dropped and never reaches the result.
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        int er = 43, eg = 191, eb = 78; // #2BBF4E
        // Each channel is a weighted average whose weights sum to 1, so it stays within 0 to 255
        // and the shifts below cannot spill into the next channel. For black, 0x000000, this gives
        // 19, 86 and 35, which are returned as 0x135623.
        int nr = Math.round(r * 0.55f + er * 0.45f);
        int ng = Math.round(g * 0.55f + eg * 0.45f);
        int nb = Math.round(b * 0.55f + eb * 0.45f);
        return (nr << 16) | (ng << 8) | nb;
    }

    /**
     * The two colours are greenified inside the supplier, so the blend runs when the registry
     * builds the item rather than when this method is called.
     */
    private static RegistryObject<Item> emeraldEgg(String name,
                                                   Supplier<? extends EntityType<? extends Mob>> type,
                                                   int vanillaBase, int vanillaSpots) {
        return ITEMS.register(name, () -> new EmeraldSpawnEggItem(type,
                greenify(vanillaBase), greenify(vanillaSpots), new Item.Properties()));
    }

    // Emerald mob eggs: the given base and spot colours are greenified.
    public static final RegistryObject<Item> EMERALD_COW_SPAWN = emeraldEgg("emerald_cow_spawn",
            ModEntities.EMERALD_COW, 0x443626, 0xA1A1A1);
    /**
     * As a worked case, the red spots 0xFF0000 become round(140.25 + 19.35) = 160, then 86 and 35,
     * which gives 0xA05623.
     */
    public static final RegistryObject<Item> EMERALD_CHICKEN_SPAWN = emeraldEgg("emerald_chicken_spawn",
            ModEntities.EMERALD_CHICKEN, 0xA1A1A1, 0xFF0000);
    public static final RegistryObject<Item> EMERALD_CAT_SPAWN = emeraldEgg("emerald_cat_spawn",
            ModEntities.EMERALD_CAT, 0xEFC88E, 0x957256);
    public static final RegistryObject<Item> EMERALD_ENDERMITE_SPAWN = emeraldEgg("emerald_endermite_spawn",
            ModEntities.EMERALD_ENDERMITE, 0x161616, 0x6E6E6E);
    public static final RegistryObject<Item> EMERALD_WOLF_SPAWN = emeraldEgg("emerald_wolf_spawn",
            ModEntities.EMERALD_WOLF, 0xD7D3D3, 0xCEAF96);
    public static final RegistryObject<Item> EMERALD_HORSE_SPAWN = emeraldEgg("emerald_horse_spawn",
            ModEntities.EMERALD_HORSE, 0xC09E7D, 0xEEE500);
    public static final RegistryObject<Item> EMERALD_PIG_SPAWN = emeraldEgg("emerald_pig_spawn",
            ModEntities.EMERALD_PIG, 0xF0A5A2, 0xCF7B7B);
    public static final RegistryObject<Item> EMERALD_SALMON_SPAWN = emeraldEgg("emerald_salmon_spawn",
            ModEntities.EMERALD_SALMON, 0xA00F10, 0x0E8474);
    public static final RegistryObject<Item> EMERALD_BAT_SPAWN = emeraldEgg("emerald_bat_spawn",
            ModEntities.EMERALD_BAT, 0x4C3E30, 0x0F0F0F);
    public static final RegistryObject<Item> EMERALD_ZOMBIE_SPAWN = emeraldEgg("emerald_zombie_spawn",
            ModEntities.EMERALD_ZOMBIE, 0x00AFAF, 0x799C65);
    public static final RegistryObject<Item> EMERALD_SKELETON_SPAWN = emeraldEgg("emerald_skeleton_spawn",
            ModEntities.EMERALD_SKELETON, 0xC1C1C1, 0x494949);
    public static final RegistryObject<Item> EMERALD_CREEPER_SPAWN = emeraldEgg("emerald_creeper_spawn",
            ModEntities.EMERALD_CREEPER, 0x0DA70B, 0x000000);
    public static final RegistryObject<Item> EMERALD_ENDERMAN_SPAWN = emeraldEgg("emerald_enderman_spawn",
            ModEntities.EMERALD_ENDERMAN, 0x161616, 0x000000);
    public static final RegistryObject<Item> EMERALD_IRON_GOLEM_SPAWN = emeraldEgg("emerald_iron_golem_spawn",
            ModEntities.EMERALD_IRON_GOLEM, 0xDBD3D0, 0x9E8B79);
    public static final RegistryObject<Item> EMERALD_DEFENDER_GOLEM_SPAWN = emeraldEgg("emerald_defender_golem_spawn",
            ModEntities.EMERALD_DEFENDER_GOLEM, 0xDBD3D0, 0x4FB6C4);
    public static final RegistryObject<Item> EMERALD_GIGACHAD_GOLEM_SPAWN = emeraldEgg("emerald_gigachad_golem_spawn",
            ModEntities.EMERALD_GIGACHAD_GOLEM, 0xFCEE4B, 0xB8860B);
    public static final RegistryObject<Item> EMERALD_PHANTOM_SPAWN = emeraldEgg("emerald_phantom_spawn",
            ModEntities.EMERALD_PHANTOM, 0x43518A, 0x88FF00);
    public static final RegistryObject<Item> EMERALD_WITHER_SPAWN = emeraldEgg("emerald_wither_spawn",
            ModEntities.EMERALD_WITHER, 0x141414, 0x4D4D4D);
    public static final RegistryObject<Item> EMERALD_GUARDIAN_SPAWN = emeraldEgg("emerald_guardian_spawn",
            ModEntities.EMERALD_GUARDIAN, 0x4A7283, 0xD0B43E);
    public static final RegistryObject<Item> EMERALD_ELDER_GUARDIAN_SPAWN = emeraldEgg("emerald_elder_guardian_spawn",
            ModEntities.EMERALD_ELDER_GUARDIAN, 0xCECE9A, 0x747693);

    /**
     * The vindictive and General Darius eggs are plain ForgeSpawnEggItem entries. Their colours
     * are used as written, with no greenify call and no m_5812_ override.
     */
    public static final RegistryObject<Item> VINDICTIVE_GUARD_SPAWN = ITEMS.register("vindictive_guard_spawn",
            () -> new ForgeSpawnEggItem(ModEntities.VINDICTIVE_GUARD, 0x3A5F3A, 0x2BBF4E,
                    new Item.Properties()));
    public static final RegistryObject<Item> VINDICTIVE_GIGACHAD_SPAWN = ITEMS.register("vindictive_gigachad_spawn",
            () -> new ForgeSpawnEggItem(ModEntities.VINDICTIVE_GIGACHAD, 0xB8860B, 0x2BBF4E,
                    new Item.Properties()));
    public static final RegistryObject<Item> GENERAL_DARIUS_SPAWN = ITEMS.register("general_darius_spawn",
            () -> new ForgeSpawnEggItem(ModEntities.GENERAL_DARIUS, 0x35402A, 0x5AE682,
                    new Item.Properties()));

    /**
     * This works like emeraldEgg except that the colours are left untouched. Each call returns a
     * new anonymous ForgeSpawnEggItem subclass whose m_5812_ returns true for any stack.
     */
    private static RegistryObject<Item> limboEgg(String name, Supplier<? extends EntityType<? extends Mob>> type,
                                                 int primary, int secondary) {
        return ITEMS.register(name, () -> new ForgeSpawnEggItem(type, primary, secondary,
                new Item.Properties()) {
            @Override
            public boolean m_5812_(ItemStack stack) {
                return true; // enchantment glint
            }
        });
    }

    public static final RegistryObject<Item> LIMBO_PILLAGER_SPAWN = limboEgg("limbo_pillager_spawn",
            ModEntities.LIMBO_PILLAGER, 0x283830, 0x96E1AF);
    public static final RegistryObject<Item> LIMBO_VINDICATOR_SPAWN = limboEgg("limbo_vindicator_spawn",
            ModEntities.LIMBO_VINDICATOR, 0x323E32, 0xAAEB96);
    public static final RegistryObject<Item> LIMBO_EVOKER_SPAWN = limboEgg("limbo_evoker_spawn",
            ModEntities.LIMBO_EVOKER, 0x222E38, 0x8CEBCD);
    public static final RegistryObject<Item> LIMBO_RAVAGER_SPAWN = limboEgg("limbo_ravager_spawn",
            ModEntities.LIMBO_RAVAGER, 0x1C221E, 0x78C88C);
    public static final RegistryObject<Item> LIMBO_VEX_SPAWN = limboEgg("limbo_vex_spawn",
            ModEntities.LIMBO_VEX, 0x2E3E48, 0xB9F5DE);
    public static final RegistryObject<Item> LIMBO_WITCH_SPAWN = limboEgg("limbo_witch_spawn",
            ModEntities.LIMBO_WITCH, 0x241E2E, 0xC9BCE6);

    /** The Limbo raider spawn eggs. */
    public static final List<RegistryObject<Item>> LIMBO_RAID_EGGS = List.of(
            LIMBO_PILLAGER_SPAWN, LIMBO_VINDICATOR_SPAWN, LIMBO_EVOKER_SPAWN,
            LIMBO_RAVAGER_SPAWN, LIMBO_VEX_SPAWN, LIMBO_WITCH_SPAWN);

    // --- Staged villagers, golems and guards -----------------------------------

    private static RegistryObject<Item> egg(String name, StagedDefenderEggItem.Kind kind, int stage, int base, int overlay) {
        // Kind, stage and both colours are passed straight to StagedDefenderEggItem. The entries
        // below use stages 1, 3 and 4 for villagers and guards, and 1 and 4 for golems.
        return ITEMS.register(name, () -> new StagedDefenderEggItem(kind, stage, base, overlay, new Item.Properties()));
    }

    /**
     * For villagers and guards, the overlay at stage 3 becomes 0x2BBF4E, the same value as
     * EMERALD_TINT. At stage 4 that value moves to the base, with 0x0A5C28 as the overlay.
     */
    public static final RegistryObject<Item> VILLAGER_STAGE1 = egg("villager_stage1", StagedDefenderEggItem.Kind.VILLAGER, 1, 0x8B6F47, 0xA0A0A0);
    public static final RegistryObject<Item> VILLAGER_STAGE3 = egg("villager_stage3", StagedDefenderEggItem.Kind.VILLAGER, 3, 0x8B6F47, 0x2BBF4E);
    public static final RegistryObject<Item> VILLAGER_STAGE4 = egg("villager_stage4", StagedDefenderEggItem.Kind.VILLAGER, 4, 0x2BBF4E, 0x0A5C28);

    public static final RegistryObject<Item> GUARD_STAGE1 = egg("guard_stage1", StagedDefenderEggItem.Kind.GUARD, 1, 0x8E9BA8, 0xA0A0A0);
    public static final RegistryObject<Item> GUARD_STAGE3 = egg("guard_stage3", StagedDefenderEggItem.Kind.GUARD, 3, 0x8E9BA8, 0x2BBF4E);
    public static final RegistryObject<Item> GUARD_STAGE4 = egg("guard_stage4", StagedDefenderEggItem.Kind.GUARD, 4, 0x2BBF4E, 0x0A5C28);

    /**
     * The two golem eggs use the GOLEM kind with stages 1 and 4, but unlike the villager and guard
     * eggs their registry names carry no stage suffix.
     */
    public static final RegistryObject<Item> IRON_GOLEM = egg("iron_golem", StagedDefenderEggItem.Kind.GOLEM, 1, 0xDBD3D0, 0x70A35A);
    public static final RegistryObject<Item> GIGACHAD_GOLEM = egg("gigachad_golem", StagedDefenderEggItem.Kind.GOLEM, 4, 0xFFD24D, 0xB8860B);

    /** Every staged defender egg. */
    public static final List<RegistryObject<Item>> STAGED_EGGS = List.of(
            VILLAGER_STAGE1, VILLAGER_STAGE3, VILLAGER_STAGE4,
            GUARD_STAGE1, GUARD_STAGE3, GUARD_STAGE4,
            IRON_GOLEM, GIGACHAD_GOLEM);

    /**
     * This has to be called with the mod event bus during mod setup. Without it nothing in ITEMS
     * is registered, and none of the RegistryObject fields above ever resolve.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
