// Stand-in for Minecraft's WitherBossRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.WitherBossModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.boss.wither.WitherBoss;

/** Renders the wither (inert). */
public class WitherBossRenderer extends MobRenderer<WitherBoss, WitherBossModel<WitherBoss>> {
    /** Creates the renderer. */
    public WitherBossRenderer(EntityRendererProvider.Context context) { super(context, new WitherBossModel<>(new ModelPart()), 1.0f); }
}
