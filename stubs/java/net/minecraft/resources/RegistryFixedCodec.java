// Stand-in for Minecraft's RegistryFixedCodec (a registry entry written as its id, read back from the game's registries).
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.data.registries.VanillaRegistries;

public final class RegistryFixedCodec {
    private RegistryFixedCodec() {
    }

    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registry) {
        // Reads a fresh vanilla lookup, ignoring the ops; Minecraft's codec takes its registry
        // from RegistryOps.
        return Identifier.CODEC.flatXmap(
                id -> VanillaRegistries.createLookup().<E>lookup(registry).flatMap(r -> r.get(id))
                        .map(h -> DataResult.<Holder<E>>success(h))
                        .orElseGet(() -> DataResult.error(() -> "Unknown " + registry.identifier() + " entry: " + id)),
                holder -> holder.unwrapKey().map(key -> DataResult.success(key.identifier()))
                        .orElseGet(() -> DataResult.error(() -> "An unregistered " + registry.identifier() + " entry can't be written")));
    }
}
