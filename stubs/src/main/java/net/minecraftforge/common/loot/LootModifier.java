// Stand-in for Forge's LootModifier: a global loot modifier guarded by loot conditions.
package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Base of loot modifiers: doApply runs when every condition holds. */
public abstract class LootModifier implements IGlobalLootModifier {
    /** Loot conditions are not decoded here (loot is inert): the "conditions" field reads as none. */
    private static final Codec<LootItemCondition[]> CONDITIONS = json -> new LootItemCondition[0];

    /** The conditions. */
    protected final LootItemCondition[] conditions;

    /** Creates the modifier with its conditions. */
    protected LootModifier(LootItemCondition[] conditionsIn) { this.conditions = conditionsIn; }

    /** The first field of every loot modifier codec: its "conditions". */
    public static <T extends LootModifier> RecordCodecBuilder.P1<T, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> inst) {
        return inst.group(CONDITIONS.fieldOf("conditions").forGetter(lm -> lm.conditions));
    }

    /** Runs doApply when every condition holds for the context. */
    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition c : conditions) if (!c.test(context)) return generatedLoot;
        return doApply(generatedLoot, context);
    }

    /** Modifies the loot. */
    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
