// Stand-in for Minecraft's MultiNoiseBiomeSource (the biome whose climate point is nearest the sampled climate).
package net.minecraft.world.level.biome;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;

public class MultiNoiseBiomeSource extends BiomeSource {
    /** The presets: the biomes of a dimension tag. */
    private static final Map<Identifier, TagKey<Biome>> PRESETS = Map.of(
            Identifier.withDefaultNamespace("overworld"), BiomeTags.IS_OVERWORLD, Identifier.withDefaultNamespace("nether"), BiomeTags.IS_NETHER);
    /**
     * Only the preset field is read; Minecraft's codec also accepts an inline parameter list and
     * resolves presets through a registry.
     */
    public static final MapCodec<MultiNoiseBiomeSource> CODEC = Identifier.CODEC.<MultiNoiseBiomeSource>comapFlatMap(
            id -> PRESETS.containsKey(id) ? DataResult.success(new MultiNoiseBiomeSource(id))
                    : DataResult.error(() -> "Unknown multi-noise preset: " + id),
            source -> source.preset).fieldOf("preset");

    private final Identifier preset;
    private volatile List<Holder<Biome>> biomes;

    public MultiNoiseBiomeSource(Identifier preset) {
        this.preset = preset;
    }

    private List<Holder<Biome>> biomes() {
        if (biomes == null) {
            List<Holder<Biome>> tagged = new ArrayList<>();
            VanillaRegistries.createLookup().lookupOrThrow(Registries.BIOME).getTagOrEmpty(PRESETS.get(preset)).forEach(tagged::add);
            biomes = tagged;
        }
        return biomes;
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return biomes().stream();
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        Climate.TargetPoint target = sampler.sample(x, y, z);
        Holder<Biome> best = null;
        long bestFitness = Long.MAX_VALUE;
        for (Holder<Biome> biome : biomes()) {
            // Each biome carries its own climate point here; Minecraft searches its parameter list
            // instead.
            long fitness = biome.value().climate().fitness(target);
            if (fitness < bestFitness) {
                bestFitness = fitness;
                best = biome;
            }
        }
        return best;
    }
}
