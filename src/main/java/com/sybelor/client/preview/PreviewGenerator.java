package com.sybelor.client.preview;

import com.sybelor.rules.CustomRules;
import com.sybelor.rules.DimensionSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.material.FluidState;

/**
 * Samples the real generator into a {@link PreviewData} grid.
 *
 * <p>This asks {@link ChunkGenerator#getBaseColumn} for each cell rather than
 * decoding a chunk, so it needs no per-generator branching.
 *
 * <p><strong>Cost model.</strong> One cell costs one column query plus one
 * biome lookup. The model is applied as {@link PreviewGenerator#STEP} blocks
 * per cell over {@link PreviewGenerator#WORLD_SPAN} blocks, so it always
 * describes the same stretch of world whatever size the window is drawn at.
 */
public final class PreviewGenerator {

    /** Grid resolution. */
    public static final int SIZE = 32;

    /** Blocks of world per grid cell. */
    public static final int STEP = 4;

    /** The stretch of world the model describes, on every axis. */
    public static final int WORLD_SPAN = SIZE * STEP;

    private PreviewGenerator() {
    }

    /** Reported as rows of the grid are sampled, 0..1. */
    @FunctionalInterface
    public interface ProgressSink {
        void accept(float fraction);
    }

    public static PreviewData generate(
            RegistryAccess registryAccess,
            ChunkGenerator generator,
            CustomRules rules,
            DimensionSlot dimension,
            long seed,
            Holder<NoiseGeneratorSettings> noiseSettings,
            ProgressSink progress
    ) {
        NoiseGeneratorSettings settings = noiseSettings.value();
        NoiseSettings noise = settings.noiseSettings();
        RandomState randomState = RandomState.create(
                settings, registryAccess.lookupOrThrow(Registries.NOISE), seed
        );
        // The accessor spans exactly the noise settings' build range, the same range the column
        // scan walks.
        LevelHeightAccessor heightAccessor = LevelHeightAccessor.create(noise.minY(), noise.height());

        int seaLevel = settings.seaLevel();
        // An air default fluid means the dimension has no sea, so no cell is marked submerged.
        boolean fluidSea = !settings.defaultFluid().isAir();

        // The sampled area's origin is derived from the seed; only the end
        // moves it away from the world origin.
        long originHash = seed * -7046029254386353131L;
        int originX = sampleOriginX(dimension, originHash);
        int originZ = sampleOriginZ(dimension, originHash);

        int[] surfaceY = new int[SIZE * SIZE];
        int[] surfaceColor = new int[SIZE * SIZE];
        int[] waterColor = new int[SIZE * SIZE];
        boolean[] submerged = new boolean[SIZE * SIZE];
        boolean[] hasSurface = new boolean[SIZE * SIZE];
        List<PreviewData.Tree> trees = new ArrayList<>();

        int minBuild = noise.minY();
        int maxBuild = minBuild + noise.height();
        int minSurface = Integer.MAX_VALUE;
        int maxSurface = Integer.MIN_VALUE;

        // A separate seeded Random, so that the same seed places the same plants on every run.
        Random treeRandom = new Random(seed ^ 0x5deece66dL);

        for (int z = 0; z < SIZE; z++) {
            for (int x = 0; x < SIZE; x++) {
                int index = z * SIZE + x;
                int sampleX = originX + x * STEP;
                int sampleZ = originZ + z * STEP;

                NoiseColumn column = generator.getBaseColumn(sampleX, sampleZ, heightAccessor, randomState);
                // The result is minBuild - 1 when the column holds no solid block.
                int top = surfaceY(column, minBuild, maxBuild);

                hasSurface[index] = top >= minBuild;
                // Empty columns store minBuild so that the biome lookup and any later reads get a
                // y inside the build range.
                surfaceY[index] = hasSurface[index] ? top : minBuild;
                if (hasSurface[index]) {
                    minSurface = Math.min(minSurface, top);
                    maxSurface = Math.max(maxSurface, top);
                }

                Holder<Biome> biome = generator.getBiomeSource().getNoiseBiome(
                        sampleX >> 2, surfaceY[index] >> 2, sampleZ >> 2, randomState.sampler()
                );

                BlockState surface = hasSurface[index]
                        ? column.getBlock(surfaceY[index])
                        : Blocks.AIR.defaultBlockState();
                surfaceColor[index] = surfaceColour(dimension, biome, surface, sampleX, sampleZ);

                waterColor[index] = fluidColour(dimension, biome);

                submerged[index] = fluidSea && hasSurface[index] && surfaceY[index] < seaLevel;

                if (hasSurface[index] && !submerged[index]) {
                    maybePlantTree(trees, biome, rules, dimension, x, z, surfaceY[index], treeRandom);
                }
            }
            // Progress is reported once per finished row; e.g. after row 15 it reports 16/32 =
            // 0.5.
            progress.accept((z + 1) / (float) SIZE);
        }

        // When no cell found a surface, the range falls back to sea level so that it is not left
        // at the MAX/MIN sentinels.
        if (minSurface == Integer.MAX_VALUE) {
            maxSurface = seaLevel;
            minSurface = seaLevel;
        }
        // The sea surface is folded into the range so that the water sheet stays within the fitted
        // height.
        if (fluidSea) {
            minSurface = Math.min(minSurface, seaLevel);
            maxSurface = Math.max(maxSurface, seaLevel);
        }

        return new PreviewData(
                SIZE, seed, seaLevel, surfaceY, surfaceColor, submerged,
                waterColor, hasSurface, List.copyOf(trees), minSurface, maxSurface,
                originX, originZ
        );
    }

    /** The end's sampled area starts at least this far from the world origin. */
    private static final double END_NEAR = 1_500.0;

    private static int sampleOriginX(DimensionSlot dimension, long hash) {
        return dimension == DimensionSlot.END
                ? (int) Math.round(Math.cos(angle(hash)) * radius(hash)) : 0;
    }

    private static int sampleOriginZ(DimensionSlot dimension, long hash) {
        return dimension == DimensionSlot.END
                ? (int) Math.round(Math.sin(angle(hash)) * radius(hash)) : 0;
    }

    private static double angle(long hash) {
        // The hash is reduced to 3600 steps around the circle, each worth 0.1 degrees.
        return Math.floorMod(hash, 3600) / 3600.0 * Math.PI * 2.0;
    }

    private static double radius(long hash) {
        // The radius lies in 1500..4999 blocks, taken from bits above the low 16 that set the
        // angle.
        return END_NEAR + Math.floorMod(hash >> 16, 3500);
    }

    /**
     * Walks down from the top of the column past any solid roof, then past the
     * open space below it, and returns the first solid block reached, or
     * {@code minBuild - 1} when there is none.
     */
    private static int surfaceY(NoiseColumn column, int minBuild, int maxBuild) {
        int y = maxBuild - 1;
        // The first loop skips a solid roof at the top of the column, such as a ceiling, so that
        // the surface below it is found.
        while (y >= minBuild && isSolid(column, y)) {
            y--;
        }
        while (y >= minBuild && !isSolid(column, y)) {
            y--;
        }
        return y;
    }

    private static boolean isSolid(NoiseColumn column, int y) {
        BlockState state = column.getBlock(y);
        FluidState fluid = state.getFluidState();
        // Fluid-filled states, such as waterlogged blocks, count as not solid.
        return !state.isAir() && fluid.isEmpty();
    }

    /** The surface block's map colour, tinted for biome in the overworld. */
    private static int surfaceColour(
            DimensionSlot dimension, Holder<Biome> biome, BlockState surface, int x, int z
    ) {
        if (dimension != DimensionSlot.OVERWORLD) {
            return surface.getBlock().defaultMapColor().col;
        }
        // Below 0.15 base temperature the cell is given a fixed snow colour.
        if (biome.value().getBaseTemperature() < 0.15f) {
            return 0xEEF3F8;
        }
        return biome.value().getGrassColor(x, z);
    }

    /** Fluid tint: a fixed lava colour in the nether, the biome's water colour elsewhere. */
    private static int fluidColour(DimensionSlot dimension, Holder<Biome> biome) {
        return dimension == DimensionSlot.NETHER ? 0xD45A12 : biome.value().getWaterColor();
    }

    /** Whether this cell carries a feature, and which, for the model to draw. */
    private static void maybePlantTree(
            List<PreviewData.Tree> trees,
            Holder<Biome> biome,
            CustomRules rules,
            DimensionSlot dimension,
            int x,
            int z,
            int y,
            Random random
    ) {
        if (!rules.vegetation.treesEnabled) {
            return;
        }
        double chance;
        int color;
        PreviewData.Shape shape = PreviewData.Shape.TREE;
        switch (dimension) {
            case NETHER -> {
                // Fungi only grow in the nether forest biomes.
                chance = isNetherForest(biome) ? 0.09 * rules.vegetation.netherFungusDensity : 0.0;
                color = biome.value().getFoliageColor();
            }
            case END -> {
                chance = 0.02 * rules.vegetation.chorusPlantDensity;
                color = 0xA96BC9;
                shape = PreviewData.Shape.STALK;
            }
            default -> {
                chance = woodiness(biome) * rules.vegetation.treeDensity;
                color = biome.value().getFoliageColor();
            }
        }
        // A chance of zero or less skips the draw, so a disabled kind of plant uses up no random
        // number.
        if (chance <= 0.0 || random.nextDouble() >= chance) {
            return;
        }
        // Crudely scaled rather than taken from the tree that would actually
        // be chosen; this is a model, not a blueprint.
        int height = 3 + random.nextInt(3);
        trees.add(new PreviewData.Tree(x, z, y, height, color, shape));
    }

    private static boolean isNetherForest(Holder<Biome> biome) {
        // Compared by biome id path.
        String path = biome.unwrapKey()
                .map(key -> key.identifier().getPath())
                .orElse("");
        // Any biome without a key compares as not a nether forest.
        return path.equals("crimson_forest") || path.equals("warped_forest");
    }

    /**
     * Trees per cell, before the tree density multiplier, keyed to the biome's
     * tags rather than to whichever feature the biome would actually place.
     */
    private static double woodiness(Holder<Biome> biome) {
        // Checked in order, so a biome carrying several tags takes the first match.
        if (biome.is(BiomeTags.IS_OCEAN) || biome.is(BiomeTags.IS_RIVER) || biome.is(BiomeTags.IS_BEACH)) {
            return 0;
        }
        if (biome.is(BiomeTags.IS_JUNGLE)) {
            return 0.10;
        }
        if (biome.is(BiomeTags.IS_TAIGA) || biome.is(BiomeTags.IS_FOREST)) {
            return 0.08;
        }
        if (biome.is(BiomeTags.IS_BADLANDS)) {
            return 0.002;
        }
        if (biome.is(BiomeTags.IS_SAVANNA)) {
            return 0.008;
        }
        if (biome.is(BiomeTags.IS_MOUNTAIN) || biome.is(BiomeTags.IS_HILL)) {
            return 0.02;
        }
        // plains and everything else: scattered trees
        return 0.012;
    }

}
