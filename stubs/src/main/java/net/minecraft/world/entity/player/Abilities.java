// Stand-in for Minecraft's Abilities: only what The Village Fights Back calls.
package net.minecraft.world.entity.player;

/** What a player may do; creative mode is instabuild. */
public class Abilities {
    /** instabuild: creative mode (items are not used up, no damage but the void's). */
    public boolean f_35937_;
}
