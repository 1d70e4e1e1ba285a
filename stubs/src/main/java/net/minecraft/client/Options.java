// Stand-in for Minecraft's Options: only the settings The Village Fights Back reads.
package net.minecraft.client;

/** Client options. */
public class Options {
    /** hideGui (F1). */
    public boolean f_92062_;
}
