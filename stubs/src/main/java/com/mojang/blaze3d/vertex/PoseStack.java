// Stand-in for Mojang's PoseStack: a real stack of transforms (joml), only what The Village Fights Back calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of poses; translate/scale/rotate act on the top one. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    /** Creates a stack holding the identity pose. */
    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    /** pushPose: copies the top pose. */
    public void m_85836_() {
        Pose top = stack.peek();
        stack.push(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    /** popPose. */
    public void m_85849_() { stack.pop(); }

    /** last: the top pose. */
    public Pose m_85850_() { return stack.peek(); }

    /** translate. */
    public void m_252880_(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    /** scale. */
    public void m_85841_(float x, float y, float z) {
        Pose top = stack.peek();
        top.pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) top.normal.scale(1f / x, 1f / y, 1f / z);
    }

    /** mulPose: rotates by a quaternion. */
    public void m_252781_(Quaternionf rotation) {
        Pose top = stack.peek();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** One pose: the position matrix and the normal matrix. */
    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose: the position matrix. */
        public Matrix4f m_252922_() { return pose; }
    }
}
