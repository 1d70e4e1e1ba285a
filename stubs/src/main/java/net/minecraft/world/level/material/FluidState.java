// Stand-in for Minecraft's FluidState: only what The Village Fights Back calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** The fluid in a block position: empty, water or lava (always a full source). */
public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    /** isEmpty. */
    public boolean m_76178_() { return fluid == Fluid.EMPTY; }

    /** is(tag): from the tag's data files; without them, the vanilla tags "minecraft:water"/"minecraft:lava" hold their fluid. */
    public boolean m_205070_(TagKey<Fluid> tag) {
        if (m_76178_()) return false;
        return tag.contains(fluid) || (tag.location().m_135827_().equals("minecraft") && tag.location().m_135815_().equals(fluid.name()));
    }
}
