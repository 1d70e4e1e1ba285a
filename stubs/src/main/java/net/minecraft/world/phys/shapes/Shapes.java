// Stand-in for Minecraft's Shapes: only what The Village Fights Back calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

/** Factory of block shapes. */
public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    /** empty. */
    public static VoxelShape m_83040_() { return EMPTY; }

    /** block: the full cube. */
    public static VoxelShape m_83144_() { return BLOCK; }

    /** A single box in block-local coordinates 0..1 (host helper). */
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        return new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
    }
}
