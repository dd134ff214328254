// Stand-in for Minecraft's BiomeSource (which biome is where; written with a "type" from BIOME_SOURCE).
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class BiomeSource {
    public static final Codec<BiomeSource> CODEC = BuiltInRegistries.BIOME_SOURCE.byNameCodec().dispatch(BiomeSource::codec, codec -> codec);

    private volatile Set<Holder<Biome>> possibleBiomes;

    protected abstract MapCodec<? extends BiomeSource> codec();

    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    /** Collected once, in order, without duplicates. */
    public Set<Holder<Biome>> possibleBiomes() {
        if (possibleBiomes == null) {
            Set<Holder<Biome>> biomes = collectPossibleBiomes().collect(Collectors.toCollection(LinkedHashSet::new));
            possibleBiomes = Collections.unmodifiableSet(biomes);
        }
        return possibleBiomes;
    }

    /** x, y, z in quarts (blocks / 4). */
    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
}
