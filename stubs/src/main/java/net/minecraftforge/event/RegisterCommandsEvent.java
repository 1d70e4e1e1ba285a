// Stand-in for Forge's RegisterCommandsEvent: posted when the server builds its command tree.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.Event;

/** Lets listeners register commands on the server's dispatcher. */
public class RegisterCommandsEvent extends Event {
    private final CommandDispatcher<CommandSourceStack> dispatcher;

    /** Creates the event for a dispatcher. */
    public RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) { this.dispatcher = dispatcher; }

    /** The server's command dispatcher. */
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
}
