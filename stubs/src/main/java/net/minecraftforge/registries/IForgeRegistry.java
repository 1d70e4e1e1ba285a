// Stand-in for Forge's IForgeRegistry: Forge's view of a registry (net.minecraft.core.Registry implements it).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Lookups of a registry by id and by value. */
public interface IForgeRegistry<V> {
    /** The value under an id, or null when absent. */
    V getValue(ResourceLocation id);

    /** The id of a value, or null when unregistered. */
    ResourceLocation getKey(V value);

    /** Whether an id is registered. */
    boolean containsKey(ResourceLocation id);

    /** Every value, in registration order. */
    Collection<V> getValues();

    /** Every id. */
    Set<ResourceLocation> getKeys();

    /** The key of the registry. */
    ResourceKey<? extends Registry<V>> getRegistryKey();
}
