// Stand-in for Minecraft's EntityDataSerializers: only what The Village Fights Back calls.
package net.minecraft.network.syncher;

/** The serializers the mod names. */
public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    /** INT. */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>("int");
    /** FLOAT. */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>("float");
    /** BOOLEAN. */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>("boolean");
}
