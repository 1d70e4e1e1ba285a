// Stand-in for Minecraft's PlayerRenderer: the renderer of a player skin model; draws nothing.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.player.Player;

/** Renders players (inert); one per skin model. */
public class PlayerRenderer extends LivingEntityRenderer<Player, HumanoidModel<Player>> {
    /** Creates the renderer (slim = the thin-armed skin model). */
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new HumanoidModel<>(new ModelPart()), 0.5f);
    }
}
