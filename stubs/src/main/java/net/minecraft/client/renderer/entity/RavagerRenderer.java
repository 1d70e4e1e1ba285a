// Stand-in for Minecraft's RavagerRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Ravager;

/** Renders ravagers (inert). */
public class RavagerRenderer extends MobRenderer<Ravager, HierarchicalModel<Ravager>> {
    /** Creates the renderer. */
    public RavagerRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 1.1f); }

    /** scale in its bridge form (LivingEntity), which the mod's renderer overrides; scales as usual. */
    protected void m_7546_(LivingEntity entity, PoseStack pose, float partialTick) { m_7546_((Ravager) entity, pose, partialTick); }

    /** Host: scales through the bridge form, so an override of either form runs. */
    @Override
    protected void standinScale(Ravager entity, PoseStack pose, float partialTick) { m_7546_((LivingEntity) entity, pose, partialTick); }
}
