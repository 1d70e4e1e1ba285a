// Stand-in for Minecraft's StructureTags: only the tags The Village Fights Back names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Structure tags. */
public class StructureTags {
    /** #minecraft:village. */
    public static final TagKey<Structure> f_215889_ = create("village");

    private static TagKey<Structure> create(String path) {
        return TagKey.create(ResourceKey.createRegistryKey(new ResourceLocation("worldgen/structure")), new ResourceLocation(path));
    }
}
