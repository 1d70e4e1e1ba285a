// Stand-in for Minecraft's SpriteSet: the sprites of a particle type (none are loaded).
package net.minecraft.client.particle;

/** A particle's sprite sheet (empty: nothing is drawn). */
public interface SpriteSet {
}
