// Stand-in for Minecraft's BlockRenderDispatcher: block drawing, inert.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

/** Draws blocks (nothing here). */
public class BlockRenderDispatcher {
    /** renderSingleBlock: draws nothing. */
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffer, int light, int overlay) {}
}
