/*
 * Draws an item looked up by id at a chosen bone of the mob's model, offset, rotated and scaled by
 * fixed values, and gated on the main-hand item. The render method exits early on cheap checks,
 * builds the ItemStack once and caches it, then transforms the pose and hands off to the item
 * renderer. A throw during drawing sets a flag that silences this layer instance from then on. The
 * pose stack stays balanced on every path.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.TheVillageFightsBack;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders a gun at a model bone, with a degrade-once safety net: any
 * throwable in the render path disables the layer permanently rather than
 * breaking the mob's rendering.
 *
 * <p>{@link Gate#EMPTY_HAND} layers show the gun exactly when the main hand
 * is empty; {@link Gate#HELD_GUN} layers show it only when the mob actually
 * holds the gun.
 */
public class HeldWeaponLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    /**
     * Chosen at construction and fixed; shouldShow branches on it.
     */
    public enum Gate { EMPTY_HAND, HELD_GUN }

    private final ResourceLocation gunId;
    /**
     * Name looked up on the root of a HierarchicalModel. If it is null or the model is not
     * hierarchical, the bone step is skipped and the offsets start from the incoming pose.
     */
    private final String bone;
    private final float dx, dy, dz;   // translation
    private final float rx, ry, rz;   // rotation in degrees
    private final float scale;
    private final ItemDisplayContext context;
    private final Gate gate;

    /**
     * Starts as ItemStack.f_41583_ and is replaced on the first draw where the m_41619_ check
     * passes, then reused on every later frame.
     */
    private ItemStack stack = ItemStack.f_41583_;
    /**
     * Set only in the catch block and never cleared, so one failure stops this instance for good.
     */
    private boolean disabled = false;

    public HeldWeaponLayer(RenderLayerParent<T, M> parent,
                           ResourceLocation gunId,
                           String bone,
                           float dx, float dy, float dz,
                           float rx, float ry, float rz,
                           float scale, ItemDisplayContext context,
                           Gate gate) {
        super(parent);
        this.gunId = gunId;
        this.bone = bone;
        this.dx = dx; this.dy = dy; this.dz = dz;
        this.rx = rx; this.ry = ry; this.rz = rz;
        this.scale = scale;
        this.context = context;
        this.gate = gate;
    }

    /** Whether this layer should draw for the given entity state. */
    private boolean shouldShow(T entity) {
        if (gate == Gate.EMPTY_HAND) {
            return entity.m_21205_().m_41619_();
        }
        // Items are compared by identity with the registered item, so any stack of that item
        // matches whatever its count or data.
        return entity.m_21205_().m_41720_()
                == ForgeRegistries.ITEMS.getValue(gunId);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight,
                        T entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // These checks run before the stack is built or the pose touched, so a skipped frame costs
        // nothing.
        if (disabled) return;
        if (entity instanceof IronGolem golem && golem.m_28876_()) return;
        if (entity.m_20145_()) return;
        if (!shouldShow(entity)) return;

        if (stack.m_41619_()) {
            Item item = ForgeRegistries.ITEMS.getValue(gunId);
            // An unregistered gunId returns here every frame without drawing and without disabling
            // the layer.
            if (item == null) return;
            stack = new ItemStack(item);
        }

        // The pose is entered before the try so the finally block always pairs with it, even when
        // drawing throws.
        pose.m_85836_();
        try {
            // Moves the pose onto the named part's current transform so the item follows its
            // animation; any throw from the lookup lands in the catch.
            if (bone != null && m_117386_() instanceof HierarchicalModel<?> hm) {
                ModelPart part = hm.m_142109_().m_171324_(bone);
                part.m_104299_(pose);
            }

            // Translation comes before rotation and scale, so offsets are in unscaled units: dy
            // 0.5 with scale 0.5 still moves 0.5.
            pose.m_252880_(dx, dy, dz);
            // X, then Y, then Z rotation
            pose.m_252781_(Axis.f_252529_.m_252977_(rx));
            pose.m_252781_(Axis.f_252436_.m_252977_(ry));
            pose.m_252781_(Axis.f_252403_.m_252977_(rz));

            pose.m_85841_(scale, scale, scale);

            Minecraft.m_91087_().m_91291_().m_269128_(
                    stack, context, packedLight, OverlayTexture.f_118083_,
                    pose, buffer, entity.m_9236_(), entity.m_19879_());
        } catch (Throwable t) {
            // Throwable is caught, so errors as well as exceptions switch the layer off; the
            // warning is logged once because later calls stop at the disabled check.
            disabled = true;
            TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] gun render layer disabled: {}", t.toString());
        } finally {
            pose.m_85849_();
        }
    }
}
