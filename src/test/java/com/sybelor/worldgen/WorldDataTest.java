/*
 * Saves a world whose nether uses non-default terrain, cave, biome and block rules into a
 * temporary game directory, then reads its level data back. The nether generator and its biome
 * source must hold rules equal to the saved ones and the same base settings key, while the
 * overworld, which withRules left alone, is still a NoiseBasedChunkGenerator.
 */
package com.sybelor.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybelor.rules.CustomRules;

import java.nio.file.Path;

import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.storage.LevelCreation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J17: a world created with a CustomChunkGenerator keeps it, with equal rules, in its level data. */
class WorldDataTest {
    @Test
    void savedWorldReadsBackWithEqualRules(@TempDir Path gameDir) {
        CustomRules rules = new CustomRules();
        rules.terrain.heightScale = 1.5;
        rules.caves.aquifers = false;
        rules.biomes.disabledBiomes.add("minecraft:crimson_forest");
        rules.blocks.replacements.put("minecraft:netherrack", "minecraft:blackstone");
        WorldDimensions dimensions = Worlds.withRules(Worlds.custom(), LevelStem.NETHER, rules);

        // The summary must name the nether with its generator class, so the saved world already
        // used the custom generator.
        String summary = LevelCreation.create(gameDir, "Kept", Worlds.SEED, dimensions, Worlds.REGISTRIES);
        assertTrue(summary.contains("== minecraft:the_nether (CustomChunkGenerator)"), summary);

        LevelCreation.LevelData read = LevelCreation.read(gameDir, "Kept");
        assertEquals(Worlds.SEED, read.seed());
        CustomChunkGenerator nether = assertInstanceOf(CustomChunkGenerator.class, read.dimensions().dimensions().get(LevelStem.NETHER).generator());
        // assertEquals, not assertSame: the read-back rules are a separate object and must only
        // compare equal.
        assertEquals(rules, nether.rules());
        assertEquals(rules, assertInstanceOf(RuleBiomeSource.class, nether.getBiomeSource()).rules());
        // The base settings are checked by key, against the generator in the dimensions that were
        // saved.
        assertEquals(((CustomChunkGenerator) WorldDimensionsSupport.generatorFor(dimensions, LevelStem.NETHER)).baseSettings().unwrapKey(),
                nether.baseSettings().unwrapKey());
        assertInstanceOf(NoiseBasedChunkGenerator.class, read.dimensions().dimensions().get(LevelStem.OVERWORLD).generator());
    }
}
