/*
 * Checks the rules editor's tabs and controls through Gui. Every dimension and category tab must
 * show English text, not raw sybelor. keys. Sliders and toggles must update their labels, and
 * hovering the Erosion slider must show its tooltip. Some rules must appear only in some
 * dimensions. Reset Tab must reset one category of one dimension. Closing must ask for
 * confirmation only when there are changes.
 */
package com.sybelor.client;

import static com.sybelor.client.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sybelor.client.gui.RulesEditorScreen;
import com.sybelor.worldgen.CustomChunkGenerator;
import com.sybelor.worldgen.WorldDimensionsSupport;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.level.dimension.LevelStem;

import org.junit.jupiter.api.Test;

/** J4, J5, J6: the rules editor's tabs and controls, Reset Tab, and closing it. */
class RulesEditorTest {
    /**
     * The category tabs, visited in this order within each dimension.
     */
    private static final List<String> CATEGORIES = List.of("Terrain", "Caves", "Biomes", "Vegetation", "Ores", "Structures", "Features", "Blocks");

    @Test
    void j4TabsControlsAndEnglishText() {
        createWorld("Custom");
        click("Edit Rules");
        // Overworld comes last, so the loop leaves the Overworld selected for the checks below.
        for (String dimension : List.of("Nether", "The End", "Overworld")) {
            click(dimension);
            for (String category : CATEGORIES) {
                click(category);
                // Text containing sybelor. would be a translation key drawn as is, with no English
                // string behind it.
                assertTrue(texts().stream().noneMatch(t -> t.contains("sybelor.")), texts()::toString);
                for (AbstractWidget widget : widgets()) {
                    assertFalse(widget.getMessage().getString().contains("sybelor."), widget.getMessage().getString());
                    // A widget may have no tooltip, but any it has must be translated too.
                    assertTrue(widget.getTooltip() == null || !widget.getTooltip().message().getString().startsWith("sybelor."));
                }
            }
        }
        click("Terrain");
        assertEquals("Sea Level: 63", label("Sea Level"));
        slide("Height Scale", 1);
        assertEquals("Height Scale: 4.00x", label("Height Scale"));
        slide("Height Scale", 0);
        // Fraction 0 gives the minimum 0.10x, as fraction 1 gave the maximum 4.00x.
        assertEquals("Height Scale: 0.10x", label("Height Scale"));
        click("Amplified: OFF");
        assertEquals("Amplified: ON", label("Amplified"));
        AbstractWidget slider = widget("Erosion");
        // A frame drawn with the pointer inside the Erosion slider must include its tooltip.
        assertTrue(frame(slider.getX() + 20, slider.getY() + 5).stream().anyMatch(t -> t.text().startsWith("Multiplies the erosion noise")));

        click("Nether");
        // The Nether has its own default sea level of 32, and its height scale is untouched by the
        // Overworld edits.
        assertEquals("Sea Level: 32", label("Sea Level"));
        assertEquals("Height Scale: 1.00x", label("Height Scale"));
        // Amplified is not offered in the Nether, and Sea Level is missing from The End.
        assertTrue(widgets().stream().noneMatch(w -> w.getMessage().getString().startsWith("Amplified")));
        click("The End");
        assertTrue(widgets().stream().noneMatch(w -> w.getMessage().getString().startsWith("Sea Level")));
    }

    @Test
    void j5ResetTabResetsOnlyTheShownCategoryAndDimension() {
        createWorld("Custom");
        click("Edit Rules");
        // Three values are changed: Overworld height, Overworld cave density and Nether height.
        // Reset Tab on Overworld Terrain must undo only the first.
        slide("Height Scale", 1);
        click("Caves");
        slide("Cave Density", 0);
        click("Nether");
        click("Terrain");
        slide("Height Scale", 1);
        click("Overworld");
        click("Reset Tab");
        assertEquals("Height Scale: 1.00x", label("Height Scale"));
        click("Caves");
        // Overworld Caves is a different category, so it keeps 0.00x.
        assertEquals("Cave Density: 0.00x", label("Cave Density"));
        click("Nether");
        click("Terrain");
        // Nether Terrain is a different dimension, so it keeps 4.00x.
        assertEquals("Height Scale: 4.00x", label("Height Scale"));
    }

    @Test
    void j6CancelClosesAtOnceUnlessThereAreChanges() {
        CreateWorldScreen screen = createWorld("Custom");
        click("Edit Rules");
        // With no changes, both Cancel and Escape return straight to the create-world screen.
        click("Cancel");
        assertSame(screen, screen());
        click("Edit Rules");
        key(KeyEvent.ESCAPE);
        assertSame(screen, screen());

        click("Edit Rules");
        click("Amplified: OFF");
        key(KeyEvent.ESCAPE);
        // After a change, Escape asks for confirmation. The dialog's Cancel returns to the editor
        // with the change kept.
        assertInstanceOf(ConfirmScreen.class, screen());
        click("Cancel");
        assertInstanceOf(RulesEditorScreen.class, screen());
        assertEquals("Amplified: ON", label("Amplified"));
        click("Cancel");
        assertInstanceOf(ConfirmScreen.class, screen());
        // Discard closes without saving: the Overworld generator stays plain, and the reopened
        // editor shows the default.
        click("Discard");
        assertSame(screen, screen());
        assertFalse(WorldDimensionsSupport.generatorFor(screen.getUiState().getSettings().selectedDimensions(), LevelStem.OVERWORLD)
                instanceof CustomChunkGenerator);
        click("Edit Rules");
        assertEquals("Amplified: OFF", label("Amplified"));
    }
}
