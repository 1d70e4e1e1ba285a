/*
 * Defines the mace as a main-hand weapon item. The constructor sets durability to 500 and epic
 * rarity, then builds one immutable modifier map that adds 5 attack damage and -3.4 attack speed.
 * That map is returned for the main hand, and every other slot falls back to the default Item
 * behaviour. The static isMace check is the entry point for the combat handler, and a null stack
 * yields false.
 */
package com.example.villagefightsback;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The mace base item. {@link MaceCombatEvents} applies its fall-damage system to every
 * item that is a {@code MaceItem}.
 */
public class MaceItem extends Item {
    private static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    public static final float ATTACK_DAMAGE = 5.0f;
    /**
     * Added to the wielder's base attack speed, so the mace swings much more slowly than the
     * default.
     */
    public static final float ATTACK_SPEED = -3.4f;
    private final Multimap<Attribute, AttributeModifier> mainhandModifiers;

    public MaceItem(Item.Properties properties) {
        super(properties.m_41503_(500).m_41497_(Rarity.EPIC));
        ImmutableMultimap.Builder<Attribute, AttributeModifier> modifiers = ImmutableMultimap.builder();
        modifiers.put(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", ATTACK_DAMAGE, AttributeModifier.Operation.ADDITION));
        modifiers.put(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Weapon modifier", ATTACK_SPEED, AttributeModifier.Operation.ADDITION));
        // The map is built once per item instance and shared by every stack of it.
        this.mainhandModifiers = modifiers.build();
    }

    /** How {@link MaceCombatEvents} recognizes a mace - any {@code MaceItem}. */
    public static boolean isMace(ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof MaceItem;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return slot == EquipmentSlot.MAINHAND ? this.mainhandModifiers : super.getAttributeModifiers(slot, stack);
    }

    public int m_6473_() {
        return 15;
    }

    public boolean m_8120_(ItemStack stack) {
        return stack.m_41613_() == 1;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        // Durability is spent on the logical server only, and only for blocks whose hardness is
        // nonzero. Instant-break blocks cost nothing, while any other block costs 2 points.
        if (!level.f_46443_ && state.m_60800_(level, pos) != 0.0F) {
            stack.m_41622_(2, entity, (livingEntity) -> {
                livingEntity.m_21166_(EquipmentSlot.MAINHAND);
            });
        }

        // Returns true whether or not durability was spent.
        return true;
    }

    public static boolean canApply(Enchantment ench, ItemStack stack) {
        // Applicability is decided entirely by the enchantment's own check against this stack.
        return ench.m_6081_(stack);
    }
}
