package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Limbo's cubes: a hollow shell of fake bedrock around air, at most one per chunk,
 * with scattered forgotten glowstone on the outside. Cubes big enough hold a nest
 * in their centre.
 */
public final class LimboCubes {

    private LimboCubes() {}

    /** A cube in roughly one in this many eligible chunks. */
    private static final int RARITY = 9;
    /** Cube edge length range, in blocks. */
    private static final int MIN_SIZE = 5, MAX_SIZE = 15;
    /** Vertical band for cubes. */
    private static final int MIN_Y = 24, MAX_Y = 232;
    /** Chance for each air block bordering the shell to become forgotten glowstone. */
    private static final float GLOWSTONE_CHANCE = 0.15f;

    /** A cube's minimum corner and edge length. */
    public record Cube(int x0, int y0, int z0, int size) {
        public int center(int a) { return a + size / 2; }
        /** Cubes with an edge of at least 7 get a nest. */
        public boolean hasNest() { return size >= 7; }
    }

    private static RandomSource chunkRandom(long seed, int cx, int cz) {
        long h = seed ^ (cx * 0x9E3779B97F4A7C15L) ^ (cz * 0xC2B2AE3D27D4EB4FL);
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        return RandomSource.m_216335_(h);
    }

    /** The cube this chunk contains, or null. The central 3x3 chunks never get one,
     *  and neither do chunks that have drift. */
    public static Cube cubeForChunk(long seed, int cx, int cz) {
        if (Math.abs(cx) <= 1 && Math.abs(cz) <= 1) return null;
        if (LimboDrift.type(seed, cx, cz) != LimboDrift.Type.NONE) return null;
        RandomSource r = chunkRandom(seed, cx, cz);
        if (r.m_188503_(RARITY) != 0) return null;
        int size = MIN_SIZE + r.m_188503_(MAX_SIZE - MIN_SIZE + 1);
        int ox = r.m_188503_(Math.max(1, 16 - size)), oz = r.m_188503_(Math.max(1, 16 - size));
        int x0 = (cx << 4) + ox, z0 = (cz << 4) + oz;
        int y0 = MIN_Y + r.m_188503_(MAX_Y - MIN_Y - size);
        return new Cube(x0, y0, z0, size);
    }

    /** Builds the shell, the glowstone crust and, for large cubes, the nest. */
    public static void build(ServerLevel level, Cube c) {
        BlockState bedrock = ModBlocks.FAKE_BEDROCK.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        RandomSource r = RandomSource.m_216335_(c.x0 * 0x20707L ^ c.y0 * 0x1EEFL ^ c.z0 * 0x9E37L);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        int x1 = c.x0 + c.size - 1, y1 = c.y0 + c.size - 1, z1 = c.z0 + c.size - 1;
        for (int x = c.x0; x <= x1; x++)
            for (int y = c.y0; y <= y1; y++)
                for (int z = c.z0; z <= z1; z++) {
                    boolean shell = x == c.x0 || x == x1 || y == c.y0 || y == y1
                            || z == c.z0 || z == z1;
                    level.m_7731_(m.m_122178_(x, y, z), shell ? bedrock : air, 2);
                }
        encrustExterior(level, c, x1, y1, z1, r, m);
        // large cubes get a nest in the centre
        if (c.hasNest()) LimboNest.placeInCubeCenter(level, c);
    }

    /** Scatters forgotten glowstone on the air blocks bordering the six faces of the shell. */
    private static void encrustExterior(ServerLevel level, Cube c, int x1, int y1, int z1,
                                        RandomSource r, BlockPos.MutableBlockPos m) {
        BlockState glow = ModBlocks.FORGOTTEN_GLOWSTONE.get().m_49966_();
        for (int x = c.x0(); x <= x1; x++) for (int y = c.y0(); y <= y1; y++) {
            tryGlow(level, m, x, y, c.z0() - 1, glow, r); // negative-Z face
            tryGlow(level, m, x, y, z1 + 1, glow, r);     // positive-Z face
        }
        for (int x = c.x0(); x <= x1; x++) for (int z = c.z0(); z <= z1; z++) {
            tryGlow(level, m, x, c.y0() - 1, z, glow, r); // below
            tryGlow(level, m, x, y1 + 1, z, glow, r);     // above
        }
        for (int y = c.y0(); y <= y1; y++) for (int z = c.z0(); z <= z1; z++) {
            tryGlow(level, m, c.x0() - 1, y, z, glow, r); // negative-X wall
            tryGlow(level, m, x1 + 1, y, z, glow, r);     // positive-X wall
        }
    }

    private static void tryGlow(ServerLevel level, BlockPos.MutableBlockPos m, int x, int y, int z,
                                BlockState glow, RandomSource r) {
        if (r.m_188501_() >= GLOWSTONE_CHANCE) return;
        if (level.m_8055_(m.m_122178_(x, y, z)).m_60795_()) level.m_7731_(m, glow, 2);
    }
}
