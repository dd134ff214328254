// Stand-in for Minecraft's Registry (id <-> value map; MappedRegistry is the implementation).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends HolderGetter<T> {
    ResourceKey<? extends Registry<T>> key();

    Optional<Holder.Reference<T>> get(Identifier id);

    /** The key of a registered value (by identity), if any. */
    Optional<ResourceKey<T>> getResourceKey(T value);

    Set<Identifier> keySet();

    Stream<Holder.Reference<T>> listElements();

    /** The members bound to a tag, in binding order; empty for an unbound tag. */
    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    default T getValue(Identifier id) {
        return get(id).map(Holder.Reference::value).orElse(null);
    }

    default T getValue(ResourceKey<T> key) {
        return get(key).map(Holder.Reference::value).orElse(null);
    }

    default Identifier getKey(T value) {
        return getResourceKey(value).map(ResourceKey::identifier).orElse(null);
    }

    /** The registry's reference for a registered value, else a direct holder. */
    default Holder<T> wrapAsHolder(T value) {
        return getResourceKey(value).<Holder<T>>flatMap(this::get).orElseGet(() -> Holder.direct(value));
    }

    /** Writes a value as its id string and reads it back from the id. */
    default Codec<T> byNameCodec() {
        return Identifier.CODEC.flatXmap(
                id -> get(id).map(ref -> DataResult.success(ref.value()))
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key().identifier() + ": " + id)),
                value -> getResourceKey(value).map(key -> DataResult.success(key.identifier()))
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key().identifier() + ": " + value)));
    }

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    /**
     * Only a MappedRegistry is accepted here and any other Registry throws ClassCastException,
     * while the game casts to WritableRegistry.
     */
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((MappedRegistry<V>) registry).register(key, value);
        return value;
    }
}
