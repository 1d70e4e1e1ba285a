// Stand-in for Minecraft's SkeletonRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.AbstractSkeleton;

/** Renders skeletons (inert). */
public class SkeletonRenderer extends HumanoidMobRenderer<AbstractSkeleton, SkeletonModel<AbstractSkeleton>> {
    /** Creates the renderer. */
    public SkeletonRenderer(EntityRendererProvider.Context context) { super(context, new SkeletonModel<>(new ModelPart()), 0.5f); }
}
