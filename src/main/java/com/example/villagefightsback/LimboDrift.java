package com.example.villagefightsback;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;

/**
 * "Sister Drift": a small share of limbo chunks are twins of chunks in the
 * Overworld (or Nether) and get their blocks, biomes and block entities copied
 * over. The load/tick logic lives in {@link LimboDriftEvents}; this class holds
 * the mapping (which limbo chunk twins what) and the copy helpers.
 *
 * BIOMES: biome [qx,qy,qz] of the twin is sampled at the chunk-aligned quart
 * (qx0+bx, qy0+by, qz0+bz). Out-of-range nether qy is clamped to 0..63.
 */
public final class LimboDrift {
    private LimboDrift() {}

    public enum Type { NONE, OVERWORLD, NETHER }

    /** Probability a limbo chunk twins the overworld / the nether. */
    public static double overworldChance = 0.02;
    public static double netherChance = 0.01;

    /** Deterministic per-chunk decision from the world seed. Spawn ring excluded. */
    public static Type type(long seed, int cx, int cz) {
        if (Math.abs(cx) <= 1 && Math.abs(cz) <= 1) return Type.NONE;
        long h = seed ^ 0xD1FF5EED12345678L;
        h ^= cx * 0x9E3779B97F4A7C15L;
        h ^= cz * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 30; h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 27; h *= 0x94D049BB133111EBL;
        h ^= h >>> 31;
        double r = (h >>> 11) * 0x1.0p-53; // [0,1)
        if (r < overworldChance) return Type.OVERWORLD;
        if (r < overworldChance + netherChance) return Type.NETHER;
        return Type.NONE;
    }

    public static ResourceKey<Level> twinDimension(Type t) {
        return t == Type.NETHER ? Level.f_46429_ : Level.f_46428_;
    }

    /** The source chunk this limbo chunk mirrors (1:1 overworld, 1/8 nether). */
    public static ChunkPos twinChunk(Type t, int cx, int cz) {
        return t == Type.NETHER ? new ChunkPos(cx >> 3, cz >> 3) : new ChunkPos(cx, cz);
    }

    /**
     * Copy one 16-block-tall section of blocks from the twin into the limbo chunk,
     * plus the matching biomes. Nether rows outside y 0..255 become air; bedrock becomes fake bedrock.
     */
    public static void copySection(ServerLevel limbo, LevelChunk limboChunk,
                                   LevelChunk twinChunk, Type type, int sectionIndex) {
        int baseY = limbo.m_141937_() + sectionIndex * 16;
        boolean nether = type == Type.NETHER;
        int minX = limboChunk.m_7697_().m_45604_();
        int minZ = limboChunk.m_7697_().m_45605_();
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockPos.MutableBlockPos lp = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos tp = new BlockPos.MutableBlockPos();
        for (int y = 0; y < 16; y++) {
            int wy = baseY + y;
            boolean inTwin = !nether || (wy >= 0 && wy < 256);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    int wx = minX + x, wz = minZ + z;
                    BlockState st = inTwin ? twinChunk.m_8055_(tp.m_122178_(wx, wy, wz)) : air;
                    if (st.m_60713_(Blocks.f_50752_)) st = ModBlocks.FAKE_BEDROCK.get().m_49966_(); // as all Limbo bedrock
                    limboChunk.m_6978_(lp.m_122178_(wx, wy, wz), st, false);
                }
            }
        }

        // ---- biomes for this section (16 blocks = 4 quarts in x & z, 4 in y)
        LevelChunkSection lsec = limboChunk.m_183278_(sectionIndex);
        if (lsec == null) return;
        @SuppressWarnings("unchecked")
        PalettedContainer<Holder<Biome>> bio =
                (PalettedContainer<Holder<Biome>>) lsec.m_187996_();
        int qx0 = twinChunk.m_7697_().f_45578_ << 2, qz0 = twinChunk.m_7697_().f_45579_ << 2;
        int qy0 = baseY >> 2; // section bottom in quart units
        for (int by = 0; by < 4; by++) {
            int qy = nether ? Math.max(0, Math.min(63, qy0 + by)) : (qy0 + by);
            for (int bx = 0; bx < 4; bx++) {
                for (int bz = 0; bz < 4; bz++) {
                    Holder<Biome> biome = twinChunk.m_203495_(qx0 + bx, qy, qz0 + bz);
                    bio.m_63091_(bx, by, bz, biome);
                }
            }
        }
    }

    /**
     * Copy the twin's block entity data (containers, signs…) into the limbo chunk at
     * the same in-chunk position, onto existing block entities only.
     */
    public static void copyBlockEntities(ServerLevel limbo, LevelChunk limboChunk,
                                         LevelChunk twinChunk) {
        ChunkPos lp = limboChunk.m_7697_();
        for (Map.Entry<BlockPos, BlockEntity> e : twinChunk.m_62954_().entrySet()) {
            BlockPos tpos = e.getKey();
            BlockEntity tbe = e.getValue();
            BlockPos lpos = new BlockPos(lp.m_45604_() + (tpos.m_123341_() & 15), tpos.m_123342_(),
                    lp.m_45605_() + (tpos.m_123343_() & 15));
            BlockEntity lbe = limboChunk.m_7702_(lpos);
            // Only overwrite when the limbo block entity is the same type as the twin's.
            if (lbe != null && lbe.m_58903_() == tbe.m_58903_()) {
                lbe.m_142466_(tbe.m_187482_());
            }
        }
    }

    /** A limbo-chunk block position mirrored to the given twin chunk (same y, x/z mod 16). */
    public static BlockPos toTwinBlock(ChunkPos twinChunkPos, BlockPos limboPos) {
        return new BlockPos(twinChunkPos.m_45604_() + (limboPos.m_123341_() & 15), limboPos.m_123342_(),
                twinChunkPos.m_45605_() + (limboPos.m_123343_() & 15));
    }

    /** Inverse of {@link #toTwinBlock}: a block in the twin, mapped back into the limbo chunk
     *  that drifts from it. */
    public static BlockPos toLimboBlock(ChunkPos limboChunkPos, BlockPos twinPos) {
        return new BlockPos(limboChunkPos.m_45604_() + (twinPos.m_123341_() & 15), twinPos.m_123342_(),
                limboChunkPos.m_45605_() + (twinPos.m_123343_() & 15));
    }

    /**
     * Mark the chunk unsaved and push it to every limbo player whose chunk is within
     * the server view distance (plus one, chebyshev).
     */
    public static void resend(ServerLevel limbo, LevelChunk chunk) {
        chunk.m_8092_(true);
        ClientboundLevelChunkWithLightPacket pkt = new ClientboundLevelChunkWithLightPacket(
                chunk, limbo.m_5518_(), null, null);
        int viewDist = limbo.m_7654_().m_6846_().m_11312_() + 1;
        ChunkPos cp = chunk.m_7697_();
        for (ServerPlayer p : limbo.m_6907_()) {
            ChunkPos pp = p.m_146902_();
            boolean near = Math.max(Math.abs(pp.f_45578_ - cp.f_45578_), Math.abs(pp.f_45579_ - cp.f_45579_)) <= viewDist;
            if (near) p.f_8906_.m_9829_(pkt);
        }
    }

    /** The twin block for a limbo position (identity). */
    public static BlockPos twinBlock(Type t, BlockPos limboPos) {
        return limboPos;
    }
}
