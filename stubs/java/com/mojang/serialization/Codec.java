// Stand-in for DataFixerUpper's serialization (Codec; written here from its callers): converts values to and from Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(j.getAsBoolean()) : fail("a boolean", j), b -> DataResult.success(new JsonPrimitive(b)));
    /**
     * Decoding uses intValueExact here and longValueExact below, so 1.5 or an out-of-range value
     * fails, unlike the library's INT and LONG, which take the number's intValue or longValue and
     * truncate.
     */
    Codec<Integer> INT = number("an int", p -> p.getAsBigDecimal().intValueExact());
    Codec<Long> LONG = number("a long", p -> p.getAsBigDecimal().longValueExact());
    Codec<Float> FLOAT = number("a float", JsonPrimitive::getAsFloat);
    Codec<Double> DOUBLE = number("a double", JsonPrimitive::getAsDouble);
    Codec<String> STRING = of(j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isString()
            ? DataResult.success(j.getAsString()) : fail("a string", j), s -> DataResult.success(new JsonPrimitive(s)));

    /** Decodes one JSON value; the JSON-only core every codec here implements. */
    DataResult<A> read(JsonElement json);

    DataResult<JsonElement> write(A value);

    /**
     * ops is ignored: write always builds Gson JSON, cast to T, unlike the library, which encodes
     * through the DynamicOps it is given.
     */
    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return (DataResult<T>) (DataResult<?>) write(input);
    }

    /**
     * ops is ignored and input is cast to JsonElement, so input of any other type throws
     * ClassCastException, where the library reads through the given ops.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return read((JsonElement) input);
    }

    default Codec<List<A>> listOf() {
        return of(j -> {
            if (!j.isJsonArray()) {
                return fail("a JSON array", j);
            }
            DataResult<List<A>> acc = DataResult.success(new ArrayList<>());
            int index = 0;
            for (JsonElement e : j.getAsJsonArray()) {
                String at = "[" + index++ + "]";
                // The first failing element leaves acc an error with no value, so later elements
                // are skipped and no partial list is kept, unlike the library's list codec, which
                // goes on and returns the decoded elements as a partial result.
                acc = acc.flatMap(list -> named(at, read(e)).map(a -> { list.add(a); return list; }));
            }
            return acc;
        }, list -> {
            DataResult<JsonArray> acc = DataResult.success(new JsonArray());
            for (A a : list) {
                acc = acc.flatMap(array -> write(a).map(e -> { array.add(e); return array; }));
            }
            return acc.map(array -> array);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return of(j -> read(j).flatMap(a -> to.apply(a).<S>map(s -> s)), s -> from.apply(s).<A>map(a -> a).flatMap(this::write));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(in -> in.has(name) ? named(name, read(in.get(name))) : DataResult.error(() -> "Missing field \"" + name + "\""),
                (a, out) -> named(name, write(a)).map(e -> { out.add(name, e); return out; }));
    }

    /** Absent or null -> empty; present -> decoded, and an invalid value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(in -> !in.has(name) || in.get(name).isJsonNull() ? DataResult.success(Optional.empty())
                        : named(name, read(in.get(name))).map(Optional::of),
                (a, out) -> a.isEmpty() ? DataResult.success(out) : named(name, write(a.get())).map(e -> { out.add(name, e); return out; }));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(a -> a.orElse(defaultValue), Optional::of);
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        MapCodec<A> key = fieldOf(typeKey);
        return MapCodec.<E>of(in -> key.read(in).flatMap(a -> codec.apply(a).read(in).<E>map(e -> e)), (e, out) -> {
            A a = type.apply(e);
            @SuppressWarnings("unchecked") MapCodec<E> fields = (MapCodec<E>) codec.apply(a);
            return key.write(a, out).flatMap(o -> fields.write(e, o));
        }).codec();
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return of(j -> {
            DataResult<F> left = first.read(j);
            if (left.isSuccess()) {
                return left.map(Either::left);
            }
            DataResult<S> right = second.read(j);
            return right.isSuccess() ? right.map(Either::right) : DataResult.error(() -> "Neither alternative fits: "
                    + left.error().get().message() + "; or: " + right.error().get().message());
        }, e -> e.map(first::write, second::write));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> key, Codec<V> value) {
        return of(j -> {
            if (!j.isJsonObject()) {
                return fail("a JSON object", j);
            }
            DataResult<Map<K, V>> acc = DataResult.success(new LinkedHashMap<>());
            for (Map.Entry<String, JsonElement> entry : j.getAsJsonObject().entrySet()) {
                String name = entry.getKey();
                acc = acc.flatMap(map -> named(name, key.read(new JsonPrimitive(name))).flatMap(k ->
                        named(name, value.read(entry.getValue())).map(v -> { map.put(k, v); return map; })));
            }
            return acc;
        }, map -> {
            DataResult<JsonObject> acc = DataResult.success(new JsonObject());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                acc = acc.flatMap(out -> key.write(entry.getKey()).flatMap(k -> STRING.read(k).mapError(m -> "Map key: " + m))
                        .flatMap(k -> named(k, value.write(entry.getValue())).map(v -> { out.add(k, v); return out; })));
            }
            return acc.map(out -> out);
        });
    }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> delegate) {
        AtomicReference<Codec<A>> made = new AtomicReference<>();
        Supplier<Codec<A>> get = () -> made.updateAndGet(c -> c != null ? c : delegate.get());
        return of(j -> get.get().read(j), a -> get.get().write(a));
    }

    static <A> Codec<A> unit(A value) {
        return of(j -> DataResult.success(value), a -> DataResult.success(new JsonObject()));
    }

    private static <A> Codec<A> of(Function<JsonElement, DataResult<A>> read, Function<A, DataResult<JsonElement>> write) {
        return new Codec<>() {
            @Override
            public DataResult<A> read(JsonElement json) {
                return read.apply(json);
            }

            @Override
            public DataResult<JsonElement> write(A value) {
                return write.apply(value);
            }
        };
    }

    private static <N extends Number> Codec<N> number(String what, Function<JsonPrimitive, N> get) {
        return of(j -> {
            if (!j.isJsonPrimitive() || !j.getAsJsonPrimitive().isNumber()) {
                return fail("a number", j);
            }
            try {
                return DataResult.success(get.apply(j.getAsJsonPrimitive()));
            } catch (RuntimeException e) {
                return fail(what, j);
            }
        }, n -> DataResult.success(new JsonPrimitive(n)));
    }

    private static <A> DataResult<A> fail(String expected, JsonElement found) {
        return DataResult.error(() -> "Not " + expected + ": " + found);
    }

    private static <A> DataResult<A> named(String name, DataResult<A> result) {
        return result.mapError(m -> name + ": " + m);
    }
}
