// Stand-in host: the one event bus implementation behind MinecraftForge.EVENT_BUS and the mod bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A plain event bus: listeners sorted by priority (then registration order), dispatched by event type.
 * A lambda listener's event type cannot be read by reflection; such a listener is tried once per event class and
 * dropped for that class when the lambda's own cast of the event fails.
 */
public class SimpleEventBus implements IEventBus {
    /** One registered listener; a null type means "found out by trying". */
    private static final class Listener {
        final Class<?> type;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Object> call;
        final Map<Class<?>, Boolean> accepts = new HashMap<>();

        Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Object> call) {
            this.type = type;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.call = call;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private Listener[] sorted = new Listener[0];

    /** {@inheritDoc} */
    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = cls; c != null && c != Object.class; c = statics ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null) continue;
                if (Modifier.isStatic(m.getModifiers()) != statics) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + (statics
                            ? " must be static: register() was given a class" : " must not be static: register() was given an object"));
                }
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event parameter");
                }
                m.setAccessible(true);
                Object receiver = statics ? null : target;
                add(new Listener(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> invoke(m, receiver, e)));
            }
        }
    }

    private static void invoke(Method m, Object receiver, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error err) throw err;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    /** {@inheritDoc} */
    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        add(new Listener(typeOf(consumer), priority, false, raw(consumer)));
    }

    /** {@inheritDoc} */
    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(new Listener(type, priority, receiveCanceled, raw(consumer)));
    }

    @SuppressWarnings("unchecked")
    private static Consumer<Object> raw(Consumer<?> consumer) {
        return (Consumer<Object>) consumer;
    }

    /** The event type of a consumer written as a class (Consumer<X>); null for lambdas and method references. */
    private static Class<?> typeOf(Consumer<?> consumer) {
        for (Type t : consumer.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class
                    && p.getActualTypeArguments()[0] instanceof Class<?> c) return c;
        }
        return null;
    }

    private void add(Listener l) {
        listeners.add(l);
        List<Listener> copy = new ArrayList<>(listeners);
        copy.sort(Comparator.comparing(x -> x.priority));
        sorted = copy.toArray(new Listener[0]);
    }

    /** {@inheritDoc} */
    @Override
    public boolean post(Event event) {
        for (Listener l : sorted) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
            } else {
                tryLambda(l, event);
            }
        }
        return event.isCanceled();
    }

    /** Runs a lambda listener; its failing cast of the event (thrown from the lambda's own frame) means "not its type". */
    private void tryLambda(Listener l, Event event) {
        Boolean known = l.accepts.get(event.getClass());
        if (known == Boolean.FALSE) return;
        if (known == Boolean.TRUE) {
            l.call.accept(event);
            return;
        }
        try {
            l.call.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            if (st.length == 0 || st[0].getClassName().equals(SimpleEventBus.class.getName())) {
                l.accepts.put(event.getClass(), Boolean.FALSE);
                return;
            }
            throw e;
        }
        l.accepts.put(event.getClass(), Boolean.TRUE);
    }
}
