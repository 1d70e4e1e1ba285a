// Stand-in for Minecraft's CubeDeformation: how much a cube grows.
package net.minecraft.client.model.geom.builders;

/** Grow amount of a cube. */
public class CubeDeformation {
    /** NONE. */
    public static final CubeDeformation f_171458_ = new CubeDeformation(0f);

    /** Creates a deformation growing by the given amount (kept by nothing: cubes are not built). */
    public CubeDeformation(float grow) {}
}
