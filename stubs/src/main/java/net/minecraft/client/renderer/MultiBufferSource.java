// Stand-in for Minecraft's MultiBufferSource: hands out vertex consumers per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Source of vertex buffers; the host's one ignores every vertex. */
@FunctionalInterface
public interface MultiBufferSource {
    /** getBuffer: the consumer for a render type. */
    VertexConsumer m_6299_(RenderType type);
}
