// Stand-in for Minecraft's PoiRecord: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/** One point of interest: its position and type. */
public class PoiRecord {
    private final BlockPos pos;
    private final Holder<PoiType> poiType;

    /** A record. */
    public PoiRecord(BlockPos pos, Holder<PoiType> poiType) {
        this.pos = pos;
        this.poiType = poiType;
    }

    /** getPos. */
    public BlockPos m_27257_() { return pos; }

    /** The type (host). */
    public Holder<PoiType> getPoiType() { return poiType; }
}
