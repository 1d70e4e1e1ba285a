// Stand-in for Minecraft's ClientLevel: the client's view of the level the player is in (shares its state).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The single-player client's level: blocks, entities and time shared with the server level; client side. */
public class ClientLevel extends Level {
    /** Host: the server level this view shows. */
    public final Level standinServerLevel;

    /** Host: a client view of a server level. */
    public ClientLevel(Level serverLevel) {
        super(serverLevel, true);
        this.standinServerLevel = serverLevel;
    }
}
