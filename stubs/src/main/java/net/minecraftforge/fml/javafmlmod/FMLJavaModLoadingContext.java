// Stand-in for Forge's FMLJavaModLoadingContext: gives the loading mod its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SimpleEventBus;

/** The loading context of the (single) Java mod. */
public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private final IEventBus modEventBus = new SimpleEventBus();

    /** The context of the mod being loaded. */
    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    /** The mod's event bus (registry, config and lifecycle events). */
    public IEventBus getModEventBus() { return modEventBus; }
}
