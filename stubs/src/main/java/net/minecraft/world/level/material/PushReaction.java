// Stand-in for Minecraft's PushReaction: only what The Village Fights Back calls.
package net.minecraft.world.level.material;

/** How a block reacts to a piston (kept; there are no pistons in the stand-in). */
public enum PushReaction {
    NORMAL, DESTROY, BLOCK
}
