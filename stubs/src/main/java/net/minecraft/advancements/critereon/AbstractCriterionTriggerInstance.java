// Stand-in for Minecraft's AbstractCriterionTriggerInstance: one criterion of an advancement (inert).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

/** A criterion instance: its trigger id and player predicate. */
public abstract class AbstractCriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    /** Creates the instance. */
    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion;
        // The player predicate is kept but never written; the game's serializeToJson adds it as
        // "player".
        this.player = player;
    }

    /** serializeToJson: the criterion's conditions (empty here; subclasses add theirs). */
    public JsonObject m_7683_(SerializationContext context) { return new JsonObject(); }
}
