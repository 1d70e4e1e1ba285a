// Stand-in for Minecraft's PoiTypes: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.properties.BedPart;

/** The vanilla point-of-interest types the mod names, registered when this class loads. */
public final class PoiTypes {
    private PoiTypes() {}

    /** HOME: the head half of any bed. */
    public static final ResourceKey<PoiType> f_218060_ = ResourceKey.m_135785_(Registries.f_256805_, new ResourceLocation("home"));

    static {
        BuiltInRegistries.POINT_OF_INTEREST_TYPE.register(f_218060_.m_135782_(), new PoiType(
                s -> s.m_60734_() instanceof BedBlock && s.m_61143_(BedBlock.f_49440_) == BedPart.HEAD, 1, 1));
    }
}
