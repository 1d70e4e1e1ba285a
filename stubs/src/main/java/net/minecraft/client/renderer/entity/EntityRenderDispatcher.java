// Stand-in for Minecraft's EntityRenderDispatcher: the entity renderers by type (host-visible) and render entry.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/** Finds an entity's renderer and renders through it. */
public class EntityRenderDispatcher {
    /** Host: renderers by entity type (vanilla ones, then those registered by the mod). */
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    /** Host: player renderers by skin model name ("default", "slim"). */
    public final Map<String, EntityRenderer<? extends Player>> playerRenderers = new LinkedHashMap<>();
    /** Host: whether shadows are drawn (set by setRenderShadow). */
    public boolean standinRenderShadow = true;

    /** getRenderer: the renderer for an entity (players by skin), or null. */
    public EntityRenderer<?> m_114382_(Entity entity) {
        if (entity instanceof Player) return playerRenderers.get("default");
        return renderers.get(entity.m_6095_());
    }

    /** render: renders an entity at an offset through its renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack pose, MultiBufferSource buffer, int light) {
        EntityRenderer renderer = m_114382_(entity);
        if (renderer == null) return;
        pose.m_85836_();
        pose.m_252880_((float) x, (float) y, (float) z);
        renderer.standinRender(entity, yaw, partialTick, pose, buffer, light);
        pose.m_85849_();
    }

    /** setRenderShadow. */
    public void m_114468_(boolean render) { standinRenderShadow = render; }
}
