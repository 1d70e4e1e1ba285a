// Stand-in for Forge's RegisterDimensionSpecialEffectsEvent: dimension sky/fog effects by id (mod bus).
package net.minecraftforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Registration of dimension effects. */
public class RegisterDimensionSpecialEffectsEvent extends Event {
    private final Map<ResourceLocation, DimensionSpecialEffects> effects;

    /** Host: creates the event filling a map. */
    public RegisterDimensionSpecialEffectsEvent(Map<ResourceLocation, DimensionSpecialEffects> effects) { this.effects = effects; }

    /** Registers effects under the id a dimension type names. */
    public void register(ResourceLocation id, DimensionSpecialEffects effects) { this.effects.put(id, effects); }
}
