// Stand-in for Minecraft's CriteriaTriggers: the registry of advancement criterion triggers (by id).
package net.minecraft.advancements;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;

/** Criterion triggers by id. */
public class CriteriaTriggers {
    private static final Map<ResourceLocation, SimpleCriterionTrigger<?>> TRIGGERS = new LinkedHashMap<>();

    /** register: adds a trigger under its id; a duplicate id is an error. */
    public static <T extends SimpleCriterionTrigger<?>> T m_10595_(T trigger) {
        if (TRIGGERS.putIfAbsent(trigger.m_7295_(), trigger) != null) {
            throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        }
        return trigger;
    }

    /** Host: the registered triggers by id. */
    public static Map<ResourceLocation, SimpleCriterionTrigger<?>> all() { return Collections.unmodifiableMap(TRIGGERS); }
}
