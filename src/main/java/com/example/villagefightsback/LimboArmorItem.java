package com.example.villagefightsback;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Limbo armour piece with an animated texture.
 *
 * <p>Variants differ only by armour slot — material and animation are shared.  The texture
 * layer per slot:
 *  <ul>
 *   <li>HELMET     → {@code layer_1}</li>
 *   <li>CHESTPLATE → {@code layer_1}</li>
 *   <li>LEGGINGS   → {@code layer_2}</li>
 *   <li>BOOTS      → {@code layer_1}</li>
 *  </ul>
 * The animation frame is picked in {@link #getArmorTexture}.</p>
 */
public class LimboArmorItem extends ArmorItem {

    /** Number of frames in the animation. */
    private static final int ANIM_FRAMES     = 16;
    /** Ticks per frame.  ANIM_FRAMES * ANIM_FRAME_TICKS = 48 gt loop = 2.4 s. */
    private static final int ANIM_FRAME_TICKS = 3;

    public LimboArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /** Always show the enchantment glint. */
    @Override public boolean m_5812_(ItemStack stack) { return true; }

    /**
     * Each worn piece samples the frame that matches the wearer's level game time.
     */
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Only the base layer gets a custom texture.
        if (type != null) return null;
        int layer = (slot == EquipmentSlot.LEGS) ? 2 : 1;
        long time = entity != null ? entity.m_9236_().m_46467_() : 0L;
        int frame = (int) ((time / ANIM_FRAME_TICKS) % ANIM_FRAMES);
        return "thevillagefightsback:textures/models/armor/limbo_layer_" + layer + "_" + frame + ".png";
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("item.thevillagefightsback.limbo_armor.tip1").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("item.thevillagefightsback.limbo_armor.tip2").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tip, flag);
    }
}
