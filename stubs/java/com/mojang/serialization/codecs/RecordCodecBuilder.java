// Stand-in for DataFixerUpper's serialization (RecordCodecBuilder; written here from its callers): codecs for objects built from fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of an object O (its getter and codec), or, once applied, the whole object. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.codec;
    }

    private DataResult<JsonObject> write(O object, JsonObject out) {
        return codec.write(getter.apply(object), out);
    }

    /** The fields of a group, waiting for the constructor C that apply receives. */
    public static final class Product<O, C> {
        private final BiFunction<C, Object[], O> construct;
        private final RecordCodecBuilder<O, ?>[] fields;

        @SafeVarargs
        private Product(BiFunction<C, Object[], O> construct, RecordCodecBuilder<O, ?>... fields) {
            this.construct = construct;
            this.fields = fields;
        }

        /** Decoding stops at the first failing field; encoding writes every field in order. */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, C constructor) {
            // DataFixerUpper's record decoder keeps reading the other fields after one fails and
            // joins their error messages into one result. Here the flatMap chain skips every later
            // field, so only the first failing field's error reaches the caller.
            return new RecordCodecBuilder<>(Function.identity(), MapCodec.of(in -> {
                DataResult<Object[]> acc = DataResult.success(new Object[fields.length]);
                for (int k = 0; k < fields.length; k++) {
                    int at = k;
                    acc = acc.flatMap(values -> fields[at].codec.read(in).map(v -> { values[at] = v; return values; }));
                }
                return acc.map(values -> construct.apply(constructor, values));
            }, (object, out) -> {
                DataResult<JsonObject> acc = DataResult.success(out);
                for (RecordCodecBuilder<O, ?> field : fields) {
                    acc = acc.flatMap(o -> field.write(object, o));
                }
                return acc;
            }));
        }
    }

    /** group(...) takes 1 to 16 fields (type parameters A..Q, skipping O). */
    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        public <A> Product<O, Function<A, O>> group(RecordCodecBuilder<O, A> a) {
            return new Product<>((z, v) -> z.apply((A) v[0]), a);
        }

        public <A, B> Product<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1]), a, b);
        }

        public <A, B, C> Product<O, Function3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c);
        }

        public <A, B, C, D> Product<O, Function4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d);
        }

        public <A, B, C, D, E> Product<O, Function5<A, B, C, D, E, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]), a, b, c, d, e);
        }

        public <A, B, C, D, E, F> Product<O, Function6<A, B, C, D, E, F, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5]), a, b, c, d, e, f);
        }

        public <A, B, C, D, E, F, G> Product<O, Function7<A, B, C, D, E, F, G, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6]), a, b, c, d, e, f, g);
        }

        public <A, B, C, D, E, F, G, H> Product<O, Function8<A, B, C, D, E, F, G, H, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7]), a, b, c, d, e, f, g, h);
        }

        public <A, B, C, D, E, F, G, H, I> Product<O, Function9<A, B, C, D, E, F, G, H, I, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8]), a, b, c, d, e, f, g, h, i);
        }

        public <A, B, C, D, E, F, G, H, I, J> Product<O, Function10<A, B, C, D, E, F, G, H, I, J, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9]), a, b, c, d, e, f, g, h, i, j);
        }

        public <A, B, C, D, E, F, G, H, I, J, K> Product<O, Function11<A, B, C, D, E, F, G, H, I, J, K, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9], (K) v[10]), a, b, c, d, e, f, g, h, i, j, k);
        }

        public <A, B, C, D, E, F, G, H, I, J, K, L> Product<O, Function12<A, B, C, D, E, F, G, H, I, J, K, L, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9], (K) v[10], (L) v[11]), a, b, c, d, e, f, g, h, i, j, k, l);
        }

        public <A, B, C, D, E, F, G, H, I, J, K, L, M> Product<O, Function13<A, B, C, D, E, F, G, H, I, J, K, L, M, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l, RecordCodecBuilder<O, M> m) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9], (K) v[10], (L) v[11], (M) v[12]), a, b, c, d, e, f, g, h, i, j, k, l, m);
        }

        public <A, B, C, D, E, F, G, H, I, J, K, L, M, N> Product<O, Function14<A, B, C, D, E, F, G, H, I, J, K, L, M, N, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l, RecordCodecBuilder<O, M> m, RecordCodecBuilder<O, N> n) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9], (K) v[10], (L) v[11], (M) v[12], (N) v[13]), a, b, c, d, e, f, g, h, i, j, k, l, m, n);
        }

        public <A, B, C, D, E, F, G, H, I, J, K, L, M, N, P> Product<O, Function15<A, B, C, D, E, F, G, H, I, J, K, L, M, N, P, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l, RecordCodecBuilder<O, M> m, RecordCodecBuilder<O, N> n, RecordCodecBuilder<O, P> p) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9], (K) v[10], (L) v[11], (M) v[12], (N) v[13], (P) v[14]), a, b, c, d, e, f, g, h, i, j, k, l, m, n, p);
        }

        public <A, B, C, D, E, F, G, H, I, J, K, L, M, N, P, Q> Product<O, Function16<A, B, C, D, E, F, G, H, I, J, K, L, M, N, P, Q, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l, RecordCodecBuilder<O, M> m, RecordCodecBuilder<O, N> n, RecordCodecBuilder<O, P> p, RecordCodecBuilder<O, Q> q) {
            return new Product<>((z, v) -> z.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9], (K) v[10], (L) v[11], (M) v[12], (N) v[13], (P) v[14], (Q) v[15]), a, b, c, d, e, f, g, h, i, j, k, l, m, n, p, q);
        }
    }

    /**
     * DataFixerUpper declares Function3 to Function16 in com.mojang.datafixers.util, not nested in
     * RecordCodecBuilder. Code that imports them from here would not compile against the library.
     */
    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface Function5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    public interface Function6<A, B, C, D, E, F, R> { R apply(A a, B b, C c, D d, E e, F f); }
    public interface Function7<A, B, C, D, E, F, G, R> { R apply(A a, B b, C c, D d, E e, F f, G g); }
    public interface Function8<A, B, C, D, E, F, G, H, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h); }
    public interface Function9<A, B, C, D, E, F, G, H, I, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i); }
    public interface Function10<A, B, C, D, E, F, G, H, I, J, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j); }
    public interface Function11<A, B, C, D, E, F, G, H, I, J, K, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k); }
    public interface Function12<A, B, C, D, E, F, G, H, I, J, K, L, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k, L l); }
    public interface Function13<A, B, C, D, E, F, G, H, I, J, K, L, M, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k, L l, M m); }
    public interface Function14<A, B, C, D, E, F, G, H, I, J, K, L, M, N, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k, L l, M m, N n); }
    public interface Function15<A, B, C, D, E, F, G, H, I, J, K, L, M, N, P, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k, L l, M m, N n, P p); }
    public interface Function16<A, B, C, D, E, F, G, H, I, J, K, L, M, N, P, Q, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k, L l, M m, N n, P p, Q q); }
}
