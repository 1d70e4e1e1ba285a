// Stand-in for Minecraft's ZombieVillagerRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.ZombieVillager;

/** Renders zombie villagers (inert). */
public class ZombieVillagerRenderer extends HumanoidMobRenderer<ZombieVillager, HumanoidModel<ZombieVillager>> {
    /** Creates the renderer. */
    public ZombieVillagerRenderer(EntityRendererProvider.Context context) { super(context, new HumanoidModel<>(new ModelPart()), 0.5f); }
}
