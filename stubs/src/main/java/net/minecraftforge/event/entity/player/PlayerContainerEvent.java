// Stand-in for Forge's PlayerContainerEvent: Close, posted when a player closes a container screen.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/** An event about a player's open container. */
public class PlayerContainerEvent extends PlayerEvent {
    /** Creates the event. */
    public PlayerContainerEvent(Player player) { super(player); }

    /** Posted when a player closes a container. */
    public static class Close extends PlayerContainerEvent {
        /** Creates the event. */
        public Close(Player player) { super(player); }
    }
}
