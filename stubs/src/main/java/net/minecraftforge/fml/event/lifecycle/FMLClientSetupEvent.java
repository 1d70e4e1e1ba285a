// Stand-in for Forge's FMLClientSetupEvent: mod-bus event of client setup.
package net.minecraftforge.fml.event.lifecycle;

/** Client setup; enqueued work runs right after it. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
