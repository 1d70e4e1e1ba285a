// Stand-in for Minecraft's SimpleCriterionTrigger: a criterion trigger (inert: no advancements listen).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** A trigger whose instances are tested when it fires. */
public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> {
    /** getId: the trigger's id. */
    public abstract ResourceLocation m_7295_();

    /** createInstance: reads a criterion's conditions. */
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /** trigger: fires for a player; no advancements are loaded here, so nothing listens. */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
    }
}
