/*
 * Registers five potions, each wrapping one MobEffectInstance built from a ModEffects entry inside
 * its supplier, so every effect is looked up only when the potion registry fires. Durations are in
 * ticks at 20 per second, so IMMUNITY lasts 3600 / 20 = 180 seconds and EMERALD_VIRUS lasts 60
 * seconds.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Potions that hold a timed effect. */
public final class ModPotions {

    private ModPotions() {}

    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "thevillagefightsback");

    /** Duration of the Immunity potion in ticks. */
    public static final int IMMUNITY_POTION_TICKS = 3600;

    public static final RegistryObject<Potion> IMMUNITY = POTIONS.register("immunity",
            () -> new Potion(new MobEffectInstance(ModEffects.IMMUNITY.get(), IMMUNITY_POTION_TICKS)));

    /**
     * This has no amplifier argument, so it runs at amplifier 0, one level below
     * EMERALD_VIRUS_STRONG.
     */
    public static final RegistryObject<Potion> EMERALD_VIRUS = POTIONS.register("emerald_virus",
            () -> new Potion(new MobEffectInstance(ModEffects.EMERALD_VIRUS.get(), 1200)));

    /** Amplifier 1 at half the base potion's duration. */
    public static final RegistryObject<Potion> EMERALD_VIRUS_STRONG = POTIONS.register("strong_emerald_virus",
            () -> new Potion(new MobEffectInstance(ModEffects.EMERALD_VIRUS.get(), 600,1)));
    
    /** 10 seconds (200 ticks) of Karat's Will. */
    public static final int KARATS_WILL_TICKS = 200;

    /** 20 seconds (400 ticks) of Karat's Will. */
    public static final int KARATS_WILL_LONG_TICKS = 400;

    /**
     * This passes "karats_will" as the Potion name, which vanilla uses to build the translation
     * key. As a result, the 200-tick and 400-tick variants show one display name while keeping
     * distinct registry names.
     */
    public static final RegistryObject<Potion> KARATS_WILL =
            POTIONS.register("karats_will", () -> new Potion("karats_will",
                    new MobEffectInstance(ModEffects.KARATS_WILL.get(), KARATS_WILL_TICKS)));

    /** Shares the base potion's name. */
    public static final RegistryObject<Potion> KARATS_WILL_LONG = POTIONS.register("long_karats_will",
            () -> new Potion("karats_will",
                    new MobEffectInstance(ModEffects.KARATS_WILL.get(), KARATS_WILL_LONG_TICKS)));

    /**
     * This has to receive the mod event bus, because the RegistryObjects above resolve only after
     * that registration has run.
     */
    public static void register(IEventBus modBus) {
        POTIONS.register(modBus);
    }
}
