// Stand-in for Minecraft's BlockEntityRenderer: the draw hook of a block entity renderer.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Renders one kind of block entity. */
public interface BlockEntityRenderer<T extends BlockEntity> {
    /** render: called per frame with the block entity. */
    void m_6922_(T blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffer, int light, int overlay);
}
