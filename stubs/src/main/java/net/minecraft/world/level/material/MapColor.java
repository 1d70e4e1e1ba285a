// Stand-in for Minecraft's MapColor: only what The Village Fights Back calls.
package net.minecraft.world.level.material;

/** The colour a block shows on maps (inert: kept, never drawn). */
public final class MapColor {
    /** Used by the reinforced glass and the forgotten glowstone. */
    public static final MapColor f_283784_ = new MapColor();
    /** Used by the protecting glass. */
    public static final MapColor f_283869_ = new MapColor();
    /** Used by the iron golem head (metal). */
    public static final MapColor f_283906_ = new MapColor();
    /** Used by the brain node and the Limbo blocks. */
    public static final MapColor f_283927_ = new MapColor();

    private MapColor() {}
}
