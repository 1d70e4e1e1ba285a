package com.example.villagefightsback;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Lazily built weapon {@link ItemStack}s handed to guards. The stacks are created once and
 * then shared; the mod's enchantments are applied here. Also equips the emerald armour set.
 */
public final class GuardWeapons {

    private GuardWeapons() {}

    /** Enchanted mace. */
    private static ItemStack mace;
    /** Enchanted vanilla crossbow. */
    private static ItemStack crossbow;
    /** The alien slasher (no enchants). */
    private static ItemStack slasher;
    /** The alien eradicator (no enchants). */
    private static ItemStack eradicator;
    /** The alien smasher, enchanted like the mace. */
    private static ItemStack alienSmasher;

    /** Full emerald armour set, each piece enchanted at level IV. */
    public static void equipEmeraldArmor(Mob guard) {
        equip(guard, EquipmentSlot.HEAD, ModArmor.EMERALD_HELMET.get());
        equip(guard, EquipmentSlot.CHEST, ModArmor.EMERALD_CHESTPLATE.get());
        equip(guard, EquipmentSlot.LEGS, ModArmor.EMERALD_LEGGINGS.get());
        equip(guard, EquipmentSlot.FEET, ModArmor.EMERALD_BOOTS.get());
    }

    private static void equip(Mob guard, EquipmentSlot slot, Item armor) {
        ItemStack stack = new ItemStack(armor);
        stack.m_41663_(Enchantments.f_44966_, 4);
        stack.m_41663_(Enchantments.f_44968_, 4);
        guard.m_8061_(slot, stack);
        guard.m_21409_(slot, 0.0F); // the armour never drops
    }

    /** Mace enchanted with our Density and Wind Burst at level III plus a vanilla enchantment at level II. */
    public static ItemStack mace() {
        if (mace == null) {
            ItemStack stack = new ItemStack(ModItems.MACE.get());
            stack.m_41663_(ModEnchantments.DENSITY.get(), 3);
            stack.m_41663_(ModEnchantments.WIND_BURST.get(), 3);
            stack.m_41663_(Enchantments.f_44981_, 2);
            mace = stack;
        }
        return mace;
    }

    /** Vanilla crossbow with two enchantments (levels III and IV). */
    public static ItemStack crossbow() {
        if (crossbow == null) {
            ItemStack stack = new ItemStack(Items.f_42717_);
            stack.m_41663_(Enchantments.f_44960_, 3);
            stack.m_41663_(Enchantments.f_44961_, 4);
            crossbow = stack;
        }
        return crossbow;
    }

    /** The alien slasher. */
    public static ItemStack slasher() {
        if (slasher == null) slasher = new ItemStack(ModItems.ALIEN_SLASHER.get());
        return slasher;
    }

    /** The alien eradicator. */
    public static ItemStack eradicator() {
        if (eradicator == null) eradicator = new ItemStack(ModItems.ALIEN_ERADICATOR.get());
        return eradicator;
    }

    /** The alien smasher, enchanted like the mace. */
    public static ItemStack alienSmasher() {
        if (alienSmasher == null) {
            ItemStack stack = new ItemStack(ModItems.ALIEN_SMASHER.get());
            stack.m_41663_(ModEnchantments.DENSITY.get(), 3);
            stack.m_41663_(ModEnchantments.WIND_BURST.get(), 3);
            stack.m_41663_(Enchantments.f_44981_, 2);
            alienSmasher = stack;
        }
        return alienSmasher;
    }

    /** The mace is always available. */
    public static boolean hasMace() {
        return true;
    }
}
