/*
 * Exercises the editor's Export and Import screens against a temporary game directory. Export
 * saves a named preset to a file and copies it to the clipboard. Import lists preset files newest
 * first and loads a file, clipboard JSON in the older single-ruleset form, and bad JSON. A failed
 * import leaves the rules unchanged.
 */
package com.sybelor.client;

import static com.sybelor.client.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sybelor.client.gui.ImportRulesScreen;
import com.sybelor.client.gui.RulesEditorScreen;
import com.sybelor.rules.DimensionSlot;
import com.sybelor.rules.RulesIO;
import com.sybelor.rules.WorldRules;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import net.minecraft.client.input.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J9, J10: exporting rules to a preset file and the clipboard, importing them back. */
class PresetFilesTest {
    @TempDir
    Path gameDir;

    /**
     * The game directory property is set before each test so presets land in the temp directory.
     * The editor is opened fresh each time.
     */
    @BeforeEach
    void openEditor() {
        System.setProperty("fabric.gameDir", gameDir.toString());
        createWorld("Custom");
        click("Edit Rules");
    }

    @Test
    void j9ExportSavesTheFileAndCopiesTheJson() throws Exception {
        slide("Height Scale", 1);
        click("Export...");
        "Custom".chars().forEach(c -> key(KeyEvent.BACKSPACE));
        type("My/Preset 1");
        click("Save to File");
        // The slash in the name becomes an underscore in the file name, while the saved name keeps
        // "My/Preset 1".
        Path file = gameDir.resolve("config/sybelor/presets/My_Preset 1.json");
        assertTrue(texts().contains("Saved as My_Preset 1.json"));
        WorldRules saved = RulesIO.load(file).getOrThrow();
        assertEquals("My/Preset 1", saved.name);
        assertEquals(4.0, saved.get(DimensionSlot.OVERWORLD).terrain.heightScale);
        click("Copy to Clipboard");
        // The clipboard receives exactly the file's text.
        assertEquals(Files.readString(file), MC.keyboardHandler.getClipboard());
        assertTrue(texts().contains("Copied to the clipboard"));
        click("Done");
        assertInstanceOf(RulesEditorScreen.class, screen());
    }

    @Test
    void j10ImportFilesNewestFirstClipboardLegacyAndBadJson() throws Exception {
        Path presets = RulesIO.presetsDir();
        Files.writeString(presets.resolve("old.json"), "{\"overworld\": {\"terrain\": {\"height_scale\": 3.0}}}");
        // old.json is dated far in the past, so new.json, written afterwards, is newer whatever
        // the clock resolution.
        Files.setLastModifiedTime(presets.resolve("old.json"), FileTime.fromMillis(1_000_000_000_000L));
        Files.writeString(presets.resolve("new.json"), "{\"overworld\": {\"terrain\": {\"height_scale\": 2.0}}}");
        click("Import...");
        // The first two rows name the presets by file name without .json, newest first.
        assertEquals(List.of("new", "old"), widgets().stream().map(w -> w.getMessage().getString()).limit(2).toList());
        click("old");
        assertInstanceOf(RulesEditorScreen.class, screen());
        assertEquals("Height Scale: 3.00x", label("Height Scale"));

        // A ruleset with no dimension keys reads as the Overworld's rules.
        MC.keyboardHandler.setClipboard("{\"name\": \"Flat\", \"terrain\": {\"height_scale\": 0.5}}");
        click("Import...");
        click("Paste from Clipboard");
        assertEquals("Height Scale: 0.50x", label("Height Scale"));

        MC.keyboardHandler.setClipboard("{not json");
        click("Import...");
        click("Paste from Clipboard");
        // Bad JSON keeps the import screen open with an error line. Cancel then returns to the
        // editor, which still holds the previous import's 0.50x.
        assertInstanceOf(ImportRulesScreen.class, screen());
        assertTrue(texts().stream().anyMatch(t -> t.startsWith("Could not import: ")), texts()::toString);
        click("Cancel");
        assertEquals("Height Scale: 0.50x", label("Height Scale"));
    }
}
