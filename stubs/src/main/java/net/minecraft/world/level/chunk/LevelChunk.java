// Stand-in for Minecraft's LevelChunk: only what The Village Fights Back calls.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** A 16-wide column of a level: its block states by section, biomes and block entities. */
public class LevelChunk implements BlockGetter {
    /** The one biome of the stand-in's levels (host). */
    public static final Holder<Biome> DEFAULT_BIOME = Holder.m_205709_(new Biome());

    private final Level level;
    private final ChunkPos chunkPos;
    private final int minY;
    private final LevelChunkSection[] sections;
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private boolean unsaved;
    private int topY;

    /** An empty chunk of {@code level} (host). */
    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.chunkPos = pos;
        this.minY = level.m_141937_();
        this.topY = minY - 1;
        this.sections = new LevelChunkSection[(level.m_151558_() - minY) >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection(DEFAULT_BIOME);
    }

    /** getPos. */
    public ChunkPos m_7697_() { return chunkPos; }

    /** getSections. */
    public LevelChunkSection[] m_7103_() { return sections; }

    /** getSection by index (0 = the lowest). */
    public LevelChunkSection m_183278_(int index) { return sections[index]; }

    /** setUnsaved. */
    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }

    /** getBlockState. */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        int i = (pos.m_123342_() - minY) >> 4;
        if (i < 0 || i >= sections.length) return Blocks.f_50016_.m_49966_();
        return sections[i].m_62982_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15);
    }

    /** getNoiseBiome at absolute quart (4-block) coordinates. */
    public Holder<Biome> m_203495_(int qx, int qy, int qz) {
        int i = Math.max(0, Math.min(sections.length - 1, ((qy << 2) - minY) >> 4));
        return sections[i].m_187996_().get(qx & 3, qy & 3, qz & 3);
    }

    /** Stores a state without any hook; returns the old state (host). */
    public BlockState setRaw(BlockPos pos, BlockState state) {
        int i = (pos.m_123342_() - minY) >> 4;
        if (i < 0 || i >= sections.length) return state;
        if (!state.m_60795_() && pos.m_123342_() > topY) topY = pos.m_123342_();
        unsaved = true;
        return sections[i].set(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
    }

    /** The first y above the column's top block of the heightmap's kind (host). */
    public int height(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int y = topY; y >= minY; y--) {
            if (type.counts(m_8055_(m.m_122178_(x, y, z)))) return y + 1;
        }
        return minY;
    }

    /**
     * setBlockState: stores the state, then on the server calls the old block's onRemove and the new
     * block's onPlace, and creates, keeps or drops the block entity. Returns the old state, or null.
     */
    @Nullable public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        BlockState old = m_8055_(pos);
        if (old == state) return null;
        BlockPos at = pos.m_7949_();
        setRaw(at, state);
        Block block = state.m_60734_();
        boolean sameBlock = old.m_60713_(block);
        if (!level.f_46443_) old.m_60734_().m_6810_(old, level, at, state, isMoving);
        if (!sameBlock || !(block instanceof EntityBlock)) removeBlockEntity(at);
        if (!m_8055_(at).m_60713_(block)) return null;
        if (!level.f_46443_) block.m_6807_(state, level, at, old, isMoving);
        if (m_8055_(at) == state && block instanceof EntityBlock) {
            BlockEntity be = blockEntities.get(at);
            if (be == null) createBlockEntity(at, state);
            else be.m_155250_(state);
        }
        return old;
    }

    /** Creates and adds the block entity of the block at {@code pos}, if it has one (host). */
    @Nullable public BlockEntity createBlockEntity(BlockPos pos, BlockState state) {
        if (!(state.m_60734_() instanceof EntityBlock eb)) return null;
        BlockEntity be = eb.m_142194_(pos.m_7949_(), state);
        if (be != null) {
            be.m_142339_(level);
            blockEntities.put(pos.m_7949_(), be);
            unsaved = true;
        }
        return be;
    }

    /** Removes the block entity at {@code pos}, if any (host). */
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.m_7651_();
            unsaved = true;
        }
    }

    @Override
    @Nullable public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_7949_()); }

    /** getBlockEntities: position to block entity. */
    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }
}
