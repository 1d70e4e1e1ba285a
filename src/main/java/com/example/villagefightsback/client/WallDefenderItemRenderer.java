/*
 * Draws the Wall Defender spawn items by rendering a real living entity in place of an item model.
 * One lazily created instance serves all calls. It keeps one entity per entity type and clears
 * that cache whenever the client level object changes, so entities are never reused across levels.
 * Each render picks the type from the stack, creates or reuses the entity, updates its tick
 * counter from the clock, and draws it through the entity render dispatcher.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

/** Renders the Wall Defender spawn items (basic and stage 4) as their living entities. */
public final class WallDefenderItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Created on first use inside instance(), so the Minecraft client and its renderers must
     * already exist when it is first called.
     */
    private static WallDefenderItemRenderer instance;

    public static WallDefenderItemRenderer instance() {
        if (instance == null) {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            instance = new WallDefenderItemRenderer(mc.m_167982_(), mc.m_167973_());
        }
        return instance;
    }

    /**
     * One entity per type, reused on every frame, so creation cost is paid once per level.
     */
    private final java.util.Map<net.minecraft.world.entity.EntityType<?>, net.minecraft.world.entity.LivingEntity>
            cache = new java.util.HashMap<>();
    /**
     * Level identity that the cache belongs to; compared with != rather than equals.
     */
    private net.minecraft.world.level.Level cacheLevel;

    private WallDefenderItemRenderer(net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher d,
                                     net.minecraft.client.model.geom.EntityModelSet m) {
        super(d, m);
    }

    @Override
    public void m_108829_(ItemStack stack, net.minecraft.world.item.ItemDisplayContext ctx, com.mojang.blaze3d.vertex.PoseStack pose,
                             net.minecraft.client.renderer.MultiBufferSource buf, int light, int overlay) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        // With no client level there is nothing to create entities in, so the item draws nothing.
        if (mc.f_91073_ == null) return;
        // Only the stage 4 spawn item maps to the stage 4 type; any other stack routed here gets
        // the basic Wall Defender.
        net.minecraft.world.entity.EntityType<?> type = stack.m_150930_(com.example.villagefightsback.ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get())
                ? com.example.villagefightsback.ModEntities.WALL_DEFENDER_STAGE4.get()
                : com.example.villagefightsback.ModEntities.WALL_DEFENDER.get();
        try {
            // A new level object, for example after changing dimension or rejoining, drops every
            // cached entity so none outlives its level.
            if (cacheLevel != mc.f_91073_) { cache.clear(); cacheLevel = mc.f_91073_; }
            net.minecraft.world.entity.LivingEntity e = cache.get(type);
            if (e == null) {
                // If creation yields null or a non-living entity, nothing is drawn and nothing is
                // cached, so the attempt repeats on the next frame.
                if (!(type.m_20615_(mc.f_91073_) instanceof net.minecraft.world.entity.LivingEntity created)) return;
                e = created;
                cache.put(type, e);
            }
            // Drive animations from wall-clock time (one tick per 50 ms).
            e.f_19797_ = (int) (net.minecraft.Util.m_137550_() / 50L);
            // Full-bright render without a shadow.
            pose.m_85836_();
            net.minecraft.client.renderer.entity.EntityRenderDispatcher erd = mc.m_91290_();
            // This flag is turned off only for this one draw and set back to true right after.
            erd.m_114468_(false);
            // Draws at the pose origin with yaw 0 and partial tick 1, using the fixed light value
            // 0xF000F0 instead of the passed-in light.
            erd.m_114384_(e, 0, 0, 0, 0, 1f, pose, buf, 0xF000F0);
            erd.m_114468_(true);
            // Pops the pose pushed before the draw; if the draw throws, the catch below is reached
            // and this pop does not run.
            pose.m_85849_();
        } catch (Throwable ignored) { /* safety net: never crash an item render */ }
    }
}
