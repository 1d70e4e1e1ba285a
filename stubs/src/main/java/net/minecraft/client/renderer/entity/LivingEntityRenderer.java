// Stand-in for Minecraft's LivingEntityRenderer: model, layers and the RenderLivingEvent around an inert render.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/** Renders a living entity through its model and layers (nothing reaches a screen). */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    /** model. */
    protected M f_115290_;
    /** Host: the layers added with addLayer, in order. */
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /** Creates the renderer with its model and shadow radius. */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** getModel. */
    @Override
    public M m_7200_() { return f_115290_; }

    /** addLayer. */
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    /** getOverlayCoords: no hurt flash here. */
    public static int m_115338_(LivingEntity entity, float whiteOverlay) { return OverlayTexture.f_118083_; }

    /** setupRotations: turns the pose to the body's rotation. */
    protected void m_7523_(T entity, PoseStack pose, float ageInTicks, float yBodyRot, float partialTick) {}

    /** scale: the size hook (nothing here). */
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}

    /** Host: posts RenderLivingEvent.Pre, runs the hooks (rotations, scale, model, layers), posts Post. */
    @Override
    protected void standinDraw(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, pose, buffer, light))) return;
        float age = entity.f_19797_ + partialTick;
        float pitch = entity.m_146909_();
        pose.m_85836_();
        m_7523_(entity, pose, age, yaw, partialTick);
        pose.m_85841_(-1f, -1f, 1f);
        m_7546_(entity, pose, partialTick);
        pose.m_252880_(0f, -1.501f, 0f);
        f_115290_.m_6839_(entity, 0f, 0f, partialTick);
        f_115290_.m_6973_(entity, 0f, 0f, age, 0f, pitch);
        f_115290_.m_7695_(pose, buffer.m_6299_(f_115290_.m_103119_(m_5478_(entity))), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        for (RenderLayer<T, M> layer : layers) layer.m_6494_(pose, buffer, light, entity, 0f, 0f, partialTick, age, 0f, pitch);
        pose.m_85849_();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, pose, buffer, light));
    }
}
