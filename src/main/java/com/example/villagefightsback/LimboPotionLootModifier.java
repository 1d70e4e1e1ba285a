/*
 * Adds a Limbo Potion to generated chest loot when the queried table id matches and a random roll
 * falls below the configured chance. The codec rebuilds the modifier from its loot conditions plus
 * a float "chance" field, and codec() hands that same codec back for serialization.
 */
package com.example.villagefightsback;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Adds a Limbo Potion to targeted chest loot with the configured {@code chance}.
 *
 * <p>Matches both vanilla {@code minecraft:chests/village/*} and the mod's own
 * {@code thevillagefightsback:chests/*} tables.
 */
public class LimboPotionLootModifier extends LootModifier {

    /**
     * Any other namespace yields false, so "minecraft:chests/simple_dungeon" is skipped while
     * "thevillagefightsback:chests/anything" matches.
     */
    private static boolean isTargetChest(ResourceLocation id) {
        if ("minecraft".equals(id.m_135827_()) && id.m_135815_().startsWith("chests/village/")) {
            return true;
        }
        if ("thevillagefightsback".equals(id.m_135827_())) {
            return id.m_135815_().startsWith("chests/");
        }
        return false;
    }

    /**
     * Memoized, so the codec is built once on first get and shared after that.
     */
    public static final Supplier<Codec<LimboPotionLootModifier>> CODEC = Suppliers.memoize(
            () -> RecordCodecBuilder.create(inst -> codecStart(inst)
                    .and(Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance))
                    .apply(inst, LimboPotionLootModifier::new)));

    private final float chance;

    protected LimboPotionLootModifier(LootItemCondition[] conditionsIn, float chance) {
        super(conditionsIn);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();
        // A null table id skips the roll entirely. Otherwise, with chance 0.25, a roll of 0.1 adds
        // the potion and a roll of 0.3 does not.
        if (tableId != null
                && isTargetChest(tableId)
                && context.m_230907_().m_188501_() < chance) {
            // Appends one stack after the table's own items.
            generatedLoot.add(new ItemStack(ModItems.LIMBO_POTION.get()));
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
