// Stand-in for Minecraft's Advancement: a named type only (advancements are inert here).
package net.minecraft.advancements;

/** An advancement (inert). */
public class Advancement {
}
