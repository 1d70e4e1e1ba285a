// Stand-in for Minecraft's VillagerRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.npc.Villager;

/** Renders villagers (inert). */
public class VillagerRenderer extends MobRenderer<Villager, VillagerModel<Villager>> {
    /** Creates the renderer. */
    public VillagerRenderer(EntityRendererProvider.Context context) { super(context, new VillagerModel<>(new ModelPart()), 0.5f); }
}
