package com.sybelor.worldgen;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldDimensions;

import org.jetbrains.annotations.Nullable;

/**
 * Helpers for reading and swapping the {@link ChunkGenerator} of a dimension
 * held in a {@link WorldDimensions}. The generator lives inside the
 * {@link LevelStem} for the given key, so swapping it produces a new
 * {@link LevelStem} and a fresh {@link WorldDimensions}.
 */
public final class WorldDimensionsSupport {

    private WorldDimensionsSupport() {}

    @Nullable
    public static ChunkGenerator generatorFor(WorldDimensions dimensions, ResourceKey<LevelStem> key) {
        // Returns null when the key has no stem.
        LevelStem stem = dimensions.dimensions().get(key);
        return stem == null ? null : stem.generator();
    }

    public static WorldDimensions replaceGenerator(
        WorldDimensions dimensions,
        ResourceKey<LevelStem> key,
        ChunkGenerator generator
    ) {
        LevelStem existing = dimensions.dimensions().get(key);
        // An absent key means nothing to swap, so the same instance is returned unchanged rather
        // than adding a new dimension.
        if (existing == null) {
            return dimensions;
        }
        // Copying into a LinkedHashMap keeps the existing dimension order, and putting an existing
        // key keeps its position, so only the stem for this key changes.
        Map<ResourceKey<LevelStem>, LevelStem> replaced = new LinkedHashMap<>(dimensions.dimensions());
        // The stem's dimension type is kept; only the generator is swapped.
        replaced.put(key, new LevelStem(existing.type(), generator));
        return new WorldDimensions(replaced);
    }
}
