/*
 * Registers the mod's armor items through one deferred item register under the namespace
 * "thevillagefightsback". Each piece is created only when the register fires, and register(modBus)
 * is what attaches that register. The emerald pieces are plain ArmorItem objects built on
 * EmeraldArmorMaterial. The Limbo pieces use LimboArmorItem on LimboArmorMaterial, with one extra
 * call on their Item.Properties. The elytra chestplate shares the Limbo material but is built with
 * no ArmorItem.Type argument.
 */
package com.example.villagefightsback;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** All custom armor pieces:
 *  • Emerald Armor.
 *  • Limbo Armor, plus the Limbo Elytra chestplate (see {@link LimboElytraChestplateItem}).
 */
public final class ModArmor {

    private ModArmor() {}

    /**
     * Each entry below is only a handle until this register is attached to the mod bus in
     * register(modBus), and item ids take this namespace, for example
     * thevillagefightsback:emerald_helmet.
     */
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "thevillagefightsback");

    // ---- Emerald Armor -----------------------------------------------------
    public static final RegistryObject<Item> EMERALD_HELMET = ITEMS.register("emerald_helmet",
        () -> new ArmorItem(EmeraldArmorMaterial.INSTANCE, ArmorItem.Type.HELMET, new Item.Properties()));

    /**
     * All four emerald pieces share EmeraldArmorMaterial.INSTANCE and differ only by
     * ArmorItem.Type, so their stats are changed in that one material.
     */
    public static final RegistryObject<Item> EMERALD_CHESTPLATE = ITEMS.register("emerald_chestplate",
        () -> new ArmorItem(EmeraldArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));

    public static final RegistryObject<Item> EMERALD_LEGGINGS = ITEMS.register("emerald_leggings",
        () -> new ArmorItem(EmeraldArmorMaterial.INSTANCE, ArmorItem.Type.LEGGINGS, new Item.Properties()));

    public static final RegistryObject<Item> EMERALD_BOOTS = ITEMS.register("emerald_boots",
        () -> new ArmorItem(EmeraldArmorMaterial.INSTANCE, ArmorItem.Type.BOOTS, new Item.Properties()));

    // ---- Limbo Armor (fire resistant) --------------------------------------
    public static final RegistryObject<Item> LIMBO_HELMET = ITEMS.register("limbo_helmet",
        () -> new LimboArmorItem(LimboArmorMaterial.INSTANCE, ArmorItem.Type.HELMET,
            new Item.Properties().m_41486_()));

    /**
     * The Limbo pieces differ from the emerald ones in item class and in the extra Item.Properties
     * call, which all five Limbo entries repeat, the elytra chestplate included.
     */
    public static final RegistryObject<Item> LIMBO_CHESTPLATE = ITEMS.register("limbo_chestplate",
        () -> new LimboArmorItem(LimboArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE,
            new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> LIMBO_LEGGINGS = ITEMS.register("limbo_leggings",
        () -> new LimboArmorItem(LimboArmorMaterial.INSTANCE, ArmorItem.Type.LEGGINGS,
            new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> LIMBO_BOOTS = ITEMS.register("limbo_boots",
        () -> new LimboArmorItem(LimboArmorMaterial.INSTANCE, ArmorItem.Type.BOOTS,
            new Item.Properties().m_41486_()));

    /** The Limbo Elytra chestplate. */
    public static final RegistryObject<Item> LIMBO_ELYTRA_CHESTPLATE = ITEMS.register("limbo_elytra_chestplate",
        () -> new LimboElytraChestplateItem(LimboArmorMaterial.INSTANCE,
            new Item.Properties().m_41486_()));

    /**
     * Call this once with the mod event bus; until it runs, none of the suppliers above are
     * invoked and no armor item is created.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
