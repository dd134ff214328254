/*
 * Tests the worldgen rules behind feature buckets, count scaling and the lava level.
 * FeatureClassifier buckets vanilla placed features, and RuleLookup.scaleCount rounds a fraction
 * by chance. Lava is counted in base columns of two CustomChunkGenerators whose rules differ only
 * in the lava level. Registries and the seed come from Worlds.
 */
package com.sybelor.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybelor.rules.CustomRules;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

import org.junit.jupiter.api.Test;

/** The rules J14 to J16 rest on: feature buckets, count scaling, the lava level. */
class FeatureRulesTest {
    /**
     * Looks up the vanilla placed feature by id in the shared registries and buckets it.
     */
    private static FeatureCategory classify(String placedFeature) {
        return FeatureClassifier.classify(Worlds.REGISTRIES.lookupOrThrow(Registries.PLACED_FEATURE)
                .getValue(Identifier.withDefaultNamespace(placedFeature)));
    }

    @Test
    void bucketsThroughEachSelectorAndNetherGold() {
        // A random, a weighted random and a random boolean selector, bucketed by what they pick from.
        assertEquals(FeatureCategory.TREE, classify("trees_plains"));
        assertEquals(FeatureCategory.FLOWER, classify("flower_default"));
        assertEquals(FeatureCategory.MUSHROOM, classify("mushroom_island_vegetation"));
        assertEquals(FeatureCategory.ORE_GOLD, classify("ore_gold"));
        // Nether gold ore gets its own bucket, separate from Overworld gold.
        assertEquals(FeatureCategory.ORE_NETHER_GOLD, classify("ore_gold_nether"));
    }

    @Test
    void scaleCountRoundsTheFractionByChance() {
        RandomSource random = RandomSource.create(1L);
        // A factor of 0 gives 0 whatever the count.
        assertEquals(0, RuleLookup.scaleCount(5, 0.0, random));
        int sum = 0;
        for (int i = 0; i < 2000; i++) {
            // 3 * 1.5 = 4.5, so each call yields 4 or 5. The mean over 2000 calls stays near 4.5
            // only if 5 comes up about half the time.
            int count = RuleLookup.scaleCount(3, 1.5, random);
            assertTrue(count == 4 || count == 5, "count " + count);
            sum += count;
        }
        assertEquals(4.5, sum / 2000.0, 0.1);
    }

    /** Lava blocks from y -54 up to 10 in a grid of the generator's base columns. */
    private static int lavaUpTo10(CustomChunkGenerator generator) {
        // The random state uses this generator's own noise settings and the shared seed.
        RandomState randomState = RandomState.create(generator.generatorSettings().value(), Worlds.REGISTRIES.lookupOrThrow(Registries.NOISE),
                Worlds.SEED);
        int lava = 0;
        // A 16 by 16 grid of columns five blocks apart: i = 17 gives x 5, z 5, and the last column
        // is x 75, z 75.
        for (int i = 0; i < 256; i++) {
            // The height accessor starts at y -64 and is 384 tall, so it covers -64 to 319.
            NoiseColumn column = generator.getBaseColumn(i % 16 * 5, i / 16 * 5, LevelHeightAccessor.create(-64, 384), randomState);
            // Counts lava from y -54, the default lava level, up to 9.
            for (int y = -54; y < 10; y++) if (column.getBlock(y).is(Blocks.LAVA)) lava++;
        }
        return lava;
    }

    @Test
    void lavaLevelRaisesTheLavaOfItsGeneratorOnly() {
        NoiseBasedChunkGenerator overworld = (NoiseBasedChunkGenerator) WorldDimensionsSupport.generatorFor(Worlds.custom(), LevelStem.OVERWORLD);
        CustomRules rules = new CustomRules();
        rules.caves.lavaLevel = 10;
        CustomChunkGenerator raised = CustomChunkGenerator.from(Worlds.REGISTRIES, overworld, rules);
        // Built after it from default rules, with equal settings but for the lava level.
        CustomChunkGenerator plain = CustomChunkGenerator.from(Worlds.REGISTRIES, overworld, new CustomRules());
        // The raised rule gives more than 100 lava blocks below y 10. The default gives none even
        // though it was built later, so one generator's lava level does not reach the other.
        assertTrue(lavaUpTo10(raised) > 100, "lava below y 10: " + lavaUpTo10(raised));
        assertEquals(0, lavaUpTo10(plain));
    }
}
