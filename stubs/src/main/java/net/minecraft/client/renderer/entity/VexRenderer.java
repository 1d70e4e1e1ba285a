// Stand-in for Minecraft's VexRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;

/** Renders vexes (inert). */
public class VexRenderer extends MobRenderer<Vex, HierarchicalModel<Vex>> {
    /** Creates the renderer. */
    public VexRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 0.3f); }

    /** scale in its bridge form (LivingEntity), which the mod's renderer overrides; scales as usual. */
    protected void m_7546_(LivingEntity entity, PoseStack pose, float partialTick) { m_7546_((Vex) entity, pose, partialTick); }

    /** Host: scales through the bridge form, so an override of either form runs. */
    @Override
    protected void standinScale(Vex entity, PoseStack pose, float partialTick) { m_7546_((LivingEntity) entity, pose, partialTick); }
}
