// Stand-in for Minecraft's MappedRegistry (the one Registry implementation, in registration order).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
    /** Fills the registry on first use, so no class is initialised while registries are created. */
    private Consumer<MappedRegistry<T>> bootstrap;
    private volatile boolean ready;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        this.ready = true;
    }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Consumer<MappedRegistry<T>> bootstrap) {
        this.key = key;
        this.bootstrap = bootstrap;
    }

    /**
     * Fills on first access, whereas the game fills its built-in registries in one startup
     * bootstrap and then freezes them.
     */
    private void bootstrap() {
        if (ready) return;
        synchronized (this) {
            // Null when already done, or when the bootstrap itself registers (same thread).
            if (bootstrap == null) return;
            Consumer<MappedRegistry<T>> run = bootstrap;
            bootstrap = null;
            run.accept(this);
            ready = true;
        }
    }

    /**
     * This stub does no frozen check: the game's MappedRegistry throws when registering into a
     * frozen registry, while here registering works at any time after the bootstrap.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        bootstrap();
        if (byId.containsKey(key.identifier()) || byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' or value " + value + " to registry " + this.key.identifier());
        }
        Holder.Reference<T> reference = new Holder.Reference<>(key, value);
        byId.put(key.identifier(), reference);
        byValue.put(value, reference);
        return reference;
    }

    /** Adds members (registered ids) to a tag; binding the same tag again adds to it, as tag files merge. */
    public void bindTag(TagKey<T> tag, Collection<Identifier> members) {
        bootstrap();
        List<Holder<T>> holders = tags.computeIfAbsent(tag, t -> new ArrayList<>());
        for (Identifier id : members) {
            Holder.Reference<T> reference = get(id).orElseThrow(() -> new IllegalStateException("Tag " + tag.location() + " names missing " + id));
            if (reference.is(tag)) continue;
            Set<TagKey<T>> bound = new HashSet<>(reference.tags());
            bound.add(tag);
            reference.bindTags(bound);
            holders.add(reference);
        }
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        bootstrap();
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return key.registry().equals(this.key.identifier()) ? get(key.identifier()) : Optional.empty();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        bootstrap();
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public Set<Identifier> keySet() {
        bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        bootstrap();
        return byId.values().stream();
    }

    @Override
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        bootstrap();
        return Collections.unmodifiableList(tags.getOrDefault(tag, List.of()));
    }

    @Override
    public String toString() {
        return "Registry[" + key.identifier() + "]";
    }
}
