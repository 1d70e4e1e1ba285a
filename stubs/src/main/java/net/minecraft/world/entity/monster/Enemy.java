// Stand-in for Minecraft's Enemy: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

/** Marks a hostile creature (golems attack these). */
public interface Enemy {
}
