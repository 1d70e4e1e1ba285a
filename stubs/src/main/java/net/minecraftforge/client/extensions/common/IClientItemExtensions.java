// Stand-in for Forge's IClientItemExtensions: client hooks an item hands over in initializeClient.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

/** Client-side item extensions. */
public interface IClientItemExtensions {
    /** The item's custom renderer (null: the normal item model). */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
