// Stand-in for Minecraft's TooltipFlag: only what The Village Fights Back calls.
package net.minecraft.world.item;

/** Whether advanced tooltips are shown. */
public interface TooltipFlag {
    /** Host: the plain (non-advanced) flag. */
    TooltipFlag NORMAL = () -> false;

    /** Host: whether advanced tooltips are on. */
    boolean isAdvanced();
}
