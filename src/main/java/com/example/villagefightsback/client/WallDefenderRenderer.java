/*
 * Draws each wall defender with the cube model from WallDefenderModel, baked from the layer
 * registered as WALL_DEFENDER_LAYER. The texture is picked per entity: the stage 4 texture when
 * the entity reports the stage 4 visual, the regular one otherwise.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.WallDefenderEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders the wall defender as a spinning cube. */
public class WallDefenderRenderer extends MobRenderer<WallDefenderEntity, WallDefenderModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback",
            "textures/entity/wall_defender.png");
    // The stage 4 look — same cube, different texture.
    private static final ResourceLocation TEXTURE_STAGE4 = new ResourceLocation("thevillagefightsback",
            "textures/entity/wall_defender_stage4.png");

    public WallDefenderRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WallDefenderModel(ctx.m_174023_(TheVillageFightsBackClient.WALL_DEFENDER_LAYER)), 0.3F);
    }

    @Override public ResourceLocation m_5478_(WallDefenderEntity e) {
        // Checked on every call, so an entity switches texture as soon as isStage4Visual changes,
        // without a new renderer.
        return e.isStage4Visual() ? TEXTURE_STAGE4 : TEXTURE;
    }
}
