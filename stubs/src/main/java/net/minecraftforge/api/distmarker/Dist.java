// Stand-in for Forge's Dist: the physical side (client or dedicated server).
package net.minecraftforge.api.distmarker;

/** Physical distribution the game runs as. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
