// Stand-in for Minecraft's PlayerRenderer: the renderer of a player skin model, with its held-items layer.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.player.Player;

/** Renders players; one per skin model. */
public class PlayerRenderer extends LivingEntityRenderer<Player, HumanoidModel<Player>> {
    /** Creates the renderer (slim = the thin-armed skin model). */
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new HumanoidModel<>(new ModelPart()), 0.5f);
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }
}
