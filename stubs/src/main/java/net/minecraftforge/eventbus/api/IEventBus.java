// Stand-in for Forge's IEventBus: register listeners and post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** An event bus: listeners by event type, dispatched by priority. */
public interface IEventBus {
    /** Registers the @SubscribeEvent methods of an object (instance methods) or of a Class (static methods). */
    void register(Object target);

    /** Adds a listener whose event type is that of the consumer's parameter. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Adds a listener with a priority. */
    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    /** Adds a listener for an explicit event type. */
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer);

    /** Posts an event to every matching listener; returns true when it was canceled. */
    boolean post(Event event);
}
