// Stand-in for Mojang's Codec (DataFixerUpper): only JSON decoding, as the mod's loot modifier codecs need.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Decodes a value from JSON. */
@FunctionalInterface
public interface Codec<A> {
    /** Floats. */
    Codec<Float> FLOAT = JsonElement::getAsFloat;

    /** Host: decodes a value from JSON. */
    A decode(JsonElement json);

    /** This codec as the field {@code name} of a JSON object. */
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
