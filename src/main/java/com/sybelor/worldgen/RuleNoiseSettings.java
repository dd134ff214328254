package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;
import com.google.common.collect.MapMaker;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.NoiseSettings;

/**
 * Folds cave/terrain/biome/ore rules into a copy of the loaded
 * {@link NoiseGeneratorSettings}. Density tweaks at their neutral value leave the
 * function unchanged.
 */
public final class RuleNoiseSettings {
    private RuleNoiseSettings() {}

    /**
     * Lava levels set by {@link #apply}, keyed by the settings it built; absent when
     * the rule kept the default of -54. Weak keys compared by identity: the settings are a
     * record, and two built from rules differing only in lava level are equal.
     */
    private static final Map<NoiseGeneratorSettings, Integer> LAVA_LEVELS = new MapMaker().weakKeys().makeMap();

    /** See {@link #LAVA_LEVELS}. */
    public static Integer lavaLevelFor(NoiseGeneratorSettings settings) {
        // A null result means the default lava level applies. Lookup is by settings identity, so
        // only the exact object built by apply has an entry.
        return LAVA_LEVELS.get(settings);
    }

    public static Holder<NoiseGeneratorSettings> apply(Holder<NoiseGeneratorSettings> settings, CustomRules r) {
        NoiseGeneratorSettings in = settings.value();
        // Default block and fluid are kept from the source settings.
        NoiseGeneratorSettings out = new NoiseGeneratorSettings(
                noiseSettings(in.noiseSettings(), r),
                in.defaultBlock(),
                in.defaultFluid(),
                router(in.noiseRouter(), r),
                in.surfaceRule(),
                in.spawnTarget(),
                r.terrain.seaLevel,
                in.disableMobGeneration(),
                r.caves.aquifers,            // false = no aquifers
                r.ores.largeOreVeins,
                in.useLegacyRandomSource());
        // Only non-default levels are stored, which keeps the map empty for unchanged worlds.
        if (r.caves.lavaLevel != -54) LAVA_LEVELS.put(out, r.caves.lavaLevel);
        return Holder.direct(out);
    }

    private static NoiseSettings noiseSettings(NoiseSettings in, CustomRules r) {
        // Terrain squash changes the vertical noise cell size (clamped to 1..4);
        // horizontal scale is applied separately via the router continents.
        int vert = Mth.clamp((int) Math.round(in.noiseSizeVertical() * r.terrain.squash), 1, 4);
        // The original object is returned when nothing changes, so neutral settings keep their
        // identity.
        if (vert == in.noiseSizeVertical()) return in;
        return new NoiseSettings(in.minY(), in.height(), in.noiseSizeHorizontal(), vert);
    }

    private static NoiseRouter router(NoiseRouter base, CustomRules r) {
        return new NoiseRouter(
                scale(base.barrierNoise(), r.caves.cheeseCaveScale),
                base.fluidLevelFloodednessNoise(),
                base.fluidLevelSpreadNoise(),
                base.lavaNoise(),
                offset(base.temperature(), r.biomes.temperatureBias),
                offset(base.vegetation(), r.biomes.humidityBias),
                // Continents are resampled at the continent scale, and "Ocean scale"
                // shifts them vertically by (1 - oceanScale) * 0.15.
                offset(CoordinateScaleFunction.of(base.continents(), r.terrain.continentScale),
                        (1.0 - r.biomes.oceanScale) * 0.15),
                scale(base.erosion(), r.terrain.erosion),
                depth(base.depth(), r.terrain.heightScale, r.terrain.heightOffset),
                offset(scale(base.ridges(), r.terrain.jaggedness), r.biomes.weirdnessBias),
                // preliminarySurfaceLevel gets the same reshaping as the terrain.
                depth(base.preliminarySurfaceLevel(), r.terrain.heightScale, r.terrain.heightOffset),
                caves(depth(base.finalDensity(), r.terrain.heightScale, r.terrain.heightOffset), r),
                base.veinToggle(),
                base.veinRidged(),
                base.veinGap());
    }

    /**
     * Divides the depth noise by {@code heightScale} (at least 0.05) and shifts it by
     * {@code heightOffset}; 1.0/0 is a no-op.
     */
    private static DensityFunction depth(DensityFunction base, double heightScale, double heightOffset) {
        // Example: height scale 2 halves the depth noise. Scales below 0.05 are treated as 0.05,
        // so the factor never exceeds 20.
        return offset(scale(base, 1.0 / Math.max(heightScale, 0.05)), heightOffset);
    }

    private static DensityFunction caves(DensityFunction finalDensity, CustomRules r) {
        if (!r.caves.noiseCaves) {
            // Positive finalDensity -> solid stone; raising it fills the caves.
            return offset(finalDensity, 0.5);
        }
        // caveDensity 1.0 is neutral; lower values raise density and thin caves.
        return offset(finalDensity, (1.0 - r.caves.caveDensity) * 0.1);
    }

    private static DensityFunction scale(DensityFunction f, double s) {
        // Values within 1e-4 of neutral return the same function unwrapped, which avoids a
        // needless multiply node. The offset helper below does the same for additions.
        return Math.abs(s - 1.0) < 1.0e-4 ? f : DensityFunctions.mul(f, DensityFunctions.constant(s));
    }

    private static DensityFunction offset(DensityFunction f, double o) {
        return Math.abs(o) < 1.0e-4 ? f : DensityFunctions.add(f, DensityFunctions.constant(o));
    }
}
