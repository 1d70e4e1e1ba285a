// Stand-in for Minecraft's ItemRenderer: item drawing; only an item with a custom renderer is drawn, through it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Draws items: an item whose client extensions hand over a custom renderer is drawn by it, as the game does. */
public class ItemRenderer {
    /** renderStatic: the item's custom renderer draws it (other items draw nothing here). */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffer, Level level, int seed) {
        IClientItemExtensions ext = Minecraft.m_91087_().standinItemExtensions.get(stack.m_41720_());
        if (ext != null && ext.getCustomRenderer() != null) ext.getCustomRenderer().m_108829_(stack, context, pose, buffer, light, overlay);
    }
}
