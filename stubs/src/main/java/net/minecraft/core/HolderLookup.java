// Stand-in for Minecraft's HolderLookup: only what The Village Fights Back calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** Read access to registered values. */
public interface HolderLookup<T> {
    /** The value registered under an id, if any (host helper). */
    Optional<T> lookupValue(ResourceLocation id);

    /** A lookup over one registry (BuiltInRegistries.BLOCK.asLookup() returns one). */
    interface RegistryLookup<T> extends HolderLookup<T> {}
}
