/*
 * Registers the codecs for two global loot modifiers under the thevillagefightsback namespace, so
 * the loot modifier data files can refer to them as namespace:name. register must attach
 * SERIALIZERS to the mod event bus before that data loads.
 */
package com.example.villagefightsback;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Our global loot modifier codecs. */
public final class ModLoot {

    private ModLoot() {}

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "thevillagefightsback");

    /**
     * CODEC is handed over as the registration supplier itself, so it has to be a Supplier of the
     * codec rather than a bare codec.
     */
    public static final RegistryObject<Codec<LimboPotionLootModifier>> LIMBO_POTION =
            SERIALIZERS.register("limbo_potion", LimboPotionLootModifier.CODEC);

    public static final RegistryObject<Codec<LimboTemplateLootModifier>> LIMBO_SMITHING_TEMPLATE =
            SERIALIZERS.register("limbo_smithing_template", LimboTemplateLootModifier.CODEC);

    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
    }
}
