/*
 * Builds overworlds from the Custom preset with changed CustomRules and checks their counts of
 * placed features, blocks, carver starts and structure starts against DEFAULT, a default world.
 * Every world uses Worlds.SEED and REGISTRIES, so DEFAULT and a custom world differ only by their
 * rules, and each changed rule gets its own assertion. The helpers turn count maps into numbers
 * that the assertions compare.
 */
package com.sybelor.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybelor.rules.CustomRules;

import java.util.Map;

import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.LevelCreation;

import org.junit.jupiter.api.Test;

/** J14 to J16: worlds created with decoration, structure and block rules differ from a default one as the rules say. */
class GenerationRulesTest {
    /**
     * Built at class initialisation and shared by all three tests, so the default generation runs
     * once.
     */
    private static final LevelCreation.Generated DEFAULT = Worlds.overworld(Worlds.custom());

    private static LevelCreation.Generated overworld(CustomRules rules) {
        return Worlds.overworld(Worlds.withRules(Worlds.custom(), LevelStem.OVERWORLD, rules));
    }

    /** Structure starts only: the square generated round spawn does not change them, so it is a single chunk. */
    private static Map<String, Integer> structureStarts(CustomRules rules) {
        // Only the overworld stem is generated, with 0 as the last argument where Worlds.overworld
        // passes 2.
        return LevelCreation.generate(LevelStem.OVERWORLD, Worlds.withRules(Worlds.custom(), LevelStem.OVERWORLD, rules).dimensions()
                .get(LevelStem.OVERWORLD), Worlds.SEED, Worlds.REGISTRIES, 0).structureStarts();
    }

    private static int count(Map<String, Integer> counts, String... ids) {
        int sum = 0;
        // A missing id adds 0: {minecraft:dirt=5} with ids dirt and stone sums to 5.
        for (String id : ids) sum += counts.getOrDefault("minecraft:" + id, 0);
        return sum;
    }

    /** Diamond ore blocks per diamond placement. */
    private static double diamondVein(LevelCreation.Generated world) {
        // The double cast keeps the ratio fractional; zero ore_diamond placements give Infinity or
        // NaN here, not an exception.
        return count(world.blocks(), "diamond_ore", "deepslate_diamond_ore") / (double) count(world.placedFeatures(), "ore_diamond");
    }

    @Test
    void j14DensityCarversForcePlacementAndVeinSize() {
        CustomRules rules = new CustomRules();
        rules.vegetation.grassDensity = 0;
        rules.ores.iron = 3;
        rules.caves.carvers = false;
        rules.blocks.forcePlace = true;
        rules.ores.veinSize = 2;
        LevelCreation.Generated custom = overworld(rules);

        // Guards the zero checked next: if the default world had no grass, a count of 0 would
        // prove nothing.
        assertTrue(count(DEFAULT.placedFeatures(), "patch_grass") > 0 && count(DEFAULT.blocks(), "short_grass") > 0, DEFAULT.summary());
        assertEquals(0, count(custom.placedFeatures(), "patch_grass") + count(custom.blocks(), "short_grass"), custom.summary());
        assertTrue(count(custom.placedFeatures(), "ore_iron") > 2 * count(DEFAULT.placedFeatures(), "ore_iron"), custom.summary());
        // Likewise the default needs carver starts for the empty map below to show that carvers
        // are off.
        assertFalse(DEFAULT.carverStarts().isEmpty());
        assertEquals(Map.of(), custom.carverStarts());
        // Sugar cane's block predicate wants water beside it; forced, it grows on dry land too.
        assertTrue(count(custom.placedFeatures(), "patch_sugar_cane") > 4 * count(DEFAULT.placedFeatures(), "patch_sugar_cane"), custom.summary());
        // Ore blocks per placement must grow by half: a default of 4 means the custom world needs
        // more than 6.
        assertTrue(diamondVein(custom) > 1.5 * diamondVein(DEFAULT), diamondVein(DEFAULT) + " -> " + diamondVein(custom));
    }

    @Test
    void j15StructuresOffDisabledSetStrongholdsAndFrequency() {
        CustomRules rules = new CustomRules();
        rules.structures.disabledSets.add("minecraft:shipwrecks");
        rules.structures.strongholds = false;
        rules.structures.frequency = 2;
        Map<String, Integer> starts = structureStarts(rules);
        CustomRules off = new CustomRules();
        off.structures.enabled = false;
        Map<String, Integer> none = structureStarts(off);

        // DEFAULT covers a wider square than structureStarts, but as the note on structureStarts
        // says, the square leaves structure starts alone, so the maps compare directly.
        Map<String, Integer> before = DEFAULT.structureStarts();
        assertTrue(count(before, "shipwrecks") > 0 && count(before, "strongholds") > 0, before.toString());
        assertEquals(0, count(starts, "shipwrecks", "strongholds"), starts.toString());
        assertTrue(count(starts, "villages", "ocean_monuments") > 2 * count(before, "villages", "ocean_monuments"), before + " -> " + starts);
        // With structures off no start remains, including sets never listed as disabled.
        assertEquals(Map.of(), none);
    }

    @Test
    void j16DisabledOreAndReplacementInTerrainAndDecoration() {
        CustomRules rules = new CustomRules();
        rules.blocks.disabled.add("minecraft:deepslate_iron_ore");
        rules.blocks.replacements.put("minecraft:dirt", "minecraft:coarse_dirt");
        LevelCreation.Generated custom = overworld(rules);

        // Iron veins in the terrain and iron ore features both give deepslate iron ore; surfaces and trees give dirt.
        assertTrue(count(DEFAULT.blocks(), "deepslate_iron_ore") > 0 && count(DEFAULT.blocks(), "dirt") > 0, DEFAULT.summary());
        // Both feature kinds must still be placed, so the zero block counts next come from the
        // block rules and not from missing features.
        assertTrue(count(custom.placedFeatures(), "ore_iron") > 0 && count(custom.placedFeatures(), "trees_birch", "trees_forest") > 0,
                custom.summary());
        assertEquals(0, count(custom.blocks(), "deepslate_iron_ore", "dirt"), custom.summary());
        // With 1000 dirt blocks in the default world, the custom one needs more than 500 coarse
        // dirt.
        assertTrue(count(custom.blocks(), "coarse_dirt") > count(DEFAULT.blocks(), "dirt") / 2, custom.summary());
    }
}
