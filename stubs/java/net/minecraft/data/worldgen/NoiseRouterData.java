// Stand-in for Minecraft's NoiseRouterData (the noises and each dimension's noise settings: terrain, caves, climate, veins).
package net.minecraft.data.worldgen;

import static net.minecraft.world.level.levelgen.DensityFunctions.add;
import static net.minecraft.world.level.levelgen.DensityFunctions.constant;
import static net.minecraft.world.level.levelgen.DensityFunctions.max;
import static net.minecraft.world.level.levelgen.DensityFunctions.min;
import static net.minecraft.world.level.levelgen.DensityFunctions.mul;
import static net.minecraft.world.level.levelgen.DensityFunctions.yClampedGradient;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.NoiseSettings;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.synth.NormalNoise.NoiseParameters;

public final class NoiseRouterData {
    private NoiseRouterData() {
    }

    /**
     * Registers only these fifteen noises, with amplitude lists that differ from Minecraft's;
     * Minecraft registers many more noises.
     */
    public static void noises(MappedRegistry<NoiseParameters> registry) {
        noise(registry, "temperature", -10, 1.0, 1.0, 1.0);
        noise(registry, "vegetation", -9, 1.0, 1.0, 0.5);
        noise(registry, "continentalness", -9, 1.0, 1.0, 1.0, 0.5);
        noise(registry, "erosion", -9, 1.0, 1.0, 0.5);
        noise(registry, "ridge", -8, 1.0, 1.0, 0.5);
        noise(registry, "jagged", -5, 1.0, 1.0);
        noise(registry, "cave_cheese", -6, 1.0, 0.5);
        noise(registry, "netherrack", -5, 1.0, 1.0, 0.5);
        noise(registry, "aquifer_barrier", -3, 1.0);
        noise(registry, "aquifer_fluid_level_floodedness", -6, 1.0);
        noise(registry, "aquifer_fluid_level_spread", -5, 1.0);
        noise(registry, "aquifer_lava", -1, 1.0);
        noise(registry, "ore_veininess", -8, 1.0);
        noise(registry, "ore_vein_a", -7, 1.0);
        noise(registry, "ore_gap", -5, 1.0);
    }

    private static void noise(MappedRegistry<NoiseParameters> registry, String name, int firstOctave, Double... amplitudes) {
        Registry.register(registry, Identifier.withDefaultNamespace(name), new NoiseParameters(firstOctave, amplitudes));
    }

    /**
     * Builds a new vanilla lookup on every call, whereas Minecraft's router builders receive the
     * noise lookup as an argument.
     */
    private static DensityFunction noise(String name, double xzScale, double yScale) {
        return DensityFunctions.noise(VanillaRegistries.createLookup().lookupOrThrow(Registries.NOISE)
                .getOrThrow(ResourceKey.create(Registries.NOISE, Identifier.withDefaultNamespace(name))), xzScale, yScale);
    }

    /**
     * Registers straight into a MappedRegistry and gives every preset an empty spawn target list;
     * Minecraft registers through a bootstrap context, and its overworld presets take spawn
     * targets from the biome builder.
     */
    public static void settings(MappedRegistry<NoiseGeneratorSettings> registry) {
        // Surface rules here are four flags, not the tree of rule sources that Minecraft's noise
        // settings take.
        SurfaceRules.Layers overworldSurface = new SurfaceRules.Layers(true, false, true, false);
        NoiseSettings overworld = new NoiseSettings(-64, 384, 1, 2);
        Registry.register(registry, NoiseGeneratorSettings.OVERWORLD, new NoiseGeneratorSettings(overworld, Blocks.STONE.defaultBlockState(),
                Blocks.WATER.defaultBlockState(), overworld(1.0, 1.0), overworldSurface, List.of(), 63, false, true, true, false));
        Registry.register(registry, NoiseGeneratorSettings.LARGE_BIOMES, new NoiseGeneratorSettings(overworld, Blocks.STONE.defaultBlockState(),
                Blocks.WATER.defaultBlockState(), overworld(0.25, 1.0), overworldSurface, List.of(), 63, false, true, true, false));
        Registry.register(registry, NoiseGeneratorSettings.AMPLIFIED, new NoiseGeneratorSettings(overworld, Blocks.STONE.defaultBlockState(),
                Blocks.WATER.defaultBlockState(), overworld(1.0, 2.2), overworldSurface, List.of(), 63, false, true, true, false));
        Registry.register(registry, NoiseGeneratorSettings.FLOATING_ISLANDS, new NoiseGeneratorSettings(new NoiseSettings(0, 256, 2, 1),
                Blocks.STONE.defaultBlockState(), Blocks.WATER.defaultBlockState(), floatingIslands(), new SurfaceRules.Layers(false, false, false, false),
                List.of(), -64, false, false, false, true));
        Registry.register(registry, NoiseGeneratorSettings.NETHER, new NoiseGeneratorSettings(new NoiseSettings(0, 128, 1, 2),
                Blocks.NETHERRACK.defaultBlockState(), Blocks.LAVA.defaultBlockState(), nether(), new SurfaceRules.Layers(true, true, false, true),
                List.of(), 32, false, false, false, true));
        Registry.register(registry, NoiseGeneratorSettings.END, new NoiseGeneratorSettings(new NoiseSettings(0, 128, 2, 1),
                Blocks.END_STONE.defaultBlockState(), Blocks.AIR.defaultBlockState(), end(), new SurfaceRules.Layers(false, false, false, false),
                List.of(), 0, false, false, false, true));
    }

    /** The climate noises, xz scaled by climateScale (smaller: larger biomes and continents). */
    private record ClimateNoises(DensityFunction temperature, DensityFunction vegetation, DensityFunction continents, DensityFunction erosion,
                           DensityFunction ridges) {
        ClimateNoises(double scale) {
            this(noise("temperature", scale, 0), noise("vegetation", scale, 0), noise("continentalness", scale, 0),
                    noise("erosion", scale, 0), noise("ridge", scale, 0));
        }
    }

    /**
     * depth = the height above which terrain thins out, as (64 - y) / 128 plus an offset: from the continents, raised into
     * mountains where ridges are high and erosion low, cut into river valleys inland where ridges cross 0 (amplify scales the
     * continents and mountains). Terrain is 4 * depth plus a little 3D noise; cheese caves cut in from about 20 blocks down.
     */
    private static NoiseRouter overworld(double climateScale, double amplify) {
        // The terrain here is a few sums and products of the climate noises. Minecraft shapes
        // offset, factor and jaggedness with splines and adds noodle and spaghetti caves, which
        // this router does not build.
        ClimateNoises climate = new ClimateNoises(climateScale);
        DensityFunction mountains = mul(mul(max(climate.ridges(), constant(0)), max(mul(climate.erosion(), constant(-1)), constant(0))),
                constant(0.6 * amplify));
        DensityFunction valleys = mul(mul(max(add(constant(0.08), mul(climate.ridges().abs(), constant(-1))), constant(0)),
                add(mul(climate.continents(), constant(10)), constant(1)).clamp(0, 1)), constant(-3));
        DensityFunction offset = add(add(mul(climate.continents(), constant(0.47 * amplify)), constant(0.06)), add(mountains, valleys));
        DensityFunction depth = add(yClampedGradient(-64, 320, 1.0, -2.0), offset);
        DensityFunction terrain = add(mul(depth, constant(4)), mul(noise("jagged", 1, 1), constant(0.45)));
        DensityFunction caves = add(add(constant(0.3), mul(noise("cave_cheese", 1, 1.6), constant(-1))),
                mul(max(add(constant(0.15), mul(depth, constant(-1))), constant(0)), constant(5)));
        return router(climate, depth, add(constant(64), mul(offset, constant(128))), min(terrain, caves), true);
    }

    /** Islands where 3D noise is high, between y 96 and 144 and thinning out above and below. */
    private static NoiseRouter floatingIslands() {
        ClimateNoises climate = new ClimateNoises(1.0);
        DensityFunction finalDensity = add(add(mul(noise("jagged", 0.5, 0.5), constant(1.5)), constant(-0.25)),
                min(yClampedGradient(0, 96, -1.5, 0), yClampedGradient(144, 256, 0, -1.5)));
        return router(climate, yClampedGradient(0, 256, 1, -1), constant(120), finalDensity, false);
    }

    /** Caverns of 3D noise, closed by a floor below y 24 and a roof above 104. */
    private static NoiseRouter nether() {
        DensityFunction finalDensity = add(add(mul(noise("netherrack", 1, 2), constant(1.6)), constant(0.1)),
                max(yClampedGradient(0, 24, 1.5, 0), yClampedGradient(104, 128, 0, 1.5)));
        return new NoiseRouter(constant(0), constant(0), constant(0), constant(0), noise("temperature", 1, 0), noise("vegetation", 1, 0),
                constant(0), constant(0), constant(0), constant(0), constant(64), finalDensity, constant(0), constant(0), constant(0));
    }

    /** The end islands, thick below y 56 and thin above it. */
    private static NoiseRouter end() {
        DensityFunction islands = DensityFunctions.endIslands(0L);
        DensityFunction finalDensity = add(add(islands, mul(noise("jagged", 1, 1), constant(0.2))),
                min(yClampedGradient(20, 56, -1.2, 0), yClampedGradient(56, 72, 0, -1.2)));
        return new NoiseRouter(constant(0), constant(0), constant(0), constant(0), constant(0), constant(0), constant(0), islands,
                constant(0), constant(0), constant(56), finalDensity, constant(0), constant(0), constant(0));
    }

    /**
     * The vein ridge uses only ore_vein_a here. Minecraft's takes the larger of the absolute
     * ore_vein_a and ore_vein_b noises, and it limits veins to a y range.
     */
    private static NoiseRouter router(ClimateNoises climate, DensityFunction depth, DensityFunction surfaceLevel, DensityFunction finalDensity, boolean veins) {
        return new NoiseRouter(noise("aquifer_barrier", 1, 0.5), noise("aquifer_fluid_level_floodedness", 1, 0.67),
                noise("aquifer_fluid_level_spread", 1, 0.71), noise("aquifer_lava", 1, 1), climate.temperature(), climate.vegetation(),
                climate.continents(), climate.erosion(), depth, climate.ridges(), surfaceLevel, finalDensity,
                veins ? noise("ore_veininess", 1.5, 1.5) : constant(0), veins ? add(noise("ore_vein_a", 4, 4).abs(), constant(-0.08)) : constant(0),
                veins ? noise("ore_gap", 1, 1) : constant(0));
    }
}
