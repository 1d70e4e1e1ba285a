// Stand-in for Minecraft's EntityDataSerializer: only what The Village Fights Back calls.
package net.minecraft.network.syncher;

/** The kind of value a synched-data key holds (values stay in memory; nothing is sent). */
public class EntityDataSerializer<T> {
    private final String name;

    /** A serializer named for debugging. */
    public EntityDataSerializer(String name) { this.name = name; }

    /** For debugging. */
    @Override public String toString() { return name; }
}
