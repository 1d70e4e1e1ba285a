package com.example.villagefightsback;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Mace enchantments:
 *
 *  <ul>
 *    <li><b>Density</b> — +0.5 bonus per level (see {@link #getDensityBonusPerFall(ItemStack)}).</li>
 *    <li><b>Breach</b> — +15% breach fraction per level.</li>
 *    <li><b>Wind Burst</b> — upward launch on a mace hit, scaling with level.</li>
 *  </ul>
 */
public final class ModEnchantments {

    private ModEnchantments() {}

    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
        DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "thevillagefightsback");

    /** Category accepting only {@link MaceItem}s. */
    public static final net.minecraft.world.item.enchantment.EnchantmentCategory MACE_CATEGORY =
        net.minecraft.world.item.enchantment.EnchantmentCategory.create(
            "thevillagefightsback_mace",
            item -> item instanceof MaceItem);

    private static final EquipmentSlot[] MAINHAND = { EquipmentSlot.MAINHAND };

    public static final RegistryObject<Enchantment> DENSITY =
        ENCHANTMENTS.register("density", DensityEnchantment::new);

    public static final RegistryObject<Enchantment> BREACH =
        ENCHANTMENTS.register("breach", BreachEnchantment::new);

    /** Levelable upward launch (I/II/III). */
    public static final RegistryObject<Enchantment> WIND_BURST =
        ENCHANTMENTS.register("wind_burst", WindBurstEnchantment::new);

    public static void register(IEventBus modBus) {
        ENCHANTMENTS.register(modBus);
    }

    // ---- Enchantment definitions --------------------------------------------

    /** Density bonus: 0.5 per enchantment level. */
    public static float getDensityBonusPerFall(ItemStack stack) {
        int level = EnchantmentHelper.m_44843_(DENSITY.get(), stack);
        return 0.5f * level;
    }

    /** Per-level armor-breach fraction. */
    public static float getBreachFraction(ItemStack stack) {
        int level = EnchantmentHelper.m_44843_(BREACH.get(), stack);
        return 0.15f * level;
    }

    /** Upward launch speed granted by Wind Burst, or 0 with none. */
    public static double getWindBurstLaunch(ItemStack stack) {
        return switch (EnchantmentHelper.m_44843_(WIND_BURST.get(), stack)) {
            case 1 -> 1.2;
            case 2 -> 1.75;
            case 3 -> 2.2;
            default -> 0.0;
        };
    }

    /** Density. */
    public static final class DensityEnchantment extends Enchantment {
        DensityEnchantment() {
            super(Rarity.UNCOMMON, MACE_CATEGORY, MAINHAND);
        }

        @Override public int m_6586_() { return 5; }

        @Override public int m_6183_(int level) { return 5 + (level - 1) * 8; }
        @Override public int m_6175_(int level) { return 25 + (level - 1) * 8; }

        /** Density can't co-exist with Breach or damage enchantments. */
        @Override
        protected boolean m_5975_(Enchantment other) {
            return super.m_5975_(other)
                && !(other instanceof BreachEnchantment)
                && !(other instanceof net.minecraft.world.item.enchantment.DamageEnchantment);
        }
    }

    /** Breach — 15% per level (see {@link #getBreachFraction(ItemStack)}). */
    public static final class BreachEnchantment extends Enchantment {
        BreachEnchantment() {
            super(Rarity.RARE, MACE_CATEGORY, MAINHAND);
        }

        @Override public int m_6586_() { return 4; }

        @Override public int m_6183_(int level) { return 15 + (level - 1) * 9; }
        @Override public int m_6175_(int level) { return 65 + (level - 1) * 9; }

        @Override
        protected boolean m_5975_(Enchantment other) {
            return super.m_5975_(other)
                && !(other instanceof DensityEnchantment);
        }
    }

    /** Wind Burst — the launch strength is given by {@link #getWindBurstLaunch(ItemStack)}. */
    public static final class WindBurstEnchantment extends Enchantment {
        WindBurstEnchantment() {
            super(Rarity.RARE, MACE_CATEGORY, MAINHAND);
        }

        @Override public int m_6586_() { return 3; }

        @Override public int m_6183_(int level) { return 15 + (level - 1) * 9; }
        @Override public int m_6175_(int level) { return 65 + (level - 1) * 9; }

        @Override public boolean m_6591_() { return true; } // treasure only: not in enchanting tables
    }
}
