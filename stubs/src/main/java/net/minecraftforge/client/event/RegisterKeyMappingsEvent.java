// Stand-in for Forge's RegisterKeyMappingsEvent: adds key mappings to the options (mod bus).
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Registration of key mappings. */
public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings;

    /** Host: creates the event filling a list. */
    public RegisterKeyMappingsEvent(List<KeyMapping> mappings) { this.mappings = mappings; }

    /** Registers a key mapping. */
    public void register(KeyMapping mapping) { mappings.add(mapping); }
}
