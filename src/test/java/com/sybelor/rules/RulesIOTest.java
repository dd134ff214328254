/*
 * Tests RulesIO's JSON and preset file handling. A round trip must keep all three dimensions. The
 * older form without dimension keys must read as Overworld rules, and left-out sections must come
 * from fresh defaults. Malformed input must give an error result, and out-of-range values must be
 * clamped. Saved presets must get sanitized file names and be listed newest first.
 */
package com.sybelor.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.DataResult;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Export and import of rule files (J9, J10) through RulesIO. */
class RulesIOTest {

    @Test
    void everyDimensionSurvivesARoundTrip() {
        WorldRules rules = WorldRules.defaults();
        rules.name = "Islands";
        rules.get(DimensionSlot.OVERWORLD).terrain.heightScale = 2.5;
        rules.get(DimensionSlot.OVERWORLD).blocks.replacements.put("minecraft:stone", "minecraft:andesite");
        rules.get(DimensionSlot.NETHER).caves.lavaLevel = 10;
        rules.get(DimensionSlot.END).biomes.disabledBiomes = Set.of("minecraft:end_barrens");
        rules.get(DimensionSlot.END).biomes.singleBiome = java.util.Optional.of("minecraft:the_end");

        // getOrThrow throws if either step yields an error result.
        WorldRules read = RulesIO.fromJson(RulesIO.toJson(rules)).getOrThrow();

        // Equality covers every dimension, including replacements, the disabled set and the single
        // biome.
        assertEquals(rules, read);
        assertEquals(10, read.get(DimensionSlot.NETHER).caves.lavaLevel);
    }

    @Test
    void theOlderSingleRulesetReadsAsTheOverworld() {
        // The name and terrain sit at the top level with no dimension key.
        WorldRules read = RulesIO.fromJson("{\"name\": \"Old\", \"terrain\": {\"sea_level\": 80}}").getOrThrow();

        assertEquals("Old", read.name);
        assertEquals(80, read.get(DimensionSlot.OVERWORLD).terrain.seaLevel);
        assertTrue(read.isDefault(DimensionSlot.NETHER));
        assertTrue(read.isDefault(DimensionSlot.END));
    }

    @Test
    void editsToALeftOutSectionDoNotReachTheNextImport() {
        // The first import's rules are edited, including the Nether, which its JSON left out. A
        // second identical import must still equal fresh defaults, so no default instance is
        // shared.
        WorldRules first = RulesIO.fromJson("{\"overworld\": {}}").getOrThrow();
        first.get(DimensionSlot.OVERWORLD).caves.caveSize = 2.0;
        first.get(DimensionSlot.NETHER).terrain.heightScale = 3.0;

        assertEquals(WorldRules.defaults(), RulesIO.fromJson("{\"overworld\": {}}").getOrThrow());
    }

    @Test
    void badInputIsAnErrorAndOutOfRangeValuesAreClamped() {
        DataResult<WorldRules> notJson = RulesIO.fromJson("{ this is not json");
        assertTrue(notJson.error().isPresent());
        assertTrue(notJson.error().get().message().startsWith("Not valid JSON"));
        // Valid JSON that is an array, not an object, is an error too.
        assertTrue(RulesIO.fromJson("[1, 2]").error().isPresent());

        WorldRules read = RulesIO.fromJson("{\"overworld\": {\"terrain\": {\"height_scale\": 99.0, \"sea_level\": -500},"
                + " \"caves\": {\"cave_density\": 1.234}}}").getOrThrow();
        CustomRules overworld = read.get(DimensionSlot.OVERWORLD);
        // 99.0 is cut to the 4.0 maximum, -500 rises to -64, and a cave density of 1.234 reads as
        // 1.25.
        assertEquals(4.0, overworld.terrain.heightScale, 1e-9);
        assertEquals(-64, overworld.terrain.seaLevel);
        assertEquals(1.25, overworld.caves.caveDensity, 1e-9);
    }

    @Test
    void presetsAreSavedUnderCleanNamesAndListedNewestFirst(@TempDir Path gameDir) throws Exception {
        System.setProperty("fabric.gameDir", gameDir.toString());
        try {
            Path older = RulesIO.save(WorldRules.defaults(), "../up one");
            Path newer = RulesIO.save(WorldRules.defaults(), "  ");
            // The times are set explicitly, so the listing order does not depend on how fast the
            // two writes happened.
            Files.setLastModifiedTime(older, FileTime.fromMillis(1_000));
            Files.setLastModifiedTime(newer, FileTime.fromMillis(2_000));

            Path presets = gameDir.resolve("config").resolve("sybelor").resolve("presets");
            // Each of the characters ".", "." and "/" in "../up one" becomes an underscore, and
            // the space stays.
            assertEquals(presets.resolve("___up one.json"), older);
            // A blank name saves as custom.json.
            assertEquals(presets.resolve("custom.json"), newer);
            assertEquals(List.of(newer, older), RulesIO.listPresets());
            assertEquals(WorldRules.defaults(), RulesIO.load(older).getOrThrow());
        } finally {
            // Cleared in finally, so later tests in the same JVM do not save into this directory.
            System.clearProperty("fabric.gameDir");
        }
    }
}
