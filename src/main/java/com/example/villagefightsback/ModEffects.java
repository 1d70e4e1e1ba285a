/*
 * Registers seven mob effects under the "thevillagefightsback" namespace. Each effect is built
 * through its class's no-argument constructor reference when the deferred register fires. Other
 * code reaches the effects through these RegistryObject handles, which resolve only after
 * register(modBus) has attached the register.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers the mod's custom mob effects. */
public final class ModEffects {

    private ModEffects() {}

    /**
     * Uses the same namespace string as the armor item register, so effect ids read like
     * thevillagefightsback:immunity.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
        DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thevillagefightsback");

    public static final RegistryObject<MobEffect> EMERALD_VIRUS =
        EFFECTS.register("emerald_virus", EmeraldVirusEffect::new);

    public static final RegistryObject<MobEffect> IMMUNITY =
        EFFECTS.register("immunity", ImmunityEffect::new);

    public static final RegistryObject<MobEffect> EMERALD_DIARRHEA =
        EFFECTS.register("emerald_diarrhea", EmeraldDiarrheaEffect::new);

    public static final RegistryObject<MobEffect> ENEMY_OF_THE_VILLAGE =
        EFFECTS.register("enemy_of_the_village", EnemyOfVillageEffect::new);

    public static final RegistryObject<MobEffect> VERY_BAD_OMEN =
        EFFECTS.register("very_bad_omen", VeryBadOmenEffect::new);

    public static final RegistryObject<MobEffect> KARATS_WILL =
        EFFECTS.register("karats_will", KaratsWillEffect::new);

    public static final RegistryObject<MobEffect> EMERALD_INFECTION =
        EFFECTS.register("emerald_infection", EmeraldInfectionEffect::new);

    /** Wires the deferred register onto the mod bus. */
    public static void register(IEventBus modBus) {
        // Call once with the mod event bus; before that, none of the effect constructors above
        // run.
        EFFECTS.register(modBus);
    }
}
