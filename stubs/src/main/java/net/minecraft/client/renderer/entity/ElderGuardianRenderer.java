// Stand-in for Minecraft's ElderGuardianRenderer: the guardian renderer for elder guardians; draws nothing.
package net.minecraft.client.renderer.entity;

/** Renders elder guardians (inert). */
public class ElderGuardianRenderer extends GuardianRenderer {
    /** Creates the renderer. */
    public ElderGuardianRenderer(EntityRendererProvider.Context context) { super(context); }
}
