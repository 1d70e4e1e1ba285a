// Stand-in for Forge's ModConfigEvent: mod-bus event posted when a config is loaded or reloaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.config.ModConfig;

/** A config was loaded (Loading) or its file re-read (Reloading). */
public class ModConfigEvent extends Event {
    private final ModConfig config;

    /** Creates the event. */
    public ModConfigEvent(ModConfig config) { this.config = config; }

    /** The config. */
    public ModConfig getConfig() { return config; }

    /** Posted after the config file was first read. */
    public static class Loading extends ModConfigEvent {
        /** Creates the event. */
        public Loading(ModConfig config) { super(config); }
    }

    /** Posted after the config file was re-read (here: after every save). */
    public static class Reloading extends ModConfigEvent {
        /** Creates the event. */
        public Reloading(ModConfig config) { super(config); }
    }
}
