// Stand-in for Minecraft's NumericTag: the common base of the number tags (host helper type).
package net.minecraft.nbt;

/** A tag holding one number, readable as any numeric type. */
public abstract class NumericTag implements Tag {
    /** The value as a Number. */
    public abstract Number getAsNumber();
    /** The value as a long. */
    public long getAsLong() { return getAsNumber().longValue(); }
    /** The value as an int. */
    public int getAsInt() { return getAsNumber().intValue(); }
    /** The value as a byte. */
    public byte getAsByte() { return getAsNumber().byteValue(); }
    /** The value as a double. */
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    /** The value as a float. */
    public float getAsFloat() { return getAsNumber().floatValue(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber()); }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
}
