// Stand-in for Minecraft's RandomState (a noise router with its noises bound to a seed, and the climate sampler).
package net.minecraft.world.level.levelgen;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.HolderGetter;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public final class RandomState {
    private final NoiseRouter router;
    private final Climate.Sampler sampler;
    private final long seed;

    private RandomState(NoiseRouter router, Climate.Sampler sampler, long seed) {
        this.router = router;
        this.sampler = sampler;
        this.seed = seed;
    }

    /** Maps every router function through a visitor that binds each noise (seeded by its id) and the end islands to the seed. */
    public static RandomState create(NoiseGeneratorSettings settings, HolderGetter<NormalNoise.NoiseParameters> noises, long seed) {
        DensityFunction.Visitor visitor = new DensityFunction.Visitor() {
            private final Map<DensityFunction, DensityFunction> done = new IdentityHashMap<>();

            @Override
            public DensityFunction apply(DensityFunction function) {
                DensityFunction bound = done.get(function);
                if (bound == null) {
                    bound = function instanceof DensityFunctions.EndIslands ? DensityFunctions.endIslands(seed) : function.mapChildren(this);
                    done.put(function, bound);
                }
                return bound;
            }

            @Override
            public DensityFunction.NoiseHolder visitNoise(DensityFunction.NoiseHolder noise) {
                NormalNoise.NoiseParameters parameters = noise.noiseData().unwrapKey()
                        .map(key -> noises.getOrThrow(key).value()).orElseGet(() -> noise.noiseData().value());
                // Each noise is seeded from its id's String hashCode mixed into the seed, always
                // through LegacyRandomSource; Minecraft instead forks a positional factory from
                // the seed, legacy or Xoroshiro by useLegacyRandomSource, and seeds each noise
                // from a hash of its id, so noise values differ.
                long salt = noise.noiseData().unwrapKey().map(key -> key.identifier().toString().hashCode()).orElse(0);
                return new DensityFunction.NoiseHolder(noise.noiseData(),
                        NormalNoise.create(new LegacyRandomSource(RandomSupport.mixStafford13(seed ^ RandomSupport.mixStafford13(salt))), parameters));
            }
        };
        NoiseRouter r = settings.noiseRouter();
        NoiseRouter bound = new NoiseRouter(visitor.apply(r.barrierNoise()), visitor.apply(r.fluidLevelFloodednessNoise()),
                visitor.apply(r.fluidLevelSpreadNoise()), visitor.apply(r.lavaNoise()), visitor.apply(r.temperature()),
                visitor.apply(r.vegetation()), visitor.apply(r.continents()), visitor.apply(r.erosion()), visitor.apply(r.depth()),
                visitor.apply(r.ridges()), visitor.apply(r.preliminarySurfaceLevel()), visitor.apply(r.finalDensity()),
                visitor.apply(r.veinToggle()), visitor.apply(r.veinRidged()), visitor.apply(r.veinGap()));
        Climate.Sampler sampler = new Climate.Sampler(bound.temperature(), bound.vegetation(), bound.continents(), bound.erosion(),
                bound.depth(), bound.ridges(), settings.spawnTarget());
        return new RandomState(bound, sampler, seed);
    }

    public NoiseRouter router() {
        return router;
    }

    public Climate.Sampler sampler() {
        return sampler;
    }

    /** A value in [0, 1) fixed by the seed, the position and a salt (surface depth, bedrock roughness). */
    public double positional(int x, int y, int z, int salt) {
        long hash = RandomSupport.mixStafford13(seed ^ x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L ^ salt);
        return (hash >>> 11) * 0x1.0p-53;
    }
}
