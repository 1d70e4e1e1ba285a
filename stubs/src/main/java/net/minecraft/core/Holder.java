// Stand-in for Minecraft's Holder: only what The Village Fights Back calls.
package net.minecraft.core;

import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A registry value together with its key and tag test. */
public interface Holder<T> {
    /** value. */
    T m_203334_();

    /** The key, or null for a direct holder (host helper). */
    ResourceKey<T> key();

    /** is(key). */
    default boolean m_203565_(ResourceKey<T> key) { return key.equals(key()); }

    /** is(tag). */
    boolean m_203656_(TagKey<T> tag);

    /** direct: a holder of a plain value with no key and no tags. */
    static <T> Holder<T> m_205709_(T value) { return new Reference<>(null, value, t -> false); }

    /** A holder for a registered value; {@code tags} answers tag membership (host helper). */
    record Reference<T>(ResourceKey<T> key, T value, Predicate<TagKey<T>> tags) implements Holder<T> {
        @Override public T m_203334_() { return value; }
        @Override public boolean m_203656_(TagKey<T> tag) { return tags.test(tag); }
    }
}
