/*
 * Shows a scrollable list of saved rule files, with buttons to paste rules from the clipboard,
 * open the presets folder or cancel. Each file button and the clipboard button feed a parse result
 * into importFrom. A successful result goes to the onImported callback and the parent screen
 * returns. A failed one stays on this screen and sets the shared status text, which the render
 * pass then draws. The file list is rebuilt from RulesIO.listPresets each time init runs.
 */
package com.sybelor.client.gui;

import com.sybelor.rules.RulesIO;
import com.sybelor.rules.WorldRules;
import com.mojang.serialization.DataResult;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

/** Lists the user's saved rule files plus a paste-from-clipboard option. */
public class ImportRulesScreen extends Screen {

    /**
     * The list starts this many pixels from the top, below the title drawn at y 10.
     */
    private static final int HEADER = 30;
    /**
     * Height reserved at the bottom for the two button rows and the status line above them.
     */
    private static final int FOOTER = 56;

    private final Screen parent;
    private final Consumer<WorldRules> onImported;

    private Component status = CommonComponents.EMPTY;
    private FileList list;

    public ImportRulesScreen(Screen parent, Consumer<WorldRules> onImported) {
        super(Component.translatable("sybelor.import.title"));
        this.parent = parent;
        this.onImported = onImported;
    }

    @Override
    protected void init() {
        // For a 240-pixel-high screen the list gets 240 - 56 - 30 = 154 pixels starting at y 30,
        // with 22-pixel rows.
        this.list = new FileList(this.minecraft, this.width, this.height - FOOTER - HEADER, HEADER, 22);
        this.addWidget(this.list);
        // The list is filled after it is registered, so every init (including on resize) picks up
        // files added since.
        this.list.reload();

        // For a 400-wide screen (400 - 24) / 2 = 188 is capped to 180, so the two buttons plus a
        // 4-pixel gap stay centred.
        int half = Math.min(180, (this.width - 24) / 2);
        int rowY = this.height - FOOTER + 4;
        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.import.clipboard"),
                b -> importFrom(RulesIO.fromJson(this.minecraft.keyboardHandler.getClipboard())))
                .bounds(this.width / 2 - half - 2, rowY, half, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.open_folder"),
                b -> Util.getPlatform().openFile(RulesIO.presetsDir().toFile()))
                .bounds(this.width / 2 + 2, rowY, half, 20).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.onClose())
                .bounds(this.width / 2 - half - 2, this.height - 26, half * 2 + 4, 20).build());
    }

    /**
     * Both the clipboard button and each file button route here, so success and failure are
     * handled the same way for either source.
     */
    private void importFrom(DataResult<WorldRules> result) {
        Optional<WorldRules> parsed = result.result();
        if (parsed.isPresent()) {
            this.onImported.accept(parsed.get());
            this.minecraft.setScreenAndShow(this.parent);
        } else {
            // If the failed result carries no error, the message falls back to a fixed text.
            String error = result.error().map(e -> e.message()).orElse("unknown error");
            this.status = Component.translatable("sybelor.import.failed", error)
                    .withStyle(s -> s.withColor(0xFF6B6B));
        }
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(this.parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        this.list.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);
        // A set status replaces the empty-list hint; the check compares against the EMPTY constant
        // by reference.
        if (this.status != CommonComponents.EMPTY) {
            graphics.centeredText(this.font, this.status, this.width / 2, this.height - FOOTER - 12, 0xFFFFFFFF);
        } else if (this.list.children().isEmpty()) {
            graphics.centeredText(this.font, Component.translatable("sybelor.import.empty"),
                    this.width / 2, this.height / 2 - 4, 0xFFA0A0A0);
        }
    }

    private class FileList extends ContainerObjectSelectionList<FileList.FileEntry> {

        FileList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        void reload() {
            // Clearing first keeps repeated reloads from duplicating entries.
            this.clearEntries();
            for (Path file : RulesIO.listPresets()) {
                this.addEntry(new FileEntry(file));
            }
        }

        @Override
        public int getRowWidth() {
            return 300;
        }

        @Override
        protected int scrollBarX() {
            // Rows are 300 wide and centred, so their right edge is at centre + 150; the scroll
            // bar sits 5 pixels beyond it.
            return this.width / 2 + 155;
        }

        class FileEntry extends ContainerObjectSelectionList.Entry<FileEntry> {

            private final List<AbstractWidget> widgets = new ArrayList<>();

            FileEntry(Path file) {
                // Only a trailing ".json" is removed, so "hard.json" shows as "hard" while other
                // names appear unchanged.
                String name = file.getFileName().toString().replaceFirst("\\.json$", "");
                // These bounds are placeholders; extractContent moves and resizes the button to
                // the row every frame.
                this.widgets.add(Button.builder(Component.literal(name),
                        b -> importFrom(RulesIO.load(file)))
                        .bounds(0, 0, 300, 20).build());
            }

            @Override
            public List<? extends GuiEventListener> children() {
                return this.widgets;
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return this.widgets;
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                                       float partialTick) {
                // The row position shifts with scrolling, so the single button is re-placed before
                // each draw rather than once at construction.
                AbstractWidget button = this.widgets.get(0);
                button.setX(this.getContentX());
                button.setY(this.getContentY());
                button.setWidth(this.getContentWidth());
                button.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
