// Stand-in for Minecraft's LootContextParam: only what The Village Fights Back calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/** The key of one loot parameter of type {@code T}. */
public class LootContextParam<T> {
    private final ResourceLocation name;

    /** A parameter key with its id (host). */
    public LootContextParam(ResourceLocation name) { this.name = name; }

    @Override public String toString() { return "<parameter " + name + ">"; }
}
