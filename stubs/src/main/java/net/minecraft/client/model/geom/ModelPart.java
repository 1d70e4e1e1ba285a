// Stand-in for Minecraft's ModelPart: a named tree of parts with a pose; it never draws.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

/** One part of a model: pivot, rotation, visibility and named children (made on demand). */
public final class ModelPart {
    private float x, z;
    /** y: the pivot's y in pixels. */
    public float f_104201_;
    /** xRot in radians. */
    public float f_104203_;
    /** yRot in radians. */
    public float f_104204_;
    private float zRot;
    /** visible. */
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children;

    /** Creates a part with the given children, posed by the given pose. */
    public ModelPart(Map<String, ModelPart> children, PartPose pose) {
        this.children = new LinkedHashMap<>(children);
        this.x = pose.x;
        this.f_104201_ = pose.y;
        this.z = pose.z;
        this.f_104203_ = pose.xRot;
        this.f_104204_ = pose.yRot;
        this.zRot = pose.zRot;
    }

    /** Creates an empty part at the origin. */
    public ModelPart() { this(Map.of(), PartPose.f_171404_); }

    /** getChild: the named child; a missing one is created empty, so vanilla bone names always resolve. */
    public ModelPart m_171324_(String name) { return children.computeIfAbsent(name, n -> new ModelPart()); }

    /** translateAndRotate: moves the pose to this part's pivot and rotation. */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(x / 16f, f_104201_ / 16f, z / 16f);
        if (zRot != 0 || f_104204_ != 0 || f_104203_ != 0) {
            pose.m_252781_(new org.joml.Quaternionf().rotationZYX(zRot, f_104204_, f_104203_));
        }
    }

    /** render: draws nothing (inert). */
    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {}
}
