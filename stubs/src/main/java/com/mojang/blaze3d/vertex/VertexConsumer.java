// Stand-in for Mojang's VertexConsumer: takes vertices and draws nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Vertex sink; every call is accepted and ignored (inert drawing). */
public interface VertexConsumer {
    /** vertex: a position transformed by the matrix. */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) { return this; }

    /** color. */
    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }

    /** endVertex. */
    default void m_5752_() {}
}
