// Stand-in for DataFixerUpper's serialization (MapCodec; written here from its callers): a codec for some fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Reads and writes only Gson JSON objects, unlike DataFixerUpper's MapCodec, which decodes and
 * encodes through whatever DynamicOps it is given.
 */
public abstract class MapCodec<A> {
    /** Decodes this codec's fields of the object; other keys are ignored. */
    public abstract DataResult<A> read(JsonObject in);

    /** Adds this codec's fields to out and returns it. */
    public abstract DataResult<JsonObject> write(A value, JsonObject out);

    public static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> read, BiFunction<A, JsonObject, DataResult<JsonObject>> write) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> read(JsonObject in) {
                return read.apply(in);
            }

            @Override
            public DataResult<JsonObject> write(A value, JsonObject out) {
                return write.apply(value, out);
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public DataResult<A> read(JsonElement json) {
                return json.isJsonObject() ? self.read(json.getAsJsonObject())
                        : DataResult.error(() -> "Not a JSON object: " + json);
            }

            @Override
            public DataResult<JsonElement> write(A value) {
                return self.write(value, new JsonObject()).map(out -> out);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(in -> read(in).map(to), (s, out) -> write(from.apply(s), out));
    }

    public static <A> MapCodec<A> unit(A value) {
        return of(in -> DataResult.success(value), (a, out) -> DataResult.success(out));
    }
}
