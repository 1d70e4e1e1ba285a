// Stand-in for Minecraft's BlockEntityRenderDispatcher: holds the block entity renderers by type.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Block entity renderers by block entity type. */
public class BlockEntityRenderDispatcher {
    /** Host: the renderers built by EntityRenderersEvent.RegisterRenderers. */
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new LinkedHashMap<>();
}
