/*
 * Walks the rules editor's Biomes and Blocks tabs. The disabled-biome picker is checked for its
 * search, per-id toggles, Disable All and Enable All, and its enabled count. An imported preset
 * naming an id the registry lacks is also checked. Last, the block replacement list is filled
 * through two pickers opened one after the other.
 */
package com.sybelor.client;

import static com.sybelor.client.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sybelor.client.gui.IdSelectionScreen;
import com.sybelor.client.gui.RulesEditorScreen;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;

import org.junit.jupiter.api.Test;

/** J7, J8: the disabled-id sets and the block replacement pairs. */
class IdSetAndBlocksTest {

    @Test
    void j7IdSetSearchToggleAllSummaryAndDone() {
        // The expected total comes from a fresh vanilla registry lookup, the same kind createWorld
        // builds the screen from.
        int biomes = VanillaRegistries.createLookup().lookupOrThrow(Registries.BIOME).keySet().size();
        createWorld("Custom");
        click("Edit Rules");
        click("Biomes");
        // The button text carries the summary, which reads None disabled while nothing is
        // disabled.
        click("Disabled Biomes: None disabled");
        assertInstanceOf(IdSelectionScreen.class, screen());
        assertTrue(texts().contains(biomes + " of " + biomes + " enabled"));
        // Typing goes into the search box. Every id row left, the ones starting with minecraft:,
        // must contain the text.
        type("forest");
        assertTrue(widgets().stream().filter(w -> w.getMessage().getString().startsWith("minecraft:"))
                .allMatch(w -> w.getMessage().getString().contains("forest")));
        // Turning forest OFF disables it, so the enabled count drops by one.
        click("minecraft:forest: ON");
        assertEquals("minecraft:forest: OFF", label("minecraft:forest:"));
        assertTrue(texts().contains(biomes - 1 + " of " + biomes + " enabled"));
        // With the forest search still typed, Disable All still brings the count to 0 of all
        // biomes, not only the filtered ones.
        click("Disable All");
        assertTrue(texts().contains("0 of " + biomes + " enabled"));
        click("Enable All");
        assertTrue(texts().contains(biomes + " of " + biomes + " enabled"));
        // Forest is turned off again, so Done returns exactly one disabled id to the editor.
        click("minecraft:forest: ON");
        click("Done");
        assertInstanceOf(RulesEditorScreen.class, screen());
        assertEquals("Disabled Biomes: 1 disabled", label("Disabled Biomes"));

        // An imported preset can hold ids this registry lacks: they do not count against the listed ones.
        MC.keyboardHandler.setClipboard("{\"overworld\": {\"biomes\": {\"disabled_biomes\": [\"othermod:gone\", \"minecraft:forest\"]}}}");
        click("Import...");
        click("Paste from Clipboard");
        click("Disabled Biomes: 2 disabled");
        assertTrue(texts().contains(biomes - 1 + " of " + biomes + " enabled"), texts()::toString);
    }

    @Test
    void j8BlockReplacementsThroughTwoPickers() {
        createWorld("Custom");
        click("Edit Rules");
        click("Blocks");
        click("Block Replacements: None");
        // Each call runs both pickers. Rows then show each pair as full ids joined by an arrow.
        addPair("stone", "sand");
        addPair("dirt", "gravel");
        assertTrue(texts().containsAll(java.util.List.of("minecraft:stone → minecraft:sand", "minecraft:dirt → minecraft:gravel")));
        // Clicking a pair's row removes that pair alone.
        click("minecraft:dirt → minecraft:gravel");
        assertFalse(texts().contains("minecraft:dirt → minecraft:gravel"));
        click("Clear All");
        assertFalse(texts().contains("minecraft:stone → minecraft:sand"));
        addPair("stone", "sand");
        // After Clear All and one pair added again, the editor's summary reads 1 defined.
        click("Done");
        assertInstanceOf(RulesEditorScreen.class, screen());
        assertEquals("Block Replacements: 1 defined", label("Block Replacements"));
    }

    /** Add Replacement, then in each picker search and click the block. */
    private static void addPair(String from, String to) {
        click("Add Replacement");
        // The title tells which side of the pair is being chosen. Picking a block moves straight
        // to the second picker.
        assertEquals("Pick the block to replace", screen().getTitle().getString());
        type(from);
        for (AbstractWidget row : widgets()) {
            // Every id row left after the search must contain the typed text.
            if (row.getMessage().getString().startsWith("minecraft:")) assertTrue(row.getMessage().getString().contains(from));
        }
        click("minecraft:" + from);
        assertEquals("Pick the block to put in its place", screen().getTitle().getString());
        type(to);
        click("minecraft:" + to);
    }
}
