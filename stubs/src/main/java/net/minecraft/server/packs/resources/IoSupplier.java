// Stand-in for Minecraft's IoSupplier: only what The Village Fights Back calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;

/** Supplies a value, such as a stream, that may fail with an IOException. */
@FunctionalInterface
public interface IoSupplier<T> {
    /** The value. */
    T get() throws IOException;
}
