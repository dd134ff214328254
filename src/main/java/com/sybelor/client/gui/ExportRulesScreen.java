/*
 * Names a copy of the current WorldRules and sends it either to a preset file through RulesIO.save
 * or to the clipboard as RulesIO's JSON. Both paths use a copy named from the text box. The
 * caller's rules.name changes only after a file save succeeds. A status line reports the last
 * action, and another button opens the preset folder.
 */
package com.sybelor.client.gui;

import com.sybelor.SybeLor;
import com.sybelor.rules.RulesIO;
import com.sybelor.rules.WorldRules;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

/**
 * Save the current rules to a preset file or to the clipboard as JSON.
 */
public class ExportRulesScreen extends Screen {

    private final Screen parent;
    /**
     * The caller's rules; this screen changes only their name, and only after a successful save.
     */
    private final WorldRules rules;

    private EditBox nameBox;
    /**
     * EMPTY means there is nothing to report; it is checked by reference when drawing.
     */
    private Component status = CommonComponents.EMPTY;

    public ExportRulesScreen(Screen parent, WorldRules rules) {
        super(Component.translatable("sybelor.export.title"));
        this.parent = parent;
        this.rules = rules;
    }

    @Override
    protected void init() {
        // Every widget is placed relative to the vertical centre of the screen.
        int centreY = this.height / 2;

        nameBox = new EditBox(this.font, this.width / 2 - 150, centreY - 30, 300, 20,
                Component.translatable("sybelor.export.name"));
        nameBox.setMaxLength(64);
        // Starts with the current name, so saving again reuses it unless the user edits it.
        nameBox.setValue(rules.name);
        this.addWidget(nameBox);
        this.setInitialFocus(nameBox);

        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.export.save"), b -> saveToFile())
                .bounds(this.width / 2 - 150, centreY + 2, 148, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.export.clipboard"), b -> {
                    // Clipboard export leaves rules.name unchanged, unlike saving to a file.
                    this.minecraft.keyboardHandler.setClipboard(RulesIO.toJson(withName()));
                    status = Component.translatable("sybelor.export.copied").withStyle(s -> s.withColor(0x7FDF7F));
                })
                .bounds(this.width / 2 + 2, centreY + 2, 148, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.open_folder"),
                        b -> Util.getPlatform().openFile(RulesIO.presetsDir().toFile()))
                .bounds(this.width / 2 - 150, centreY + 26, 300, 20).build());

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(this.width / 2 - 150, centreY + 54, 300, 20).build());
    }

    /**
     * Works on a copy so the caller's rules are not touched. A blank or whitespace-only box gives
     * "Custom", and any other text is trimmed: "  Caves  " becomes "Caves".
     */
    private WorldRules withName() {
        WorldRules copy = rules.copy();
        copy.name = nameBox.getValue().isBlank() ? "Custom" : nameBox.getValue().trim();
        return copy;
    }

    private void saveToFile() {
        WorldRules named = withName();
        try {
            // The chosen name is also passed as the file name argument; the returned path is used
            // only for its file name in the message.
            Path file = RulesIO.save(named, named.name);
            // Reached only when save did not throw, so a failed save keeps the old name.
            rules.name = named.name;
            status = Component.translatable("sybelor.export.saved", file.getFileName().toString())
                    .withStyle(s -> s.withColor(0x7FDF7F));
        } catch (IOException e) {
            SybeLor.LOGGER.error("Could not export world generation rules", e);
            // String.valueOf turns a null exception message into "null" instead of passing null to
            // the message.
            status = Component.translatable("sybelor.export.failed", String.valueOf(e.getMessage()))
                    .withStyle(s -> s.withColor(0xFF6B6B));
        }
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, this.height / 2 - 60, 0xFFFFFFFF);
        graphics.text(this.font, Component.translatable("sybelor.export.name"),
                this.width / 2 - 150, this.height / 2 - 42, 0xFFA0A0A0, false);
        nameBox.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Reference comparison: any status set by a button is a new component, so it is shown.
        if (status != CommonComponents.EMPTY) {
            graphics.centeredText(this.font, status, this.width / 2, this.height / 2 + 82, 0xFFFFFFFF);
        }
    }
}
