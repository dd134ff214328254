// Stand-in for Minecraft's BuiltInRegistries (the registries fixed in code; each fills itself on first use).
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK, Blocks::bootstrap);
    /**
     * Only the noise generator is registered here; the game also registers the flat and debug
     * generator codecs.
     */
    public static final Registry<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR = new MappedRegistry<>(Registries.CHUNK_GENERATOR,
            registry -> Registry.register(registry, Identifier.withDefaultNamespace("noise"), NoiseBasedChunkGenerator.CODEC));
    /**
     * The game also registers the fixed and checkerboard biome sources.
     */
    public static final Registry<MapCodec<? extends BiomeSource>> BIOME_SOURCE = new MappedRegistry<>(Registries.BIOME_SOURCE, registry -> {
        Registry.register(registry, Identifier.withDefaultNamespace("multi_noise"), MultiNoiseBiomeSource.CODEC);
        Registry.register(registry, Identifier.withDefaultNamespace("the_end"), TheEndBiomeSource.CODEC);
    });
    public static final Registry<MapCodec<? extends DensityFunction>> DENSITY_FUNCTION_TYPE = new MappedRegistry<>(Registries.DENSITY_FUNCTION_TYPE,
            DensityFunctions::bootstrap);

    private BuiltInRegistries() {
    }
}
