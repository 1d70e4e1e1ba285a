// Stand-in for Minecraft's CompoundTag: only what The Village Fights Back calls (plus host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** An NBT map from names to tags; typed getters return defaults when absent or of another type. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** An empty compound. */
    public CompoundTag() {}

    // ---- host helpers ----
    /** The keys (host helper). */
    public Set<String> getAllKeys() { return tags.keySet(); }
    /** The raw tag under a key, or null (host helper). */
    public Tag get(String key) { return tags.get(key); }
    /** Whether the key holds a tag of the type (99 = any number; host helper). */
    public boolean contains(String key, int type) {
        Tag t = tags.get(key);
        if (t == null) return false;
        return t.getId() == type || type == TAG_ANY_NUMERIC && t instanceof NumericTag;
    }
    /** putShort (host helper). */
    public void putShort(String key, short v) { tags.put(key, new ShortTag(v)); }

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }

    // ---- what the mod calls ----
    /** contains(key). */
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** remove. */
    public void m_128473_(String key) { tags.remove(key); }
    /** put: stores a tag, returning the previous one. */
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    /** putByte. */
    public void m_128344_(String key, byte v) { tags.put(key, new ByteTag(v)); }
    /** putInt. */
    public void m_128405_(String key, int v) { tags.put(key, new IntTag(v)); }
    /** putLong. */
    public void m_128356_(String key, long v) { tags.put(key, new LongTag(v)); }
    /** putFloat. */
    public void m_128350_(String key, float v) { tags.put(key, new FloatTag(v)); }
    /** putDouble. */
    public void m_128347_(String key, double v) { tags.put(key, new DoubleTag(v)); }
    /** putString. */
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }
    /** putBoolean (as a byte 1/0). */
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    /** putLongArray. */
    public void m_128388_(String key, long[] v) { tags.put(key, new LongArrayTag(v)); }
    /** putUUID (as four ints). */
    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    /** getByte. */
    public byte m_128445_(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsByte(); }
    /** getInt. */
    public int m_128451_(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsInt(); }
    /** getLong. */
    public long m_128454_(String key) { NumericTag n = num(key); return n == null ? 0L : n.getAsLong(); }
    /** getFloat. */
    public float m_128457_(String key) { NumericTag n = num(key); return n == null ? 0F : n.getAsFloat(); }
    /** getDouble. */
    public double m_128459_(String key) { NumericTag n = num(key); return n == null ? 0D : n.getAsDouble(); }
    /** getBoolean: a non-zero byte. */
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    /** getString (or ""). */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
    /** getLongArray (or empty). */
    public long[] m_128467_(String key) { return tags.get(key) instanceof LongArrayTag t ? t.getAsArray() : new long[0]; }
    /** getCompound (or a new empty one, not stored). */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getList(key, elementType): the list if it is empty or holds that type, else a new empty one. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }
    /** hasUUID. */
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag t && t.getAsArray().length == 4; }
    /** getUUID: the UUID stored as four ints. */
    public UUID m_128342_(String key) {
        int[] a = tags.get(key) instanceof IntArrayTag t ? t.getAsArray() : new int[0];
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public byte getId() { return TAG_COMPOUND; }
    /** copy: a deep copy. */
    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }
    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }
}
