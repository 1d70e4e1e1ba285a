// Stand-in for Minecraft's SynchedEntityData: only what The Village Fights Back calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

/** An entity's keyed values; setting a changed value calls the entity's onSyncedDataUpdated. */
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    /** The data of one entity. */
    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: a new key (unique across all classes) for values of this serializer. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    /** define: gives the key its first value. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.getId())) throw new IllegalArgumentException("Duplicate id value for " + key);
        values.put(key.getId(), value);
    }

    /** get: the key's value. */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.getId())) throw new IllegalArgumentException("Unknown synched data key " + key);
        return (T) values.get(key.getId());
    }

    /** set: stores the value; when it changed, tells the entity (onSyncedDataUpdated). */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Object old = m_135370_(key);
        if (Objects.equals(old, value)) return;
        values.put(key.getId(), value);
        entity.m_7350_(key);
    }
}
