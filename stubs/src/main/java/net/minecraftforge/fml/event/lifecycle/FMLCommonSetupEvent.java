// Stand-in for Forge's FMLCommonSetupEvent: mod-bus event after registration, on both sides.
package net.minecraftforge.fml.event.lifecycle;

/** Common setup; enqueued work runs right after it. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
