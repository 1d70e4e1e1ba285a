// Stand-in for Minecraft's ResourceManager: only what The Village Fights Back calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** Looks resources up by id. */
@FunctionalInterface
public interface ResourceManager {
    /** getResource: the resource with this id, if present. */
    Optional<Resource> m_213713_(ResourceLocation id);
}
