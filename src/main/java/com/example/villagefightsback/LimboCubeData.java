package com.example.villagefightsback;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Which Limbo chunks have already been given their cube, so none is built twice.
 * Keyed by chunk key.
 */
public class LimboCubeData extends SavedData {

    private static final String NAME = "thevillagefightsback_limbo_cubes";

    private final Set<Long> built = new HashSet<>();

    public static LimboCubeData get(ServerLevel limbo) {
        return limbo.m_8895_().m_164861_(LimboCubeData::load, LimboCubeData::new, NAME);
    }

    /** @return true the first time this chunk is marked (i.e. a cube should be built now) */
    public boolean markBuilt(long chunkKey) {
        if (built.add(chunkKey)) {
            m_77762_();
            return true;
        }
        return false;
    }

    public static LimboCubeData load(CompoundTag tag) {
        LimboCubeData data = new LimboCubeData();
        for (long key : tag.m_128467_("built")) data.built.add(key);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_("built", built.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }
}
