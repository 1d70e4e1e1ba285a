// Stand-in for Forge's KeyConflictContext: when a key mapping is active.
package net.minecraftforge.client.settings;

/** Where a key mapping is active. */
public enum KeyConflictContext {
    /** Only in game (no screen open). */
    IN_GAME
}
