// Stand-in for Mojang's RecordCodecBuilder: builds a record codec from fields (decoding JSON objects only).
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of record O of type F (or, once applied, the whole record: F = O). */
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> reader;
    private final Function<O, F> getter;

    /** Creates a field from its JSON reader and its getter. */
    public RecordCodecBuilder(Function<JsonObject, F> reader, Function<O, F> getter) {
        this.reader = reader;
        this.getter = getter;
    }

    /** Host: reads the field from a JSON object. */
    public F read(JsonObject json) { return reader.apply(json); }

    /** A codec built from grouped fields: {@code create(inst -> inst.group(a, b).apply(inst, Ctor::new))}. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return json -> built.read(json.getAsJsonObject());
    }

    /** The builder handed to create's function. */
    public static final class Instance<O> {
        /** Starts a group with one field. */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) { return new P1<>(f1); }
    }

    /** A group of one field. */
    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> f1;

        P1(RecordCodecBuilder<O, T1> f1) { this.f1 = f1; }

        /** Adds a second field. */
        public <T2> P2<O, T1, T2> and(RecordCodecBuilder<O, T2> f2) { return new P2<>(f1, f2); }
    }

    /** A group of two fields. */
    public static final class P2<O, T1, T2> {
        private final RecordCodecBuilder<O, T1> f1;
        private final RecordCodecBuilder<O, T2> f2;

        P2(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            this.f1 = f1;
            this.f2 = f2;
        }

        /** The record from the two fields. */
        public RecordCodecBuilder<O, O> apply(Instance<O> inst, BiFunction<T1, T2, O> ctor) {
            return new RecordCodecBuilder<>(json -> ctor.apply(f1.read(json), f2.read(json)), o -> o);
        }
    }
}
