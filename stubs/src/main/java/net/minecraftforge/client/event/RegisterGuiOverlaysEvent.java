// Stand-in for Forge's RegisterGuiOverlaysEvent: HUD overlays by id, in drawing order (mod bus).
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/** Registration of HUD overlays. */
public class RegisterGuiOverlaysEvent extends Event {
    private final LinkedHashMap<ResourceLocation, IGuiOverlay> overlays;

    /** Host: creates the event filling an ordered map (vanilla overlays already in it). */
    public RegisterGuiOverlaysEvent(LinkedHashMap<ResourceLocation, IGuiOverlay> overlays) { this.overlays = overlays; }

    /** Registers an overlay (id in the active mod's namespace) drawn right after another one. */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        LinkedHashMap<ResourceLocation, IGuiOverlay> copy = new LinkedHashMap<>();
        boolean placed = false;
        for (Map.Entry<ResourceLocation, IGuiOverlay> e : overlays.entrySet()) {
            copy.put(e.getKey(), e.getValue());
            if (e.getKey().equals(other)) {
                // A repeated id is not refused here, unlike Forge, which throws.
                copy.put(key, overlay);
                placed = true;
            }
        }
        if (!placed) throw new IllegalArgumentException("No overlay " + other);
        overlays.clear();
        overlays.putAll(copy);
    }
}
