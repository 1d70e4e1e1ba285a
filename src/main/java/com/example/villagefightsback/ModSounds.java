/*
 * Collects the mod's sound events in one deferred register under the "thevillagefightsback"
 * namespace; register attaches it to the mod event bus so each entry's supplier runs during
 * registration.
 */
package com.example.villagefightsback;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private ModSounds() {
    }

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
            "thevillagefightsback");

    // The revolver's shot.
    public static final RegistryObject<SoundEvent> REVOLVER_FIRE = SOUNDS.register("revolver_fire",
            () -> SoundEvent.m_262824_(
                    new ResourceLocation("thevillagefightsback", "revolver_fire")));

    /**
     * REVOLVER_FIRE holds no sound until this has been called and registration has run.
     */
    public static void register(IEventBus modBus) {
        SOUNDS.register(modBus);
    }
}
