// Stand-in for Minecraft's PoiManager: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/** A level's points of interest, found by scanning the loaded chunks' blocks against the registered types. */
public class PoiManager {
    private final Level level;

    /** The manager of a level (host: made by ServerLevel). */
    public PoiManager(Level level) { this.level = level; }

    /** getCountInRange: points whose type passes the test within radius of pos. */
    public long m_27121_(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return m_27181_(type, pos, radius, occupancy).count();
    }

    /** getInRange: points whose type passes the test within radius of pos. */
    public Stream<PoiRecord> m_27181_(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        List<Holder<PoiType>> types = new ArrayList<>();
        for (ResourceLocation id : BuiltInRegistries.POINT_OF_INTEREST_TYPE.getKeys()) {
            PoiType t = BuiltInRegistries.POINT_OF_INTEREST_TYPE.getValue(id);
            Holder<PoiType> h = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256805_, id), t, tag -> tag.containsId(id));
            if (type.test(h)) types.add(h);
        }
        List<PoiRecord> out = new ArrayList<>();
        if (types.isEmpty()) return out.stream();
        Predicate<BlockState> any = s -> types.stream().anyMatch(h -> h.m_203334_().matches(s));
        double r2 = (double) radius * radius;
        int minY = level.m_141937_();
        for (int cx = (pos.m_123341_() - radius) >> 4; cx <= (pos.m_123341_() + radius) >> 4; cx++) {
            for (int cz = (pos.m_123343_() - radius) >> 4; cz <= (pos.m_123343_() + radius) >> 4; cz++) {
                if (!level.m_7232_(cx, cz)) continue;
                LevelChunk chunk = level.m_6325_(cx, cz);
                LevelChunkSection[] sections = chunk.m_7103_();
                for (int i = 0; i < sections.length; i++) {
                    int sy = minY + i * 16;
                    if (sy + 15 < pos.m_123342_() - radius || sy > pos.m_123342_() + radius) continue;
                    LevelChunkSection sec = sections[i];
                    if (sec == null || sec.m_188008_() || !sec.m_63002_(any)) continue;
                    for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
                        BlockState s = sec.m_62982_(x, y, z);
                        if (!any.test(s)) continue;
                        BlockPos p = new BlockPos(cx * 16 + x, sy + y, cz * 16 + z);
                        if (p.m_123331_(pos) > r2) continue;
                        for (Holder<PoiType> h : types) if (h.m_203334_().matches(s)) { out.add(new PoiRecord(p, h)); break; }
                    }
                }
            }
        }
        return out.stream();
    }

    /** Which points count by their claims (claims are not modelled: ANY is all). */
    public enum Occupancy {
        /** Every point. */
        ANY
    }
}
