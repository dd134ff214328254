/*
 * Drives the create-world screen through Gui. It checks that the world type button cycles through
 * Custom and that Edit Rules opens the rules editor with each dimension's rules read from the
 * screen's dimensions. It also checks that Save sets a CustomChunkGenerator on a dimension only
 * while its rules differ from the defaults. The generators are read back from the UI state's
 * selected dimensions.
 */
package com.sybelor.client;

import static com.sybelor.client.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sybelor.client.gui.RulesEditorScreen;
import com.sybelor.rules.CustomRules;
import com.sybelor.rules.DimensionSlot;
import com.sybelor.worldgen.CustomChunkGenerator;
import com.sybelor.worldgen.WorldDimensionsSupport;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

import org.junit.jupiter.api.Test;

/** J2, J3, J12: the World tab's world types, opening the rules editor, saving its rules into the world. */
class CreateWorldScreenTest {

    /**
     * Reads the generator of the slot's level stem from the dimensions the screen currently holds,
     * so each assertion sees what Save left there.
     */
    private static ChunkGenerator generator(CreateWorldScreen screen, DimensionSlot slot) {
        return WorldDimensionsSupport.generatorFor(screen.getUiState().getSettings().selectedDimensions(), slot.stem());
    }

    @Test
    void j2CustomIsOfferedAndRelabelsTheCustomizeButton() {
        CreateWorldScreen screen = createWorld("Default");
        List<String> types = new ArrayList<>();
        // Five presses walk the four types and wrap back to Default. Each label is recorded before
        // it is clicked.
        for (int i = 0; i < 5; i++) {
            String type = label("World Type: ");
            types.add(type);
            boolean custom = type.endsWith("Custom");
            // Widget 1 is the button beside the world type. It reads Edit Rules and is active only
            // for Custom; otherwise it reads Customize and is inactive.
            assertEquals(custom ? "Edit Rules" : "Customize", widgets().get(1).getMessage().getString(), type);
            assertEquals(custom, widgets().get(1).active, type);
            click(type);
        }
        assertEquals(List.of("World Type: Default", "World Type: Large Biomes", "World Type: AMPLIFIED", "World Type: Custom",
                "World Type: Default"), types);
        // The loop ends on Default, and clicking the inactive Customize button leaves the same
        // screen shown.
        click("Customize");
        assertSame(screen, screen());
    }

    @Test
    void j3EditRulesOpensTheEditorSeededFromTheDimensions() {
        CreateWorldScreen screen = createWorld("Custom");
        CustomRules nether = CustomRules.defaultsFor(DimensionSlot.NETHER);
        nether.terrain.heightScale = 2.5;
        // Before the editor opens, the Nether stem gets a CustomChunkGenerator built from its
        // current generator with a height scale of 2.5, so the editor must read these rules back.
        screen.getUiState().updateDimensions((registries, dimensions) -> WorldDimensionsSupport.replaceGenerator(dimensions, LevelStem.NETHER,
                CustomChunkGenerator.from(registries, WorldDimensionsSupport.generatorFor(dimensions, LevelStem.NETHER), nether)));
        click("Edit Rules");
        assertInstanceOf(RulesEditorScreen.class, screen());
        // The editor opens on the Overworld tab, which still shows the default.
        assertEquals("Height Scale: 1.00x", label("Height Scale"));
        click("Nether");
        assertEquals("Height Scale: 2.50x", label("Height Scale"));
    }

    @Test
    void j12SaveSwapsGeneratorsAndReopeningShowsTheRules() {
        CreateWorldScreen screen = createWorld("Custom");
        click("Edit Rules");
        // Dragging fully right sets the maximum, 4.0.
        slide("Height Scale", 1);
        click("Save");
        assertSame(screen, screen());
        assertEquals(4.0, assertInstanceOf(CustomChunkGenerator.class, generator(screen, DimensionSlot.OVERWORLD)).rules().terrain.heightScale);
        // Only the Overworld rules were edited, so the Nether and End keep their plain generators.
        assertFalse(generator(screen, DimensionSlot.NETHER) instanceof CustomChunkGenerator);
        assertFalse(generator(screen, DimensionSlot.END) instanceof CustomChunkGenerator);

        click("Edit Rules");
        assertEquals("Height Scale: 4.00x", label("Height Scale"));
        // After Reset Tab the rules are back at the defaults, so Save leaves a plain
        // NoiseBasedChunkGenerator rather than a custom one with default rules.
        click("Reset Tab");
        click("Save");
        ChunkGenerator overworld = generator(screen, DimensionSlot.OVERWORLD);
        assertInstanceOf(NoiseBasedChunkGenerator.class, overworld);
        assertFalse(overworld instanceof CustomChunkGenerator);
        click("Edit Rules");
        assertEquals("Height Scale: 1.00x", label("Height Scale"));
    }
}
