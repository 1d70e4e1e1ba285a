// Stand-in for Minecraft's ModelManager: only its type (baked models are not kept).
package net.minecraft.client.resources.model;

/** The baked model manager (empty). */
public class ModelManager {
}
