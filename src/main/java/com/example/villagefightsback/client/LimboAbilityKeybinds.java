/*
 * Declares the limbo beam KeyMapping and registers it on the mod event bus. LimboAbilityClient
 * polls this same static instance.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Key binding for the limbo beam, G by default. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class LimboAbilityKeybinds {

    private LimboAbilityKeybinds() {}

    /**
     * The name and category strings are translation keys. IN_GAME restricts which other bindings
     * this one counts as conflicting with.
     */
    public static final KeyMapping LIMBO_BEAM = new KeyMapping(
            "key.thevillagefightsback.limbo_beam",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            71, // G
            "key.categories.thevillagefightsback");

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // The instance registered here must be the one polled for presses, or the key would never
        // fire.
        event.register(LIMBO_BEAM);
    }
}
