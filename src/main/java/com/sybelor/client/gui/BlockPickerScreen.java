/*
 * Lets the user pick one block id from the whole block registry, narrowed by a case-insensitive
 * substring search. The ids are read and sorted once in the constructor. Each call to init builds
 * the search box, the list and the cancel button, and every keystroke rebuilds the list from that
 * sorted copy. Clicking a row only passes its id to the callback, so the callback must switch
 * screens itself. Cancel returns to the parent without calling the callback.
 */
package com.sybelor.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Searchable block picker. Built as a standalone screen (own header,
 * search box, list, and cancel button); the chosen block id is handed
 * to the callback, which decides where to go next.
 */
public class BlockPickerScreen extends Screen {

    /**
     * Height in pixels kept above the list for the title and the search box at y 26; the list
     * starts at this y.
     */
    private static final int HEADER = 52;
    /**
     * Band below the list for the cancel button, which sits 5 pixels into it.
     */
    private static final int FOOTER = 32;

    private final Screen parent;
    private final Consumer<String> onPicked;
    private final List<String> allIds;

    private EditBox search;
    private BlockList list;

    public BlockPickerScreen(Screen parent, Component title, Consumer<String> onPicked) {
        super(title);
        this.parent = parent;
        this.onPicked = onPicked;
        // Sorted string ids are read once here, so a search only filters this list instead of
        // reading the registry on each keystroke.
        this.allIds = BuiltInRegistries.BLOCK.keySet().stream()
                .map(Identifier::toString)
                .sorted()
                .toList();
    }

    @Override
    protected void init() {
        search = new EditBox(this.font, this.width / 2 - 150, 26, 300, 20,
                Component.translatable("sybelor.idset.search"));
        search.setHint(Component.translatable("sybelor.idset.search")
                .withStyle(s -> s.withColor(0x808080)));
        // The responder uses list, which is assigned a few lines below; no text is set on the box
        // before then, so it never sees a null list.
        search.setResponder(text -> list.refresh(text));
        this.addWidget(search);
        this.setInitialFocus(search);

        // The list height is the screen height minus both bands: a 240-pixel screen gives 240 - 32
        // - 52 = 156 pixels, about seven 22-pixel rows.
        list = new BlockList(this.minecraft, this.width, this.height - FOOTER - HEADER, HEADER, 22);
        this.addWidget(list);
        // Fills the list with every id before anything is typed.
        list.refresh("");

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> onClose())
                .bounds(this.width / 2 - 100, this.height - FOOTER + 5, 200, 20).build());
    }

    /**
     * Only forwards the id; whether this screen stays open is up to the callback.
     */
    private void pick(String id) {
        onPicked.accept(id);
    }

    @Override
    public void onClose() {
        // Cancel and Escape both lead here and return to parent without reporting a pick.
        this.minecraft.setScreenAndShow(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The list and search box were added with addWidget, not addRenderableWidget, so they are
        // drawn here by hand, the search box after the list.
        list.extractRenderState(graphics, mouseX, mouseY, partialTick);
        search.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);
    }

    private class BlockList extends ContainerObjectSelectionList<BlockList.BlockEntry> {

        BlockList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        /**
         * Keeps the ids that contain the trimmed, lower-cased query, and keeps all of them when
         * the query is blank; "  Stone " becomes "stone" and matches "minecraft:cobblestone". The
         * scroll reset keeps the view from pointing past a shorter list.
         */
        void refresh(String query) {
            this.clearEntries();
            String needle = query.trim().toLowerCase(Locale.ROOT);
            for (String id : allIds) {
                if (!needle.isEmpty() && !id.toLowerCase(Locale.ROOT).contains(needle)) {
                    continue;
                }
                this.addEntry(new BlockEntry(id));
            }
            this.setScrollAmount(0);
        }

        @Override
        public int getRowWidth() {
            // Matches the 300-pixel width of the search box and the buttons.
            return 300;
        }

        @Override
        protected int scrollBarX() {
            // Puts the scroll bar 5 pixels right of the centred 300-pixel row (150 + 5).
            return this.width / 2 + 155;
        }

        class BlockEntry extends ContainerObjectSelectionList.Entry<BlockEntry> {

            private final List<AbstractWidget> widgets = new ArrayList<>();

            /**
             * One button per row; its bounds are placeholders, because extractContent moves and
             * resizes it each frame.
             */
            BlockEntry(String id) {
                widgets.add(Button.builder(Component.literal(id),
                        b -> pick(id))
                        .bounds(0, 0, 300, 20).build());
            }

            @Override
            public List<? extends GuiEventListener> children() {
                // Returning the button as a child sends clicks and focus to it.
                return widgets;
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return widgets;
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
                // Position and width come from the row's current content box, so the button
                // follows scrolling.
                AbstractWidget widget = widgets.get(0);
                widget.setX(getContentX());
                widget.setY(getContentY());
                widget.setWidth(getContentWidth());
                widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
