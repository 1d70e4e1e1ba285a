// Stand-in for Minecraft's CubeListBuilder: the cubes of a part (accepted, not kept: nothing draws).
package net.minecraft.client.model.geom.builders;

/** Builder of a part's cubes. */
public class CubeListBuilder {
    /** create. */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    /** texOffs. */
    public CubeListBuilder m_171514_(int u, int v) { return this; }

    /** addBox. */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) { return this; }
}
