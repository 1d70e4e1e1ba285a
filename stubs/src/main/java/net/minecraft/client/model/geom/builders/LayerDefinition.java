// Stand-in for Minecraft's LayerDefinition: a mesh and its texture size.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh with a texture size, baked into a ModelPart tree on request. */
public class LayerDefinition {
    private final MeshDefinition mesh;
    /** Host: texture width and height. */
    public final int textureWidth, textureHeight;

    private LayerDefinition(MeshDefinition mesh, int width, int height) {
        this.mesh = mesh;
        this.textureWidth = width;
        this.textureHeight = height;
    }

    /** create. */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int width, int height) {
        return new LayerDefinition(mesh, width, height);
    }

    /** Host: bakes the root part. */
    public ModelPart bakeRoot() { return mesh.m_171576_().bake(); }
}
