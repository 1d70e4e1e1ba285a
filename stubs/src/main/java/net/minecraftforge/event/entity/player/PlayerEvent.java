// Stand-in for Forge's PlayerEvent: events about a player (crafting, dimension change, login/logout, tracking).
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;

/** An event about a player. */
public class PlayerEvent extends LivingEvent {
    private final Player player;

    /** Creates the event. */
    public PlayerEvent(Player player) { super(player); this.player = player; }

    /** The player. */
    @Override
    public Player getEntity() { return player; }

    /** Posted when a player takes a crafted item out of a crafting result slot. */
    public static class ItemCraftedEvent extends PlayerEvent {
        private final ItemStack crafting;
        private final Container inventory;

        /** Creates the event: the player, the crafted stack and the crafting grid. */
        public ItemCraftedEvent(Player player, ItemStack crafting, Container inventory) {
            super(player);
            this.crafting = crafting;
            this.inventory = inventory;
        }

        /** The crafted stack. */
        public ItemStack getCrafting() { return crafting; }
    }

    /** Posted after a player changed dimension. */
    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final ResourceKey<Level> from;
        private final ResourceKey<Level> to;

        /** Creates the event. */
        public PlayerChangedDimensionEvent(Player player, ResourceKey<Level> from, ResourceKey<Level> to) {
            super(player);
            this.from = from;
            this.to = to;
        }

        /** The dimension entered. */
        public ResourceKey<Level> getTo() { return to; }
    }

    /** Posted when a player logs in. */
    public static class PlayerLoggedInEvent extends PlayerEvent {
        /** Creates the event. */
        public PlayerLoggedInEvent(Player player) { super(player); }
    }

    /** Posted when a player logs out. */
    public static class PlayerLoggedOutEvent extends PlayerEvent {
        /** Creates the event. */
        public PlayerLoggedOutEvent(Player player) { super(player); }
    }

    /** Posted when a player starts tracking (receiving updates about) an entity. */
    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        /** Creates the event. */
        public StartTracking(Player player, Entity target) { super(player); this.target = target; }

        /** The entity now tracked. */
        public Entity getTarget() { return target; }
    }
}
