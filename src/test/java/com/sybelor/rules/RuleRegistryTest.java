/*
 * Tests RuleRegistry's definitions. Slider fractions map linearly onto a rule's range and snap to
 * its step, and toSliderValue maps back. resetCategory restores only one category of one
 * dimension, using that dimension's defaults.
 */
package com.sybelor.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rule definitions the editor's controls go through. */
class RuleRegistryTest {

    /**
     * Finds the definition by id and casts it to the expected kind. An unknown id makes
     * orElseThrow fail, and a wrong kind makes the cast fail.
     */
    private static <T extends RuleDef<?>> T rule(String id, Class<T> type) {
        return type.cast(RuleRegistry.all().stream().filter(r -> r.id.equals(id)).findFirst().orElseThrow());
    }

    @Test
    void slidersMapOntoTheRangeAndSnap() {
        CustomRules rules = CustomRules.defaults();
        RuleDef.DoubleRule height = rule("terrain.height_scale", RuleDef.DoubleRule.class);
        height.setFromSlider(rules, 0.5);
        // 0.1 + 0.5 * 3.9 = 2.05, already on the 0.05 grid
        assertEquals(2.05, rules.terrain.heightScale, 1e-9);
        height.setFromSlider(rules, 0.013);
        // 0.1 + 0.013 * 3.9 = 0.1507, which snaps to the nearest 0.05, giving 0.15.
        assertEquals(0.15, rules.terrain.heightScale, 1e-9);
        assertEquals((0.15 - 0.1) / 3.9, height.toSliderValue(rules), 1e-9);

        RuleDef.IntRule sea = rule("terrain.sea_level", RuleDef.IntRule.class);
        sea.setFromSlider(rules, 1.0);
        assertEquals(200, rules.terrain.seaLevel);
        sea.setFromSlider(rules, 0.5);
        // The sea level range is -64 to 200, so -64 + 0.5 * 264 = 68.
        assertEquals(68, rules.terrain.seaLevel);
        // Mapping back: (68 + 64) / 264 = 0.5.
        assertEquals(0.5, sea.toSliderValue(rules), 1e-9);
    }

    @Test
    void resetTouchesOnlyTheCategoryInThatDimension() {
        WorldRules rules = WorldRules.defaults();
        CustomRules nether = rules.get(DimensionSlot.NETHER);
        nether.terrain.seaLevel = 100;
        nether.terrain.erosion = 2.0;
        nether.caves.caveDensity = 0.5;
        rules.get(DimensionSlot.OVERWORLD).terrain.seaLevel = 100;

        // The Nether defaults apply, so the sea level goes back to 32, not the Overworld's 63.
        RuleRegistry.resetCategory(nether, RuleCategory.TERRAIN, DimensionSlot.NETHER);

        assertEquals(32, nether.terrain.seaLevel);
        assertEquals(1.0, nether.terrain.erosion);
        assertEquals(0.5, nether.caves.caveDensity);
        assertEquals(100, rules.get(DimensionSlot.OVERWORLD).terrain.seaLevel);
        // The End's terrain category has no sea level rule.
        assertTrue(RuleRegistry.forCategory(RuleCategory.TERRAIN, DimensionSlot.END).stream()
                .noneMatch(r -> r.id.equals("terrain.sea_level")));
    }
}
