package com.example.villagefightsback;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.util.ITeleporter;

/**
 * Moves entities through Limbo portals. On arrival it reuses a nearby Limbo
 * portal if there is one, otherwise it builds a small frame with
 * {@link LimboPortalBlock} inside it at a Y suited to the destination world.
 */
public final class LimboPortalForcer {

    /** Search radius in blocks for an existing portal around the landing point. */
    private static final int SEARCH_RADIUS = 24;

    /** Portal base Y in Limbo when landing outside the cube. */
    private static final int FLOAT_Y = 128;

    /** Limbo cube XZ bounds. */
    private static final int CUBE_MIN = -11;
    private static final int CUBE_MAX = 10;
    /** Portal base Y in Limbo when landing on the cube. */
    private static final int ABOVE_CUBE_Y = 83;

    /**
     * Static helper only; no instances.
     */
    private LimboPortalForcer() {}

    /**
     * Teleports the entity to the opposite dimension. Stands at a matching portal
     * if one already exists nearby, otherwise builds a fresh frame.
     */
    public static void teleport(Entity entity, ServerLevel from) {
        // Without a server no destination can be looked up, so nothing moves and nothing is built.
        MinecraftServer server = from.m_7654_();
        if (server == null) return;

        long seed = from.m_7328_();
        boolean inLimbo = LimboDimension.LIMBO.equals(from.m_46472_());
        // Every level other than Limbo sends to Limbo; only a Limbo source picks its target by
        // drift type.
        boolean destIsLimbo = !inLimbo;
        // Set when the Limbo destination maps block-for-block from an overworld
        // drift chunk; the landing Y then comes from the terrain height instead
        // of the fixed cube values.
        boolean driftDest = false;

        ServerLevel dest;
        int tx, tz;
        if (!inLimbo) {
            dest = server.m_129880_(LimboDimension.LIMBO);
            // Shifting by 4 floors toward negative infinity, so x = -1 lies in chunk -1, not chunk
            // 0.
            int cx = entity.m_20183_().m_123341_() >> 4;
            int cz = entity.m_20183_().m_123343_() >> 4;
            // Overworld chunks of the overworld drift type map block-for-block.
            if (Level.f_46428_.equals(from.m_46472_())
                    && LimboDrift.type(seed, cx, cz) == LimboDrift.Type.OVERWORLD) {
                tx = entity.m_20183_().m_123341_();
                tz = entity.m_20183_().m_123343_();
                driftDest = true;
            } else {
                // 16:1 coordinate compression.
                tx = Math.floorDiv(entity.m_20183_().m_123341_(), 16);
                tz = Math.floorDiv(entity.m_20183_().m_123343_(), 16);
            }
        } else {
            int cx = entity.m_20183_().m_123341_() >> 4;
            int cz = entity.m_20183_().m_123343_() >> 4;
            LimboDrift.Type driftType = LimboDrift.type(seed, cx, cz);
            if (driftType == LimboDrift.Type.OVERWORLD) {
                dest = server.m_129880_(Level.f_46428_);
                tx = entity.m_20183_().m_123341_();
                tz = entity.m_20183_().m_123343_();
            } else if (driftType == LimboDrift.Type.NETHER) {
                // Each 8×8 group of Limbo chunks lands in one Nether chunk,
                // keeping the position inside the chunk.
                dest = server.m_129880_(Level.f_46429_);
                // Example: x = 300 is in chunk 18, and 18 >> 3 = 2, so tx = 32 + (300 & 15) = 44.
                // For x = -1 this gives -16 + 15 = -1.
                tx = ((cx >> 3) << 4) + (entity.m_20183_().m_123341_() & 15);
                tz = ((cz >> 3) << 4) + (entity.m_20183_().m_123343_() & 15);
            } else {
                // Other drift types: 1:16 expansion into the overworld.
                dest = server.m_129880_(Level.f_46428_);
                // Example: 5 becomes 80. The 16:1 compression drops the remainder, so overworld x
                // = 87 goes to 5 and returns to 80.
                tx = entity.m_20183_().m_123341_() * 16;
                tz = entity.m_20183_().m_123343_() * 16;
            }
        }

        // A missing destination level aborts before any blocks are placed.
        if (dest == null) return;

        // The portal is found or built before the move, so the entity arrives standing in it.
        BlockPos stand = findOrBuildPortal(dest, tx, tz, destIsLimbo, driftDest);

        // The +0.5 centres the entity in the block horizontally. Y is not offset because the stand
        // position is the bottom portal block itself.
        double x = stand.m_123341_() + 0.5;
        double y = stand.m_123342_();
        double z = stand.m_123343_() + 0.5;

        if (entity instanceof ServerPlayer player) {
            player.m_8999_(dest, x, y, z, player.m_146908_(), player.m_146909_());
            player.m_20091_();
        } else {
            Entity moved = entity.changeDimension(dest, new ITeleporter() {
                @Override
                public Entity placeEntity(Entity entityIn, ServerLevel oldLevel, ServerLevel newLevel,
                                          float yaw, Function<Boolean, Entity> repositionEntity) {
                    // Passing false skips the default portal placement; the position is set on the
                    // next line instead.
                    Entity placed = repositionEntity.apply(false);
                    placed.m_7678_(x, y, z, placed.m_146908_(), placed.m_146909_());
                    return placed;
                }
            });
            // The moved entity may be a different instance from the argument. A null result skips
            // the follow-up call.
            if (moved != null) moved.m_20091_();
        }
    }

    /**
     * Returns the entity's stand position. Reuses an existing portal nearby if
     * present, otherwise builds a fresh frame at the chosen Y.
     */
    private static BlockPos findOrBuildPortal(ServerLevel dest, int tx, int tz, boolean destIsLimbo, boolean driftDest) {
        // The base Y is chosen first so the portal search is centred at the height a new frame
        // would use. A found portal wins over building.
        int baseY = chooseBaseY(dest, tx, tz, destIsLimbo, driftDest);
        BlockPos existing = findNearbyPortal(dest, tx, baseY, tz);
        if (existing != null) return existing;
        return buildPortal(dest, new BlockPos(tx, baseY, tz));
    }

    private static int chooseBaseY(ServerLevel dest, int tx, int tz, boolean destIsLimbo, boolean driftDest) {
        if (!destIsLimbo || driftDest) {
            // One block above the terrain surface at (tx, tz), but never below
            // two blocks above the world's minimum build height.
            int surface = dest.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
            if (Level.f_46429_.equals(dest.m_46472_())) {
                // In the Nether the heightmap sees the roof; walk down through it
                // to the first open block standing on a floor inside the caverns.
                BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
                // The loop stops with y at least min + 2, so the floor check at y - 1 never goes
                // below min + 1. If no open block over a floor is found, the method falls through
                // to the heightmap rule.
                for (int y = surface - 1; y > dest.m_141937_() + 1; y--) {
                    boolean open = dest.m_8055_(cursor.m_122178_(tx, y, tz)).m_60795_();
                    boolean floor = !dest.m_8055_(cursor.m_122178_(tx, y - 1, tz)).m_60795_();
                    if (open && floor) return y;
                }
            }
            // Example: with minimum height -64, a surface of 70 gives 71, and an empty column
            // reporting -64 gives -62.
            return Math.max(dest.m_141937_() + 2, surface + 1);
        } else {
            // Regular Limbo: fixed Y on the cube, higher Y outside of it.
            boolean onCube = tx >= CUBE_MIN && tx <= CUBE_MAX && tz >= CUBE_MIN && tz <= CUBE_MAX;
            return onCube ? ABOVE_CUBE_Y : FLOAT_Y;
        }
    }

    /**
     * Scans a cube of {@link #SEARCH_RADIUS} around the anchor for loaded Limbo
     * portal blocks and returns the bottom of the closest portal column, or null.
     */
    private static BlockPos findNearbyPortal(ServerLevel level, int cx, int cy, int cz) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos best = null;
        int bestDist = Integer.MAX_VALUE;
        // A radius of 24 means 49³ = 117,649 positions per call. Strict < keeps the first hit on
        // ties, in dx, dz, dy loop order.
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -SEARCH_RADIUS; dy <= SEARCH_RADIUS; dy++) {
                    cursor.m_122178_(cx + dx, cy + dy, cz + dz);
                    if (!level.m_46749_(cursor)) continue;
                    if (!level.m_8055_(cursor).m_60713_(ModBlocks.LIMBO_PORTAL.get())) continue;
                    // Walk down to the portal column's bottom row so we return one
                    // canonical "rest on this frame's floor" position regardless of
                    // which interior block we hit.
                    BlockPos.MutableBlockPos base = cursor.m_122032_();
                    // Distance is still measured to the block that was hit, not to the column
                    // bottom. Every hit in a column repeats this walk.
                    while (level.m_8055_(base.m_7495_()).m_60713_(ModBlocks.LIMBO_PORTAL.get())) {
                        base.m_122173_(Direction.DOWN);
                    }
                    int distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq < bestDist) {
                        bestDist = distSq;
                        best = base.m_7949_();
                    }
                }
            }
        }
        return best;
    }

    /**
     * Places a 4 wide × 5 tall frame around (baseX, baseY, baseZ) with portal
     * blocks in the 2×3 core, in the layout {@link LimboPortalShape} accepts.
     *
     * <p>Before placing the frame it lays a 5×5 platform at {@code baseY-1} and
     * clears the 4 wide × 5 tall slice of the frame, so the entity neither
     * falls nor ends up inside solid blocks.
     */
    private static BlockPos buildPortal(ServerLevel level, BlockPos interiorBase) {
        int bx = interiorBase.m_123341_();
        int by = interiorBase.m_123342_();
        int bz = interiorBase.m_123343_();

        BlockState frame = Blocks.f_50080_.m_49966_();
        BlockState platform = Blocks.f_50080_.m_49966_();
        BlockState portalX = ModBlocks.LIMBO_PORTAL.get()
                .m_49966_()
                .m_61124_(LimboPortalBlock.AXIS, Direction.Axis.X);
        BlockState air = Blocks.f_50016_.m_49966_();

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // Solid 5×5 platform at y-1 (x = bx-1..bx+3, z = bz-2..bz+2).
        for (int dx = -1; dx <= 3; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                cursor.m_122178_(bx + dx, by - 1, bz + dz);
                // Flag 3 updates neighbours and sends the change to clients.
                level.m_7731_(cursor, platform, 3);
            }
        }
        // Clear the 4 wide × 5 tall × 1 deep slice of the frame.
        for (int dx = -1; dx <= 2; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                cursor.m_122178_(bx + dx, by + dy, bz);
                level.m_7731_(cursor, air, 3);
            }
        }

        // 4×5 frame at z=bz, x=bx-1..bx+2, y=by-1..by+3.
        for (int dx = -1; dx <= 2; dx++) {
            // The bottom row is at by-1 and the top at by+3. The side loop below covers only
            // by..by+2, so the corners come from here.
            level.m_7731_(cursor.m_122178_(bx + dx, by - 1, bz), frame, 3);
            level.m_7731_(cursor.m_122178_(bx + dx, by + 3, bz), frame, 3);
        }
        for (int dy = 0; dy <= 2; dy++) {
            level.m_7731_(cursor.m_122178_(bx - 1, by + dy, bz), frame, 3);
            level.m_7731_(cursor.m_122178_(bx + 2, by + dy, bz), frame, 3);
        }

        // 2×3 portal core (x = bx, bx+1; y = by..by+2).
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                // The X axis matches a frame that spans X at a fixed z.
                level.m_7731_(cursor.m_122178_(bx + dx, by + dy, bz), portalX, 3);
            }
        }

        // Returns the lower-left core block, the same kind of position the portal search returns
        // for a column bottom.
        return new BlockPos(bx, by, bz);
    }
}
