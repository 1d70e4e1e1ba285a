// Stand-in for Minecraft's ItemInHandLayer: a layer drawing held items through the item renderer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

/** Held items layer: the main-hand item, drawn by the item renderer. */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /** Creates the layer. */
    public ItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHand) { super(parent); }

    /** Draws the held item (the game's right hand holds the main-hand item). */
    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        Minecraft.m_91087_().m_91291_().m_269128_(entity.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, light, 0, pose, buffer, entity.m_9236_(), entity.m_19879_());
    }
}
