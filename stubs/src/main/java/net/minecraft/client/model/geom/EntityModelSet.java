// Stand-in for Minecraft's EntityModelSet: the registered layer definitions, baked on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** Layer definitions by location; vanilla ("minecraft") layers bake to empty parts whose children appear on demand. */
public class EntityModelSet {
    /** Host: layer definitions registered by EntityRenderersEvent.RegisterLayerDefinitions. */
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    /** bakeLayer: the part tree of a layer; an unregistered non-vanilla layer is an error, as in the game. */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition def = roots.get(location);
        if (def != null) return def.bakeRoot();
        // An unregistered vanilla layer gives an empty part here; the game throws.
        if ("minecraft".equals(location.standinModel().m_135827_())) return new ModelPart();
        throw new IllegalArgumentException("No model for layer " + location);
    }
}
