// Stand-in for Forge's CommandEvent: posted before a parsed command runs; canceling stops it.
package net.minecraftforge.event;

import com.mojang.brigadier.ParseResults;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.Event;

/** A command about to be executed. */
public class CommandEvent extends Event {
    private final ParseResults<CommandSourceStack> parse;

    /** Creates the event for a parsed command. */
    public CommandEvent(ParseResults<CommandSourceStack> parse) { this.parse = parse; }

    /** The parsed command (its reader holds the typed line, its context the source). */
    public ParseResults<CommandSourceStack> getParseResults() { return parse; }

    /** Cancelable: a canceled command does not run. */
    @Override
    public boolean isCancelable() { return true; }
}
