// Stand-in for Minecraft's Fluid: only what The Village Fights Back calls.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** A kind of fluid: none, water or lava (the host's three, registered as minecraft:empty/water/lava). */
public final class Fluid {
    /** No fluid (host constant). */
    public static final Fluid EMPTY = new Fluid("empty");
    /** Water (host constant). */
    public static final Fluid WATER = new Fluid("water");
    /** Lava (host constant). */
    public static final Fluid LAVA = new Fluid("lava");

    private final String name;
    private final FluidState state;

    private Fluid(String name) {
        this.name = name;
        this.state = new FluidState(this);
        BuiltInRegistries.FLUID.register(new ResourceLocation("minecraft", name), this);
    }

    /** The fluid's name, e.g. "water"; the vanilla fluid tag of the same name holds it (host helper). */
    public String name() { return name; }

    /** The fluid's (source) state (host helper). */
    public FluidState defaultFluidState() { return state; }

    @Override
    public String toString() { return "minecraft:" + name; }
}
