/*
 * Edits one IdSetRule by switching entries of the registry that the rule names, which is read from
 * the world-creation context in init. The working state is a copy of the rule's disabled set, and
 * an id counts as enabled when it is not in that set. The search box filters the sorted id list
 * the same way BlockPickerScreen does. A row's button flips that id's membership and relabels
 * itself, while Enable all and Disable all change the set and rebuild the filtered rows. onClose
 * writes a copy back through rule.set, runs onChanged and returns to the parent editor.
 */
package com.sybelor.client.gui;

import com.sybelor.rules.CustomRules;
import com.sybelor.rules.RuleDef;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationContext;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Searchable picker for which entries of a registry an id-set rule
 * applies to. The underlying set semantics are blacklist-style: every
 * entry is enabled unless it appears in the rule's disabled set. Every
 * entry is listed with its ON/OFF state and toggles on click, with an
 * enabled-count summary below; changes are copied back into the rule
 * when the screen closes.
 */
public class IdSelectionScreen extends Screen {

    /**
     * Band above the list for the title and the search box.
     */
    private static final int HEADER = 52;
    /**
     * Band below the list for the three buttons; the summary is drawn 12 pixels above it.
     */
    private static final int FOOTER = 32;

    private final RulesEditorScreen parent;
    private final WorldCreationContext context;
    private final RuleDef.IdSetRule rule;
    private final CustomRules rules;
    private final Runnable onChanged;
    /**
     * Working copy. It may hold ids that the registry does not list; these stay unless Enable all
     * clears the set, and the summary ignores them.
     */
    private final Set<String> disabled;

    /**
     * Empty until init reads the registry.
     */
    private List<String> allIds = List.of();
    private EditBox search;
    private EntryList list;

    public IdSelectionScreen(RulesEditorScreen parent, WorldCreationContext context,
                             RuleDef.IdSetRule rule, CustomRules rules, Runnable onChanged) {
        super(rule.label());
        this.parent = parent;
        this.context = context;
        this.rule = rule;
        this.rules = rules;
        this.onChanged = onChanged;
        // LinkedHashSet keeps the order the rule returned the ids in.
        this.disabled = new LinkedHashSet<>(rule.get(rules));
    }

    @Override
    protected void init() {
        // lookupOrThrow fails at once if the context has no registry for the rule's key.
        Registry<?> registry = context.worldgenLoadContext().lookupOrThrow(rule.registry);
        // Read again on each init, and sorted so rows and Disable all follow a stable order.
        allIds = registry.keySet().stream()
                .map(Identifier::toString)
                .sorted()
                .toList();

        search = new EditBox(this.font, this.width / 2 - 150, 26, 300, 20,
                Component.translatable("sybelor.idset.search"));
        search.setHint(Component.translatable("sybelor.idset.search")
                .withStyle(s -> s.withColor(0x808080)));
        // list is assigned below, before any text can change.
        search.setResponder(text -> list.refresh(text));
        this.addWidget(search);
        this.setInitialFocus(search);

        // The list fills the space between the two bands.
        list = new EntryList(this.minecraft, this.width, this.height - FOOTER - HEADER, HEADER, 22);
        this.addWidget(list);
        list.refresh("");

        // Each of the three buttons gets a third of the usable width, capped at 140. A width of
        // 300 gives min(140, 268 / 3) = 89, so the left button starts at 150 - 89 - 44 - 4 = 13.
        int third = Math.min(140, (this.width - 32) / 3);
        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.idset.enable_all"), b -> {
                    // Clears the whole set, including ids hidden by the current search.
                    disabled.clear();
                    // Refreshing with the current query keeps the filter and rebuilds the rows
                    // with fresh labels.
                    list.refresh(search.getValue());
                })
                .bounds(this.width / 2 - third - third / 2 - 4, this.height - FOOTER + 5, third, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("sybelor.idset.disable_all"), b -> {
                    // Disables every registry id, not only the rows that are shown.
                    disabled.addAll(allIds);
                    list.refresh(search.getValue());
                })
                .bounds(this.width / 2 - third / 2, this.height - FOOTER + 5, third, 20).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(this.width / 2 + third / 2 + 4, this.height - FOOTER + 5, third, 20).build());
    }

    @Override
    public void onClose() {
        // A fresh set is stored, so the rule and this screen do not share one set.
        rule.set(rules, new LinkedHashSet<>(disabled));
        onChanged.run();
        this.minecraft.setScreenAndShow(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        list.extractRenderState(graphics, mouseX, mouseY, partialTick);
        search.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);
        // Counts the listed ids that are not disabled, recomputed every frame: 60 ids with 5
        // disabled gives 55 of 60.
        graphics.centeredText(this.font, Component.translatable("sybelor.idset.summary",
                        allIds.size() - allIds.stream().filter(disabled::contains).count(), allIds.size()),
                this.width / 2, this.height - FOOTER - 12, 0xFFA0A0A0);
    }

    private class EntryList extends ContainerObjectSelectionList<EntryList.IdEntry> {

        EntryList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        /**
         * Same filter as the block picker. New entries read their ON/OFF label from the current
         * set.
         */
        void refresh(String query) {
            this.clearEntries();
            String needle = query.trim().toLowerCase(Locale.ROOT);
            for (String id : allIds) {
                if (!needle.isEmpty() && !id.toLowerCase(Locale.ROOT).contains(needle)) {
                    continue;
                }
                this.addEntry(new IdEntry(id));
            }
            this.setScrollAmount(0);
        }

        @Override
        public int getRowWidth() {
            return 300;
        }

        @Override
        protected int scrollBarX() {
            return this.width / 2 + 155;
        }

        class IdEntry extends ContainerObjectSelectionList.Entry<IdEntry> {

            private final List<AbstractWidget> widgets = new ArrayList<>();

            IdEntry(String id) {
                widgets.add(Button.builder(label(id), b -> {
                            // remove returns false when the id was enabled, so it is then added;
                            // one click always flips the state.
                            if (!disabled.remove(id)) {
                                disabled.add(id);
                            }
                            // Relabels just this button instead of rebuilding the list, so the
                            // scroll position stays.
                            b.setMessage(label(id));
                        })
                        .bounds(0, 0, 300, 20).build());
            }

            /**
             * The label is the id followed by a green ON or a red OFF, read from the set when it
             * is called.
             */
            private Component label(String id) {
                boolean on = !disabled.contains(id);
                return Component.literal(id).append(": ")
                        .append((on ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF).copy()
                                .withStyle(s -> s.withColor(on ? 0x7FDF7F : 0xDF7F7F)));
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
                // Same per-frame layout as the other lists: the button takes the row's current
                // position and width.
                AbstractWidget widget = widgets.get(0);
                widget.setX(getContentX());
                widget.setY(getContentY());
                widget.setWidth(getContentWidth());
                widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
