// Stand-in for Minecraft's LevelChunkSection: only what The Village Fights Back calls.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A 16x16x16 cube of a chunk: block states (air by default) and biomes. */
public class LevelChunkSection {
    private BlockState[] states;
    private int nonAir;
    private final PalettedContainer<Holder<Biome>> biomes;

    /** An all-air section with one biome (host). */
    public LevelChunkSection(Holder<Biome> biome) { this.biomes = new PalettedContainer<>(biome); }

    /** hasOnlyAir. */
    public boolean m_188008_() { return nonAir == 0; }

    /** getBlockState at in-section coordinates (0..15). */
    public BlockState m_62982_(int x, int y, int z) {
        BlockState s = states == null ? null : states[index(x, y, z)];
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }

    /** Sets the state at in-section coordinates and returns the old one (host). */
    public BlockState set(int x, int y, int z, BlockState state) {
        BlockState old = m_62982_(x, y, z);
        boolean air = state.m_60795_();
        if (states == null) {
            if (air) return old;
            states = new BlockState[4096];
        }
        states[index(x, y, z)] = air ? null : state;
        if (old.m_60795_() != air) nonAir += air ? -1 : 1;
        return old;
    }

    /** maybeHas: whether some block of the section matches. */
    public boolean m_63002_(Predicate<BlockState> test) {
        if (states == null) return test.test(Blocks.f_50016_.m_49966_());
        for (BlockState s : states) if (test.test(s == null ? Blocks.f_50016_.m_49966_() : s)) return true;
        return false;
    }

    /** getBiomes. */
    public PalettedContainer<Holder<Biome>> m_187996_() { return biomes; }

    private static int index(int x, int y, int z) { return (y & 15) << 8 | (z & 15) << 4 | (x & 15); }
}
