/*
 * Edits a map from source block id to replacement block id. It works on an ordered copy of
 * rules.blocks.replacements, so nothing reaches the rules until the screen closes. Adding opens a
 * BlockPickerScreen for the source, and its callback opens a second picker for the target. That
 * second callback stores the pair and comes back here. Both pickers have this screen as their
 * parent, so cancelling at either step returns here without a change. Clicking a row deletes its
 * pair and Clear empties the map. onClose writes a fresh copy into the rules, runs onChanged and
 * returns to parent.
 */
package com.sybelor.client.gui;

import com.sybelor.rules.CustomRules;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

/**
 * Editor for block replacement pairs. Add flow walks through the
 * block picker twice (from, then to); clicking a pair removes it.
 * Replacements are copied back into the rules when the screen closes.
 */
public class BlockReplacementScreen extends Screen {

    /**
     * Band above the list for the title.
     */
    private static final int HEADER = 30;
    /**
     * Band below the list for two rows of buttons, at offsets 4 and 30.
     */
    private static final int FOOTER = 56;

    private final Screen parent;
    private final CustomRules rules;
    private final Runnable onChanged;
    /**
     * Working copy; the rules see edits only when onClose assigns it back.
     */
    private final Map<String, String> replacements;

    private PairList list;

    public BlockReplacementScreen(Screen parent, CustomRules rules, Runnable onChanged) {
        super(Component.translatable("sybelor.blocks.replacements.title"));
        this.parent = parent;
        this.rules = rules;
        this.onChanged = onChanged;
        // LinkedHashMap keeps insertion order, so rows show pairs in the order they were added.
        this.replacements = new LinkedHashMap<>(rules.blocks.replacements);
    }

    @Override
    protected void init() {
        list = new PairList(this.minecraft, this.width, this.height - FOOTER - HEADER, HEADER, 22);
        this.addWidget(list);
        // init runs again whenever this screen is shown, including after the pickers, so the list
        // is rebuilt from the current map.
        list.reload();

        // Each top button gets half the usable width, capped at 180: a width of 300 gives min(180,
        // 276 / 2) = 138, and Done then spans 138 * 2 + 4 = 280.
        int half = Math.min(180, (this.width - 24) / 2);
        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.blocks.replacements.add"),
                        b -> beginAdd())
                .bounds(this.width / 2 - half - 2, this.height - FOOTER + 4, half, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.blocks.replacements.clear"),
                        b -> {
                            // Clears only the working copy; the rules stay as they were until
                            // close.
                            replacements.clear();
                            list.reload();
                        })
                .bounds(this.width / 2 + 2, this.height - FOOTER + 4, half, 20).build());

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(this.width / 2 - half - 2, this.height - FOOTER + 30, half * 2 + 4, 20).build());
    }

    /**
     * Two nested pickers run in sequence: the first callback captures from and opens the second,
     * and the second callback sees both ids.
     */
    private void beginAdd() {
        this.minecraft.setScreenAndShow(new BlockPickerScreen(this,
                Component.translatable("sybelor.blocks.replacements.pick_from"), from ->
                this.minecraft.setScreenAndShow(new BlockPickerScreen(this,
                        Component.translatable("sybelor.blocks.replacements.pick_to"), to -> {
                            // Picking the same block twice stores nothing. put replaces any
                            // earlier target for that source, so each source keeps one target.
                            if (!from.equals(to)) {
                                replacements.put(from, to);
                            }
                            // Comes back here even when no pair was stored, which also refreshes
                            // the list through init.
                            this.minecraft.setScreenAndShow(this);
                        }))));
    }

    @Override
    public void onClose() {
        // A new map is assigned, so the rules and this screen do not share one map.
        rules.blocks.replacements = new LinkedHashMap<>(replacements);
        // Runs on every close, even when nothing was edited.
        onChanged.run();
        this.minecraft.setScreenAndShow(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        list.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);
        // Placeholder text shown while there are no pairs.
        if (replacements.isEmpty()) {
            graphics.centeredText(this.font,
                    Component.translatable("sybelor.blocks.replacements.empty"),
                    this.width / 2, this.height / 2 - 4, 0xFFA0A0A0);
        }
    }

    private class PairList extends ContainerObjectSelectionList<PairList.PairEntry> {

        PairList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        /**
         * Rebuilds the rows in the map's insertion order; called after every removal or clear.
         */
        void reload() {
            this.clearEntries();
            replacements.forEach((from, to) -> this.addEntry(new PairEntry(from, to)));
        }

        @Override
        public int getRowWidth() {
            return 320;
        }

        @Override
        protected int scrollBarX() {
            // Scroll bar 5 pixels right of the centred 320-pixel row (160 + 5).
            return this.width / 2 + 165;
        }

        class PairEntry extends ContainerObjectSelectionList.Entry<PairEntry> {

            private final List<AbstractWidget> widgets = new ArrayList<>();

            PairEntry(String from, String to) {
                // The source and target are passed as arguments to the translated label. A click
                // removes the pair by its source key and reloads, which throws this row away.
                widgets.add(Button.builder(
                                Component.translatable("sybelor.blocks.replacements.entry", from, to),
                                b -> {
                                    replacements.remove(from);
                                    reload();
                                })
                        .bounds(0, 0, 320, 20).build());
            }

            @Override
            public List<? extends GuiEventListener> children() {
                return widgets;
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return widgets;
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
                // Same per-frame layout as the picker rows: the single button takes the row's
                // current position and width.
                AbstractWidget widget = widgets.get(0);
                widget.setX(getContentX());
                widget.setY(getContentY());
                widget.setWidth(getContentWidth());
                widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
