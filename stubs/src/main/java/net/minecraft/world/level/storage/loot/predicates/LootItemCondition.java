// Stand-in for Minecraft's LootItemCondition: only what The Village Fights Back calls.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

/** A condition on a loot context. */
public interface LootItemCondition extends Predicate<LootContext> {
}
