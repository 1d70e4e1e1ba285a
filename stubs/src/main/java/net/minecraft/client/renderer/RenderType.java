// Stand-in for Minecraft's RenderType: a named render type for a texture; nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A render type: a name and the texture it draws with (recorded only). */
public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** Cutout entity type for a texture (m_110458_). */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    /** Translucent entity type for a texture (m_110473_). */
    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }

    /** eyes: the emissive type eye layers use. */
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }

    /** outline: the glowing-outline type. */
    public static RenderType m_110491_(ResourceLocation texture) { return new RenderType("outline", texture); }

    /** A vertex-colour-only type, no texture (m_110502_). */
    public static RenderType m_110502_() { return new RenderType("color_only", null); }

    /** Host: the texture drawn with (null for colour-only types). */
    public ResourceLocation standinTexture() { return texture; }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}
