// Stand-in for Minecraft's FriendlyByteBuf: only what The Village Fights Back calls, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** A byte buffer with Minecraft's encodings (var-ints, UTF strings, collections). */
public class FriendlyByteBuf {
    private final ByteBuf source;

    /** Wraps a netty buffer. */
    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** The wrapped netty buffer (host helper). */
    public ByteBuf unwrap() { return source; }

    /** writeFloat. */
    public FriendlyByteBuf writeFloat(float f) { source.writeFloat(f); return this; }

    /** readFloat. */
    public float readFloat() { return source.readFloat(); }

    /** writeVarInt: 7 bits per byte, high bit = more. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            source.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        source.writeByte(v);
        return this;
    }

    /** readVarInt. */
    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = source.readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }

    /** writeUtf: var-int byte length, then UTF-8 bytes. */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf. */
    public String m_130277_() {
        int n = m_130242_();
        if (n < 0 || n > source.readableBytes()) throw new RuntimeException("Bad string length " + n);
        String s = source.toString(source.readerIndex(), n, StandardCharsets.UTF_8);
        source.skipBytes(n);
        return s;
    }

    /** writeCollection: var-int size, then each element. */
    public <T> void m_236828_(Collection<T> items, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(items.size());
        for (T t : items) writer.accept(this, t);
    }

    /** readList: the counterpart of {@link #m_236828_}. */
    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        int n = m_130242_();
        List<T> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) out.add(reader.apply(this));
        return out;
    }
}
