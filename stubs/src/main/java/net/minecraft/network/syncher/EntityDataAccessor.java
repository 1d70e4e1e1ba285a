// Stand-in for Minecraft's EntityDataAccessor: only what The Village Fights Back calls.
package net.minecraft.network.syncher;

/** A key into an entity's synched data: a unique id and the value's serializer. */
public class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> serializer;

    /** A key with its id and serializer. */
    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) { this.id = id; this.serializer = serializer; }

    /** The key's id (host). */
    public int getId() { return id; }

    /** Keys are equal when their ids are. */
    @Override public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == id; }

    /** Hash of the id. */
    @Override public int hashCode() { return id; }

    /** For debugging. */
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
