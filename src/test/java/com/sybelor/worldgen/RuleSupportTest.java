/*
 * Tests the pieces under CustomChunkGenerator directly instead of through a generated world: the
 * noise settings RuleNoiseSettings.apply returns for default rules, the continents function after
 * a continent scale, and the biomes RuleBiomeSource returns. OVERWORLD is the Custom preset's
 * overworld generator, and randomState seeds its settings with Worlds.SEED so router functions can
 * be computed at single points.
 */
package com.sybelor.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.sybelor.rules.CustomRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.RandomState;

import org.junit.jupiter.api.Test;

/** The rules J11 and J13 rest on: neutral rules keep the settings, continent scale resamples, disabled biomes fall back. */
class RuleSupportTest {
    /**
     * The cast fails at class initialisation if the preset's overworld generator is not noise
     * based, which fails all three tests.
     */
    private static final NoiseBasedChunkGenerator OVERWORLD =
            (NoiseBasedChunkGenerator) WorldDimensionsSupport.generatorFor(Worlds.custom(), LevelStem.OVERWORLD);

    private static RandomState randomState(Holder<NoiseGeneratorSettings> settings) {
        // Both lookups in the continent test come through here, so the plain and scaled functions
        // share seed and noise registry.
        return RandomState.create(settings.value(), Worlds.REGISTRIES.lookupOrThrow(Registries.NOISE), Worlds.SEED);
    }

    @Test
    void neutralRulesKeepEveryFunction() {
        NoiseGeneratorSettings base = OVERWORLD.generatorSettings().value();
        NoiseGeneratorSettings applied = RuleNoiseSettings.apply(OVERWORLD.generatorSettings(), new CustomRules()).value();
        // assertSame checks identity: neutral rules must hand back the very same objects, not
        // equal copies.
        assertSame(base.noiseSettings(), applied.noiseSettings());
        NoiseRouter a = base.noiseRouter();
        NoiseRouter b = applied.noiseRouter();
        List<DensityFunction> before = List.of(a.barrierNoise(), a.temperature(), a.vegetation(), a.continents(), a.erosion(), a.depth(),
                a.ridges(), a.preliminarySurfaceLevel(), a.finalDensity());
        List<DensityFunction> after = List.of(b.barrierNoise(), b.temperature(), b.vegetation(), b.continents(), b.erosion(), b.depth(),
                b.ridges(), b.preliminarySurfaceLevel(), b.finalDensity());
        // The message index is the list position, so "router function 3" points at continents.
        for (int i = 0; i < before.size(); i++) assertSame(before.get(i), after.get(i), "router function " + i);
    }

    @Test
    void continentScaleSamplesScaledCoordinates() {
        CustomRules rules = new CustomRules();
        rules.terrain.continentScale = 2.0;
        DensityFunction plain = randomState(OVERWORLD.generatorSettings()).router().continents();
        DensityFunction scaled = randomState(CustomChunkGenerator.from(Worlds.REGISTRIES, OVERWORLD, rules).generatorSettings()).router().continents();
        int differing = 0;
        for (int i = 0; i < 20; i++) {
            // Twenty points along a line, from (-1700, 900) at i 0 to (1587, -259) at i 19.
            int x = i * 173 - 1700;
            int z = 900 - i * 61;
            // Scale 2 stretches continents: the scaled value at (2x, 2z) must equal the plain one
            // at (x, z) within 1e-12.
            assertEquals(plain.compute(new DensityFunction.SinglePointContext(x, 64, z)),
                    scaled.compute(new DensityFunction.SinglePointContext(2 * x, 64, 2 * z)), 1e-12);
            // Also counts points where the two functions differ at the same position, so a
            // function that ignores position cannot pass on the check above alone.
            if (plain.compute(new DensityFunction.SinglePointContext(x, 64, z)) != scaled.compute(new DensityFunction.SinglePointContext(x, 64, z))) {
                differing++;
            }
        }
        assertNotEquals(0, differing);
    }

    @Test
    void disabledBiomeFallsBackToAllowedOnes() {
        BiomeSource base = OVERWORLD.getBiomeSource();
        RandomState randomState = randomState(OVERWORLD.generatorSettings());
        List<Holder<Biome>> sampled = new ArrayList<>();
        // A 20 by 20 grid, 16 apart in getNoiseBiome's coordinates: i 21 samples (16, 16, 16).
        for (int i = 0; i < 400; i++) sampled.add(base.getNoiseBiome(i % 20 * 16, 16, i / 20 * 16, randomState.sampler()));
        Holder<Biome> common = sampled.stream().max((p, q) -> Collections.frequency(sampled, p) - Collections.frequency(sampled, q)).orElseThrow();
        CustomRules rules = new CustomRules();
        // Disables the most common sampled biome, written as its namespaced id.
        rules.biomes.disabledBiomes.add(common.unwrapKey().orElseThrow().identifier().toString());
        RuleBiomeSource filtered = new RuleBiomeSource(base, rules);
        assertFalse(filtered.possibleBiomes().contains(common));
        for (int i = 0; i < 400; i++) {
            Holder<Biome> biome = filtered.getNoiseBiome(i % 20 * 16, 16, i / 20 * 16, randomState.sampler());
            assertNotEquals(common, biome);
            // Points that had another biome must get the same holder back, so filtering changes
            // only the disabled biome's points.
            if (sampled.get(i) != common) assertSame(sampled.get(i), biome);
        }
    }
}
