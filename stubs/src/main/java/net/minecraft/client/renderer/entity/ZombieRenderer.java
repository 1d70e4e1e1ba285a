// Stand-in for Minecraft's ZombieRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

/** Renders zombies (inert). */
public class ZombieRenderer extends HumanoidMobRenderer<Zombie, ZombieModel<Zombie>> {
    /** Creates the renderer. */
    public ZombieRenderer(EntityRendererProvider.Context context) { super(context, new ZombieModel<>(new ModelPart()), 0.5f); }
}
