package com.example.villagefightsback;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;

/**
 * Advancement trigger that fires once a brain-node stage at or above the criterion's
 * {@code stage} condition is reached:
 * <pre>
 *   trigger.trigger(serverPlayer, 2);
 * </pre>
 * The advancement JSON looks like:
 * <pre>
 *   "criteria": {
 *     "reached_stage_2": {
 *       "trigger": "thevillagefightsback:brain_node_stage",
 *       "conditions": { "stage": 2 }
 *     }
 *   }
 * </pre>
 */
public class BrainNodeStageTrigger extends SimpleCriterionTrigger<BrainNodeStageTrigger.Instance> {

    public static final ResourceLocation ID =
            new ResourceLocation("thevillagefightsback", "brain_node_stage");

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    @Override
    protected Instance m_7214_(JsonObject json, ContextAwarePredicate player,
                                DeserializationContext ctx) {
        int stage = GsonHelper.m_13824_(json, "stage", 1);
        return new Instance(player, stage);
    }

    /** Fire everyone whose minimum-stage requirement is at or below {@code stage}. */
    public void trigger(ServerPlayer player, int stage) {
        m_66234_(player, inst -> inst.matches(stage));
    }

    public static class Instance extends AbstractCriterionTriggerInstance {
        private final int minStage;

        public Instance(ContextAwarePredicate player, int minStage) {
            super(ID, player);
            this.minStage = minStage;
        }

        public boolean matches(int stage) {
            return stage >= minStage;
        }

        @Override
        public JsonObject m_7683_(SerializationContext ctx) {
            JsonObject json = super.m_7683_(ctx);
            json.addProperty("stage", minStage);
            return json;
        }
    }
}
