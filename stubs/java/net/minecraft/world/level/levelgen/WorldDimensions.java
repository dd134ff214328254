// Stand-in for Minecraft's WorldDimensions (the dimensions of a world: stems by key, overworld, nether, end first).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;

public record WorldDimensions(Map<ResourceKey<LevelStem>, LevelStem> dimensions) {
    public static final Codec<Map<ResourceKey<LevelStem>, LevelStem>> DIMENSIONS_CODEC =
            Codec.unboundedMap(ResourceKey.codec(Registries.LEVEL_STEM), LevelStem.CODEC);
    public static final Codec<WorldDimensions> CODEC = DIMENSIONS_CODEC.xmap(WorldDimensions::ordered, WorldDimensions::dimensions);

    /** The same stems with the overworld, nether and end first. */
    public static WorldDimensions ordered(Map<ResourceKey<LevelStem>, LevelStem> dimensions) {
        Map<ResourceKey<LevelStem>, LevelStem> ordered = new LinkedHashMap<>();
        for (ResourceKey<LevelStem> key : List.of(LevelStem.OVERWORLD, LevelStem.NETHER, LevelStem.END)) {
            if (dimensions.containsKey(key)) ordered.put(key, dimensions.get(key));
        }
        ordered.putAll(dimensions);
        return new WorldDimensions(ordered);
    }
}
