// Stand-in for Minecraft's GameRules: only what The Village Fights Back calls.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;

/** The server's game rules (only the boolean rules the mod reads). */
public class GameRules {
    /** A rule's key. */
    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        private Key(String id, boolean defaultValue) { this.id = id; this.defaultValue = defaultValue; }

        /** The rule's name, e.g. {@code mobGriefing} (host). */
        public String getId() { return id; }
    }

    /** A boolean rule's value. */
    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }
    }

    private static final Map<String, Key<BooleanValue>> KEYS = new LinkedHashMap<>();

    /** RULE_MOBGRIEFING: whether mobs may change blocks. */
    public static final Key<BooleanValue> f_46132_ = bool("mobGriefing", true);
    /** Host: whether a TNT explosion's drops decay (off, as in the game). */
    public static final Key<BooleanValue> TNT_EXPLOSION_DROP_DECAY = bool("tntExplosionDropDecay", false);

    private static Key<BooleanValue> bool(String id, boolean def) {
        Key<BooleanValue> k = new Key<>(id, def);
        KEYS.put(id, k);
        return k;
    }

    /** The boolean rule of that name, or null (host: the /gamerule command). */
    public static Key<BooleanValue> standinKey(String id) { return KEYS.get(id); }

    private final Map<Key<BooleanValue>, BooleanValue> values = new LinkedHashMap<>();

    /** A rule set with every rule at its default (host). */
    public GameRules() {
        for (Key<BooleanValue> k : KEYS.values()) values.put(k, new BooleanValue(k.defaultValue));
    }

    /** getBoolean: a boolean rule's value. */
    public boolean m_46207_(Key<BooleanValue> key) { return values.get(key).value; }

    /** Sets a boolean rule (host: tests and the console). */
    public void set(Key<BooleanValue> key, boolean value) { values.get(key).value = value; }

    /** The rules as NBT (host: level save). */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        values.forEach((k, v) -> tag.m_128379_(k.id, v.value));
        return tag;
    }

    /** Reads rules written by {@link #save()} (host). */
    public void load(CompoundTag tag) {
        values.forEach((k, v) -> { if (tag.m_128441_(k.id)) v.value = tag.m_128471_(k.id); });
    }
}
