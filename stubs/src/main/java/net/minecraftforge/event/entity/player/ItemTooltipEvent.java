// Stand-in for Forge's ItemTooltipEvent: posted after an item stack's tooltip lines are built.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An item's tooltip, whose lines listeners may add to. */
public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack itemStack;
    private final List<Component> toolTip;

    /** Creates the event: the stack, the viewing player (may be null) and the mutable lines. */
    public ItemTooltipEvent(ItemStack itemStack, Player player, List<Component> toolTip) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = toolTip;
    }

    /** The stack. */
    public ItemStack getItemStack() { return itemStack; }

    /** The tooltip lines (mutable). */
    public List<Component> getToolTip() { return toolTip; }
}
