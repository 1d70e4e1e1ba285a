// Stand-in for Mojang's InputConstants: only what The Village Fights Back uses.
package com.mojang.blaze3d.platform;

/** Input constants: the kinds of key a KeyMapping binds. */
public class InputConstants {
    /** The kind of input a key code belongs to. */
    public enum Type {
        /** A keyboard key by its GLFW key code. */
        KEYSYM
    }
}
