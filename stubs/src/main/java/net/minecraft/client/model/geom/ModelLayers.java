// Stand-in for Minecraft's ModelLayers: the vanilla layer ids The Village Fights Back bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** Vanilla model layer ids. */
public class ModelLayers {
    /** ENDERMITE. */
    public static final ModelLayerLocation f_171143_ = layer("endermite", "main");
    /** PLAYER_INNER_ARMOR. */
    public static final ModelLayerLocation f_171164_ = layer("player", "inner_armor");
    /** PLAYER_OUTER_ARMOR. */
    public static final ModelLayerLocation f_171165_ = layer("player", "outer_armor");
    /** SHEEP. */
    public static final ModelLayerLocation f_171177_ = layer("sheep", "main");
    /** SHEEP_FUR. */
    public static final ModelLayerLocation f_171178_ = layer("sheep", "fur");
    /** HORSE. */
    public static final ModelLayerLocation f_171186_ = layer("horse", "main");
    /** PHANTOM. */
    public static final ModelLayerLocation f_171204_ = layer("phantom", "main");
    /** VILLAGER. */
    public static final ModelLayerLocation f_171210_ = layer("villager", "main");
    /** WARDEN. */
    public static final ModelLayerLocation f_233548_ = layer("warden", "main");

    private static ModelLayerLocation layer(String model, String name) {
        // Unlike the game, nothing is registered, so duplicates do not throw.
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), name);
    }
}
