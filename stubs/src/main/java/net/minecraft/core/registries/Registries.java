// Stand-in for Minecraft's Registries: the keys of registries the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;

/** Registry keys. */
public class Registries {
    /** DIMENSION: the key of the dimension (level) registry. */
    public static final ResourceKey<Registry<Level>> f_256858_ = ResourceKey.createRegistryKey(new ResourceLocation("dimension"));
    /** POINT_OF_INTEREST_TYPE. */
    public static final ResourceKey<Registry<PoiType>> f_256805_ = ResourceKey.createRegistryKey(new ResourceLocation("point_of_interest_type"));
    /** CREATIVE_MODE_TAB. */
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
}
