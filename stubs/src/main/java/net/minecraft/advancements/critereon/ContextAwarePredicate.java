// Stand-in for Minecraft's ContextAwarePredicate: the player condition of a criterion (inert).
package net.minecraft.advancements.critereon;

/** A predicate over a player's context (inert). */
public class ContextAwarePredicate {
}
