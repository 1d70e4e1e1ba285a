/*
 * Registers three particle types under the thevillagefightsback namespace through one deferred
 * register, which only creates them once register attaches it to the mod event bus.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** All of this mod's particle types. */
public final class ModParticles {

    private ModParticles() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "thevillagefightsback");

    /**
     * The true flag sets the override-limiter option, so these particles can spawn beyond the
     * usual particle distance limit.
     */
    public static final RegistryObject<SimpleParticleType> GREEN_SONIC_BOOM =
            PARTICLES.register("green_sonic_boom", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> GIGACHAD_EXPLOSION =
            PARTICLES.register("gigachad_explosion", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> GIGACHAD_EXPLOSION_GREEN =
            PARTICLES.register("gigachad_explosion_green", () -> new SimpleParticleType(true));

    public static void register(IEventBus modBus) {
        // Until this runs during mod construction, the RegistryObject fields above stay unfilled
        // and calling get on them fails.
        PARTICLES.register(modBus);
    }
}
