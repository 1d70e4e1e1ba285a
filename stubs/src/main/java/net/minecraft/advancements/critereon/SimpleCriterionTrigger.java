// Stand-in for Minecraft's SimpleCriterionTrigger: a criterion trigger; the loaded advancements' criteria listen.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** A trigger whose instances are tested when it fires. */
public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> {
    /** A criterion of an advancement listening to this trigger (host). */
    private record Listener<T>(Advancement advancement, String criterion, T instance) {}

    private final List<Listener<T>> listeners = new ArrayList<>();

    /** getId: the trigger's id. */
    public abstract ResourceLocation m_7295_();

    /** createInstance: reads a criterion's conditions. */
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /** trigger: awards the player each listening criterion whose instance passes the test. */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        for (Listener<T> l : List.copyOf(listeners)) {
            if (test.test(l.instance())) player.m_8960_().m_135988_(l.advancement(), l.criterion());
        }
    }

    /** Host: the advancement manager adds a criterion as a listener, its conditions read by createInstance. */
    public void standinListen(Advancement advancement, String criterion, JsonObject conditions) {
        listeners.add(new Listener<>(advancement, criterion,
                m_7214_(conditions, new ContextAwarePredicate(), new DeserializationContext())));
    }

    /** Host: drops the listeners of the previous server's advancements. */
    public void standinClearListeners() { listeners.clear(); }
}
