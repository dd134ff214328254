package com.sybelor.worldgen;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

/**
 * Registers the custom chunk generator, the rule-aware biome source and the
 * coordinate-scale density function, and holds the key of the {@code custom}
 * world preset.
 */
public final class ModWorldgen {
    private ModWorldgen() {}

    /** The world-preset the {@code custom} generator hangs off. */
    public static final ResourceKey<WorldPreset> CUSTOM_PRESET =
            ResourceKey.create(Registries.WORLD_PRESET,
                    Identifier.fromNamespaceAndPath("sybelor", "custom"));

    public static void register() {
        // The chunk generator, biome source and density function codecs must all be registered
        // before any world data referring to their type ids is decoded.
        Registry.register(BuiltInRegistries.CHUNK_GENERATOR, CustomChunkGenerator.TYPE_ID, CustomChunkGenerator.CODEC);
        Registry.register(BuiltInRegistries.BIOME_SOURCE, RuleBiomeSource.typeId(), RuleBiomeSource.CODEC);
        Registry.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE,
                Identifier.fromNamespaceAndPath("sybelor", "coordinate_scale"),
                CoordinateScaleFunction.CODEC.codec());
    }
}
