// Stand-in for Minecraft's PoiTypeTags: only the tags The Village Fights Back names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;

/** Point-of-interest type tags. */
public class PoiTypeTags {
    /** #minecraft:village. */
    public static final TagKey<PoiType> f_215876_ = create("village");

    private static TagKey<PoiType> create(String path) {
        return TagKey.create(ResourceKey.createRegistryKey(new ResourceLocation("point_of_interest_type")), new ResourceLocation(path));
    }
}
