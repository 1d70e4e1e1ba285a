// Stand-in for Forge's RegisterColorHandlersEvent: block and item tint handlers (mod bus).
package net.minecraftforge.client.event;

import java.util.Map;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

/** Registration of tint handlers. */
public abstract class RegisterColorHandlersEvent extends Event {
    /** Block tint handlers. */
    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> colors;

        /** Host: creates the event filling a map. */
        public Block(Map<net.minecraft.world.level.block.Block, BlockColor> colors) { this.colors = colors; }

        /** Registers a handler for blocks. */
        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (net.minecraft.world.level.block.Block b : blocks) colors.put(b, color);
        }
    }

    /** Item tint handlers. */
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> colors;

        /** Host: creates the event filling a map. */
        public Item(Map<net.minecraft.world.item.Item, ItemColor> colors) { this.colors = colors; }

        /** Registers a handler for items. */
        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike i : items) colors.put(i.m_5456_(), color);
        }
    }
}
