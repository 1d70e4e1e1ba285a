/*
 * Renders a zombie with a fixed mod texture over ZombieRenderer's setup. It adds an eyes layer
 * pointed at a separate eyes texture and an EmeraldGlowLayer keyed by "emerald_zombie".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class EmeraldZombieRenderer extends ZombieRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_zombie.png");

    public EmeraldZombieRenderer(EntityRendererProvider.Context context) {
        super(context);
        // It is built once in the constructor and captured below, so m_5708_ always returns the
        // same RenderType.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_zombie_eyes.png"));
        this.m_115326_(new EyesLayer<Zombie, ZombieModel<Zombie>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        // The base name matches the texture paths in this class, and the layer is given this
        // renderer as its parent.
        this.m_115326_(new EmeraldGlowLayer<Zombie, ZombieModel<Zombie>>(this, "emerald_zombie"));
    }

    /**
     * The zombie argument is unused; all instances share TEXTURE.
     */
    @Override
    public ResourceLocation m_5478_(Zombie entity) { return TEXTURE; }
}
