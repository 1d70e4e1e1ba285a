/*
 * Global loot modifier that may append one Limbo smithing template to loot rolled from the
 * minecraft village chest tables. The memoized codec reads the standard conditions plus a float
 * "chance" and builds instances through the constructor. doApply filters on the queried table id,
 * then compares the context's m_188501_ roll with that chance. Loot from every other table is
 * returned unchanged.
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

public class LimboTemplateLootModifier extends LootModifier {
    public static final Supplier<Codec<LimboTemplateLootModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> LootModifier.codecStart(inst)
                    .and(Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance))
                    .apply(inst, LimboTemplateLootModifier::new)));

    /** Chance per village chest to add the template. */
    private final float chance;

    protected LimboTemplateLootModifier(LootItemCondition[] conditions, float chance) {
        super(conditions);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot,
                                                 LootContext context) {
        // The table id may be null, and then nothing is added.
        ResourceLocation table = context.getQueriedLootTableId();
        if (table != null && isVillageChest(table)
                && context.m_230907_().m_188501_() < chance) {
            generatedLoot.add(new ItemStack(ModItems.LIMBO_SMITHING_TEMPLATE.get()));
        }
        return generatedLoot;
    }

    private static boolean isVillageChest(ResourceLocation id) {
        // The match is by prefix, so every table under chests/village/, such as
        // chests/village/village_weaponsmith, qualifies, while tables in other namespaces never
        // do.
        return "minecraft".equals(id.m_135827_())
                && id.m_135815_().startsWith("chests/village/");
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
