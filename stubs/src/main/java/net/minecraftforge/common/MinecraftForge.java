// Stand-in for Forge's MinecraftForge: holds the game-wide event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SimpleEventBus;

/** Forge's main class: the FORGE event bus. */
public class MinecraftForge {
    /** The game event bus (Mod.EventBusSubscriber.Bus.FORGE). */
    public static final IEventBus EVENT_BUS = new SimpleEventBus();
}
