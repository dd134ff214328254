// Stand-in for Minecraft's TheEndBiomeSource (the central island, then end biomes by the end islands' height).
package net.minecraft.world.level.biome;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.DensityFunction;

public class TheEndBiomeSource extends BiomeSource {
    public static final MapCodec<TheEndBiomeSource> CODEC = MapCodec.unit(new TheEndBiomeSource());

    /**
     * A fresh lookup per call; Minecraft keeps the holders.
     */
    private static Holder<Biome> biome(String name) {
        return VanillaRegistries.createLookup().lookupOrThrow(Registries.BIOME).get(Identifier.withDefaultNamespace(name)).orElseThrow();
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return Stream.of("the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens").map(TheEndBiomeSource::biome);
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        // Within 64 chunks of the centre: the central island's biome.
        if ((long) (x >> 2) * (x >> 2) + (long) (z >> 2) * (z >> 2) <= 4096L) return biome("the_end");
        // Sampled at the quart's corner block and y 0; Minecraft samples the chunk's middle.
        double height = sampler.erosion().compute(new DensityFunction.SinglePointContext(x << 2, 0, z << 2));
        return biome(height > 0.25 ? "end_highlands" : height >= -0.0625 ? "end_midlands" : height < -0.21875 ? "small_end_islands" : "end_barrens");
    }
}
