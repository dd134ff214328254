/*
 * Generates a default overworld and rule-changed ones from the Custom preset and scans their
 * chunks block by block. waterTopAndCaves gives the highest y layer holding more than 8 water
 * blocks over all chunks and the number of air or water blocks below y 0; the first test uses
 * both, along with bedrock and biome counts, and the second checks a single-biome world.
 */
package com.sybelor.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybelor.rules.CustomRules;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.LevelCreation;

import org.junit.jupiter.api.Test;

/** J13: a world generated with changed terrain, cave and biome rules differs from a default one as the rules say. */
class WorldRulesTest {
    private static final LevelCreation.Generated DEFAULT = Worlds.overworld(Worlds.custom());

    /** The highest layer with more than 8 water blocks (springs are single ones), and the non-solid blocks below y 0 that no carver made. */
    private static int[] waterTopAndCaves(LevelCreation.Generated world) {
        int top = Integer.MIN_VALUE;
        int caves = 0;
        // Counts are keyed by y only, so a layer's total adds up over all chunks before the
        // threshold of 8 applies.
        Map<Integer, Integer> water = new java.util.HashMap<>();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (ChunkAccess chunk : world.chunks()) {
            for (int y = chunk.getMinY(); y <= chunk.getMaxY(); y++) {
                // Each i is one column: x offset i & 15, z offset i >> 4, so i 37 is column (5,
                // 2).
                for (int i = 0; i < 256; i++) {
                    var state = chunk.getBlockState(pos.set(chunk.getPos().getMinBlockX() + (i & 15), y, chunk.getPos().getMinBlockZ() + (i >> 4)));
                    // merge returns the new count, so top rises to y once that layer's ninth water
                    // block is seen.
                    if (state.is(Blocks.WATER) && water.merge(y, 1, Integer::sum) > 8) top = Math.max(top, y);
                    // Water counts too, so flooded openings below 0 are included.
                    if (y < 0 && (state.is(Blocks.AIR) || state.is(Blocks.WATER))) caves++;
                }
            }
        }
        return new int[] {top, caves};
    }

    @Test
    void seaLevelCavesBedrockAndDisabledBiome() {
        // The biome with the largest count in the default world is the one disabled.
        String common = Collections.max(DEFAULT.biomes().entrySet(), Map.Entry.comparingByValue()).getKey();
        CustomRules rules = new CustomRules();
        rules.terrain.seaLevel = 100;
        rules.caves.noiseCaves = false;
        rules.terrain.flatBedrock = true;
        rules.biomes.disabledBiomes.add(common);
        LevelCreation.Generated custom = Worlds.overworld(Worlds.withRules(Worlds.custom(), LevelStem.OVERWORLD, rules));

        int[] before = waterTopAndCaves(DEFAULT);
        int[] after = waterTopAndCaves(custom);
        assertTrue(before[0] < 63, "default water tops out below sea level 63: " + before[0]);
        // The top water layer sits one below the sea level value: 100 gives 99.
        assertEquals(99, after[0]);
        // A default of 8000 openings, for example, lets the custom world have at most 1999.
        assertTrue(before[1] > 2000 && after[1] < before[1] / 4, "noise caves below y 0: " + before[1] + " -> " + after[1]);
        // One bedrock block per column: 256 per chunk.
        int floor = 256 * custom.chunks().size();
        assertTrue(DEFAULT.bedrock() > floor, "rough bedrock: " + DEFAULT.bedrock());
        // Flat bedrock must give exactly that one layer; the default's rough bedrock has more.
        assertEquals(floor, custom.bedrock());
        assertFalse(custom.biomes().containsKey(common), common + " still generated: " + custom.biomes());
    }

    @Test
    void singleBiomeEverywhere() {
        CustomRules rules = new CustomRules();
        rules.biomes.singleBiome = java.util.Optional.of("minecraft:desert");
        LevelCreation.Generated custom = Worlds.overworld(Worlds.withRules(Worlds.custom(), LevelStem.OVERWORLD, rules));
        assertEquals(Set.of("minecraft:desert"), custom.biomes().keySet());
        // Sand must cover more than half the columns, averaged over all chunks.
        assertTrue(custom.blocks().getOrDefault("minecraft:sand", 0) > 256 * custom.chunks().size() / 2, "desert surface: " + custom.blocks());
    }
}
