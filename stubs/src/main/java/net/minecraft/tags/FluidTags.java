// Stand-in for Minecraft's FluidTags: only the tags The Village Fights Back names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/** Fluid tags. */
public class FluidTags {
    /** #minecraft:water. */
    public static final TagKey<Fluid> f_13132_ = create("water");

    private static TagKey<Fluid> create(String path) {
        return TagKey.create(ResourceKey.createRegistryKey(new ResourceLocation("fluid")), new ResourceLocation(path));
    }
}
