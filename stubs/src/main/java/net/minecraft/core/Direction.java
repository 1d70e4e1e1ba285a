// Stand-in for Minecraft's Direction: only what The Village Fights Back calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

/** The six block faces with their unit normals. */
public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int sx, sy, sz;

    Direction(int sx, int sy, int sz) { this.sx = sx; this.sy = sy; this.sz = sz; }

    /** getStepX. */
    public int m_122429_() { return sx; }
    /** getStepY. */
    public int m_122430_() { return sy; }
    /** getStepZ. */
    public int m_122431_() { return sz; }

    /** get3DDataValue: index 0..5 in DOWN, UP, NORTH, SOUTH, WEST, EAST order. */
    public int m_122411_() { return ordinal(); }

    /** from3DDataValue (wraps around). */
    public static Direction m_122376_(int i) { return values()[Math.floorMod(i, 6)]; }

    /** getOpposite. */
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }

    /** getClockWise (seen from above): N→E→S→W; vertical directions are returned unchanged. */
    public Direction m_122427_() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; };
    }

    /** Counter-clockwise rotation (host helper). */
    public Direction counterClockWise() {
        return switch (this) { case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH; default -> this; };
    }

    /** getAxis. */
    public Axis m_122434_() { return sx != 0 ? Axis.X : sy != 0 ? Axis.Y : Axis.Z; }

    /** getNearest: the direction whose normal best matches the vector (DOWN for a zero vector). */
    public static Direction m_122372_(double x, double y, double z) {
        Direction best = DOWN;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.sx + y * d.sy + z * d.sz;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    /** The horizontal direction an entity faces for a yaw in degrees (host helper; 0 = SOUTH, 90 = WEST). */
    public static Direction fromYRot(double yaw) {
        int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[i];
    }

    @Override public String m_7912_() { return toString(); }
    @Override public String toString() { return name().toLowerCase(java.util.Locale.ROOT); }

    /** The three coordinate axes. */
    public enum Axis implements StringRepresentable {
        X, Y, Z;

        /** isVertical. */
        public boolean m_122478_() { return this == Y; }

        @Override public String m_7912_() { return toString(); }
        @Override public String toString() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    /** The horizontal and vertical sets of directions. */
    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) { this.faces = Arrays.asList(faces); }

        /** getRandomDirection. */
        public Direction m_235690_(RandomSource random) { return faces.get(random.m_188503_(faces.size())); }

        @Override public boolean test(Direction d) { return faces.contains(d); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
