/*
 * Registers the limbo sage villager through two deferred registers attached to the mod bus. The
 * point of interest is built from every state of the village brain node block, read from ModBlocks
 * only when its supplier runs, so that block must be registered first. The profession does not use
 * the POI registry object directly but a key built separately with the same namespace and path.
 */
package com.example.villagefightsback;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The limbo sage villager. It needs two parts:
 * <ul>
 * <li>a point of interest (PoiType), tied to every state of the village brain node block.</li>
 * <li>a profession whose job site is that point of interest.</li>
 * </ul>
 */
public final class ModVillagers {
    private ModVillagers() {
    }

    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(ForgeRegistries.POI_TYPES, "thevillagefightsback");
    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "thevillagefightsback");

    /**
     * Its path must match the name given to POI_TYPES.register below, or the profession's holder
     * tests look for a key no POI carries.
     */
    public static final ResourceKey<PoiType> LIMBO_SAGE_POI_KEY =
            ResourceKey.m_135785_(Registries.f_256805_,
                    new ResourceLocation("thevillagefightsback", "limbo_sage"));

    public static final RegistryObject<PoiType> LIMBO_SAGE_POI =
            POI_TYPES.register("limbo_sage", () -> new PoiType(brainNodeStates(), 1, 1));

    /**
     * Both holder tests check against the same key, and both item and block sets are left empty.
     */
    public static final RegistryObject<VillagerProfession> LIMBO_SAGE =
            PROFESSIONS.register("limbo_sage", () -> new VillagerProfession("limbo_sage",
                    holder -> holder.m_203565_(LIMBO_SAGE_POI_KEY),
                    holder -> holder.m_203565_(LIMBO_SAGE_POI_KEY),
                    ImmutableSet.of(), ImmutableSet.of(),
                    SoundEvents.f_12566_));

    /**
     * Every block state of the village brain node.
     */
    private static ImmutableSet<BlockState> brainNodeStates() {
        // Calls get() on the block's registry object, so it is only valid once blocks are
        // registered, which is why it runs inside the POI supplier rather than at class load.
        return ImmutableSet.copyOf(ModBlocks.VILLAGE_BRAIN_NODE.get().m_49965_().m_61056_());
    }

    /**
     * Attaches both registers; the profession's key only resolves to a real POI if POI_TYPES is
     * attached as well.
     */
    public static void register(IEventBus modBus) {
        POI_TYPES.register(modBus);
        PROFESSIONS.register(modBus);
    }
}
