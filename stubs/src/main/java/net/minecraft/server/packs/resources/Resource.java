// Stand-in for Minecraft's Resource: only what The Village Fights Back calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

/** One resource file (from the classpath in the stand-in). */
public class Resource {
    private final IoSupplier<InputStream> opener;

    /** A resource read through the opener (host). */
    public Resource(IoSupplier<InputStream> opener) { this.opener = opener; }

    /** open: a new stream of the resource's bytes. */
    public InputStream m_215507_() throws IOException { return opener.get(); }
}
