// Stand-in for Minecraft's IronGolemRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;

/** Renders iron golems (inert). */
public class IronGolemRenderer extends MobRenderer<IronGolem, IronGolemModel<IronGolem>> {
    /** Creates the renderer. */
    public IronGolemRenderer(EntityRendererProvider.Context context) { super(context, new IronGolemModel<>(new ModelPart()), 0.7f); }

    /** render in its bridge form (Mob), which the mod's golem renderers override; renders as usual. */
    public void m_7392_(Mob entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        m_7392_((IronGolem) entity, yaw, partialTick, pose, buffer, light);
    }

    /** Host: renders through the bridge form, so an override of either form runs. */
    @Override
    public void standinRender(IronGolem entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        m_7392_((Mob) entity, yaw, partialTick, pose, buffer, light);
    }
}
