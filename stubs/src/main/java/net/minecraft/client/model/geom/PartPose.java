// Stand-in for Minecraft's PartPose: a part's pivot offset and rotation.
package net.minecraft.client.model.geom;

/** Offset (pixels) and rotation (radians) of a model part. */
public final class PartPose {
    /** ZERO: no offset, no rotation. */
    public static final PartPose f_171404_ = new PartPose(0, 0, 0, 0, 0, 0);

    final float x, y, z, xRot, yRot, zRot;

    private PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /** offset: a pose moved by (x, y, z) pixels. */
    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z, 0, 0, 0); }
}
