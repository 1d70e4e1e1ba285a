// Stand-in for Minecraft's PillagerRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;

/** Renders pillagers (inert). */
public class PillagerRenderer extends MobRenderer<Pillager, HierarchicalModel<Pillager>> {
    /** Creates the renderer. */
    public PillagerRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 0.5f); }

    /** scale in its bridge form (AbstractIllager), which the mod's renderer overrides; scales as usual. */
    protected void m_7546_(AbstractIllager entity, PoseStack pose, float partialTick) { m_7546_((Pillager) entity, pose, partialTick); }

    /** Host: scales through the bridge form, so an override of either form runs. */
    @Override
    protected void standinScale(Pillager entity, PoseStack pose, float partialTick) { m_7546_((AbstractIllager) entity, pose, partialTick); }
}
