package com.example.villagefightsback.client;

import com.example.villagefightsback.BulletEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Bullets are too fast and small to draw: the renderer only names a texture. */
public class BulletRenderer extends EntityRenderer<BulletEntity> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("thevillagefightsback", "textures/entity/bullet.png");

    public BulletRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(BulletEntity entity) { return TEXTURE; }
}
