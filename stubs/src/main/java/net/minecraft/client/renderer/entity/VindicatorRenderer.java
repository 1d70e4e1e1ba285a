// Stand-in for Minecraft's VindicatorRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Vindicator;

/** Renders vindicators (inert). */
public class VindicatorRenderer extends MobRenderer<Vindicator, HierarchicalModel<Vindicator>> {
    /** Creates the renderer. */
    public VindicatorRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 0.5f); }

    /** scale in its bridge form (AbstractIllager), which the mod's renderer overrides; scales as usual. */
    protected void m_7546_(AbstractIllager entity, PoseStack pose, float partialTick) { m_7546_((Vindicator) entity, pose, partialTick); }

    /** Host: scales through the bridge form, so an override of either form runs. */
    @Override
    protected void standinScale(Vindicator entity, PoseStack pose, float partialTick) { m_7546_((AbstractIllager) entity, pose, partialTick); }
}
