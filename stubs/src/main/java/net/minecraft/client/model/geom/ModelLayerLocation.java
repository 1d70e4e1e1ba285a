// Stand-in for Minecraft's ModelLayerLocation: the id of a model layer (model + layer name).
package net.minecraft.client.model.geom;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

/** A model id plus a layer name ("main", "fur", ...); a value type. */
public final class ModelLayerLocation {
    private final ResourceLocation model;
    private final String layer;

    /** Creates the location. */
    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    /** Host: the model id. */
    public ResourceLocation standinModel() { return model; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelLayerLocation other && model.equals(other.model) && layer.equals(other.layer);
    }

    @Override
    public int hashCode() { return Objects.hash(model, layer); }

    @Override
    public String toString() { return model + "#" + layer; }
}
