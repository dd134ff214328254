/*
 * Edits per-dimension world rules through a row of dimension tabs, a category column, a scrolling
 * list of controls built from the rule registry, and a preview panel on the right. Every control
 * reaches its rules through activeRules(), which reads the selected dimension when called. The
 * Generate button starts a background PreviewTask, and renderPreview polls it each frame, picks up
 * its result or error once, then clears it. Save rewrites the parent screen's world dimensions
 * with generators built from the working rules. Cancel compares the working rules with the
 * snapshot and asks for confirmation only when they differ.
 */
package com.sybelor.client.gui;

import com.sybelor.client.preview.PreviewData;
import com.sybelor.client.preview.PreviewGenerator;
import com.sybelor.client.preview.PreviewRenderer;
import com.sybelor.client.preview.PreviewTask;
import com.sybelor.rules.CustomRules;
import com.sybelor.rules.DimensionSlot;
import com.sybelor.rules.RuleCategory;
import com.sybelor.rules.RuleDef;
import com.sybelor.rules.RuleRegistry;
import com.sybelor.rules.WorldRules;
import com.sybelor.worldgen.CustomChunkGenerator;
import com.sybelor.worldgen.WorldDimensionsSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationContext;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomSupport;
import net.minecraft.world.level.levelgen.WorldDimensions;

/**
 * The rules editor. Every control edits a working copy of the {@link WorldRules} right away.
 * On Save, generators built from the working rules are pushed back into the world being
 * created by the parent {@code CreateWorldScreen}.
 */
public class RulesEditorScreen extends Screen {

    /**
     * Y of the dimension tab row. HEADER is the top edge of the tabs, the list and the preview.
     * FOOTER is the height kept free at the bottom for the two button rows.
     */
    private static final int DIMENSION_ROW_Y = 20;
    private static final int HEADER = 46;
    private static final int FOOTER = 56;
    /**
     * Width of the category column; the rule list starts 16 px to its right.
     */
    private static final int TAB_WIDTH = 92;

    /**
     * Each list row is 25 px tall while its widget is 20 tall, which leaves a gap between rows.
     */
    private static final int ITEM_HEIGHT = 25;

    /** Preview panel outline and fill. */
    private static final int PANEL_BORDER = 0xFF6E6E6E;
    private static final int PANEL_FILL = 0xC0101015;

    /** Milliseconds for the preview to spin one full turn. */
    private static final float SPIN_PERIOD_MS = 12_000f;

    /**
     * Returned to on save or discard; save also pushes the new dimensions into its UI state.
     */
    private final CreateWorldScreen parent;
    /**
     * Supplies the selected world dimensions and the worldgen load context, used by the preview
     * and the id selection screen.
     */
    private final WorldCreationContext context;

    /** Snapshot taken on open, used to detect and discard unsaved changes. */
    private final WorldRules original;

    /** The rules being edited. All edits land here. */
    private final WorldRules working;

    /**
     * Current selection; changing either one rebuilds the rule list.
     */
    private DimensionSlot dimension = DimensionSlot.OVERWORLD;
    private RuleCategory category = RuleCategory.TERRAIN;

    /**
     * Created in init, so the reload calls made from callbacks rely on init having run.
     */
    private RuleList list;
    /**
     * Index i holds the tab for DimensionSlot.values()[i]; selectDimension depends on this
     * matching order.
     */
    private final List<Button> dimensionButtons = new ArrayList<>();
    private final TabColumn tabColumn = new TabColumn(TAB_WIDTH, this::selectCategory);

    private final PreviewRenderer previewRenderer = new PreviewRenderer();
    /**
     * Non-null while a preview runs, and until renderPreview picks up its result or error.
     */
    private PreviewTask previewTask;
    /**
     * Last finished preview. When it is null the panel shows a placeholder and drag-to-rotate is
     * off.
     */
    private PreviewData preview;
    /**
     * When set, replaces the preview with a failure message.
     */
    private String previewError;
    /** Extra rotation, in degrees, from dragging the preview, added on top of the idle spin. */
    private float spinOffset;
    /** Current viewing tilt, in degrees. */
    private float tilt = 30f;

    /**
     * Set by a left click on a shown preview and cleared by any mouse release.
     */
    private boolean draggingPreview;
    /**
     * Preview panel bounds, computed in init and used for drawing and hit testing.
     */
    private int previewX;
    private int previewY;
    private int previewWidth;
    private int previewHeight;

    public RulesEditorScreen(CreateWorldScreen parent,
                             WorldCreationContext context,
                             WorldRules current) {
        super(Component.translatable("sybelor.editor.title"));
        this.parent = parent;
        this.context = context;
        // original is only compared against in onClose, and working takes every edit; each is its
        // own copy of the caller's rules.
        this.original = current.copy();
        this.working = current.copy();
    }

    /**
     * Looked up on every call, so closures in list entries act on whichever dimension is selected
     * when they run.
     */
    private CustomRules activeRules() {
        return working.get(dimension);
    }

    @Override
    protected void init() {
        // The preview sits at the right edge and takes a quarter of the screen width, clamped;
        // the rule list fills the space between the category tabs and the preview.
        previewWidth = Math.max(110, Math.min(190, width / 4));
        previewX = width - previewWidth - 8;
        int listX = TAB_WIDTH + 16;
        // For a width of 640: previewX = 640 - 160 - 8 = 472, listX = 92 + 16 = 108, and listW
        // = 472 - 108 - 8 = 356.
        int listW = previewX - listX - 8;

        // The panel height leaves 26 px below it for the Generate button at +4, 20 tall. For a
        // height of 360 that gives 360 - 56 - 46 - 26 = 232.
        previewY = HEADER;
        previewHeight = height - FOOTER - HEADER - 26;

        // init runs again on resize, so the tabs are rebuilt with the new width.
        buildDimensionTabs();
        buildCategoryTabs();

        // The list fills the band between header and footer and starts at y = HEADER.
        list = new RuleList(minecraft, listW, height - FOOTER - HEADER, HEADER, ITEM_HEIGHT);
        list.setX(listX);
        // Reloads with the current category and dimension, so the selection survives a resize.
        list.reload(category, dimension);
        // Registered only as an input listener; extractRenderState draws it explicitly after the
        // tab column.
        addWidget(list);

        // The Generate button sits just under the preview panel, at its full width.
        addRenderableWidget(Button.builder(
                        Component.translatable("sybelor.button.generate_preview"), b -> startPreview())
                .bounds(previewX, previewY + previewHeight + 4, previewWidth, 20).build());

        buildFooter();
    }

    private void buildDimensionTabs() {
        // Cleared first because init can run more than once; stale buttons would break the index
        // match with the slots.
        dimensionButtons.clear();
        DimensionSlot[] slots = DimensionSlot.values();
        int gap = 4;
        // Width minus 8 px margins on each side and the gaps. If there were three slots at width
        // 640: available = 640 - 16 - 8 = 616 and each = 205, so the tabs start at x 8, 217 and
        // 426. The remainder of the integer division stays unused at the right.
        int available = width - 16 - gap * (slots.length - 1);
        int each = available / slots.length;
        for (int i = 0; i < slots.length; i++) {
            DimensionSlot slot = slots[i];
            Button button = Button.builder(Component.translatable(slot.titleKey()), b -> selectDimension(slot))
                    .bounds(8 + i * (each + gap), DIMENSION_ROW_Y, each, 20).build();
            // The selected dimension's tab is disabled, which marks it as current.
            button.active = slot != dimension;
            dimensionButtons.add(button);
            addRenderableWidget(button);
        }
    }

    private void buildCategoryTabs() {
        // The column is drawn 6 px wider than TAB_WIDTH and is told which category to highlight.
        tabColumn.layout(8, HEADER, TAB_WIDTH + 6, height - FOOTER - HEADER, category);
    }

    private void buildFooter() {
        int rowOne = height - FOOTER + 4;
        int rowTwo = height - 26;
        // Three buttons share the width less the margins and two 4 px gaps; at width 640, third =
        // (640 - 24) / 3 = 205.
        int third = (width - 16 - 8) / 3;
        addRenderableWidget(Button.builder(Component.translatable("sybelor.button.import"),
                        b -> this.minecraft.setScreenAndShow(new ImportRulesScreen(this, this::applyImported)))
                .bounds(8, rowOne, third, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("sybelor.button.export"),
                        b -> this.minecraft.setScreenAndShow(new ExportRulesScreen(this, working)))
                .bounds(8 + third + 4, rowOne, third, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("sybelor.button.reset_tab"), b -> {
                    // Resets only the shown category in the shown dimension, then reloads so the
                    // widgets show the reset values.
                    RuleRegistry.resetCategory(activeRules(), category, dimension);
                    list.reload(category, dimension);
                })
                .bounds(8 + (third + 4) * 2, rowOne, third, 20).build());

        // Two buttons with one 4 px gap across the width less the margins.
        int half = (width - 16 - 4) / 2;
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> onClose())
                .bounds(8, rowTwo, half, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("sybelor.button.save"), b -> save())
                .bounds(8 + half + 4, rowTwo, half, 20).build());
    }

    private void selectDimension(DimensionSlot slot) {
        dimension = slot;
        // Re-enables every tab except the chosen one; button i stands for slots[i].
        DimensionSlot[] slots = DimensionSlot.values();
        for (int i = 0; i < dimensionButtons.size(); i++) {
            dimensionButtons.get(i).active = slots[i] != slot;
        }
        // A preview or error belongs to the previous dimension, so both are dropped and any
        // running task is cancelled.
        preview = null;
        previewError = null;
        if (previewTask != null) {
            previewTask.cancel();
            previewTask = null;
        }
        // Rebuilds the widgets against the new dimension's rules.
        list.reload(category, dimension);
    }

    private void selectCategory(RuleCategory value) {
        category = value;
        // Keeps the column highlight in step before the list rebuilds.
        tabColumn.setSelected(value);
        list.reload(value, dimension);
    }

    private void applyImported(WorldRules imported) {
        // working is final, so imported values are copied into it field by field and slot by slot
        // rather than replacing the object.
        working.name = imported.name;
        for (DimensionSlot slot : DimensionSlot.values()) {
            working.set(slot, imported.get(slot));
        }
        // Widgets are rebuilt to show the imported values, and the old preview is dropped because
        // it showed the previous rules.
        list.reload(category, dimension);
        preview = null;
        previewError = null;
    }

    private void startPreview() {
        // Only one preview runs at a time. A new request cancels the old task and drops it.
        if (previewTask != null) {
            previewTask.cancel();
            previewTask = null;
        }
        // Clears both outputs so the panel shows the idle state if the request returns early.
        previewError = null;
        preview = null;
        // Building the generator can itself throw; such failures are shown as a message
        // in the preview panel.
        try {
            // Reads the generator for the selected dimension from the dimensions currently chosen
            // on the create-world screen. It is null when the world has no such dimension.
            ChunkGenerator base =
                    WorldDimensionsSupport.generatorFor(context.selectedDimensions(), dimension.stem());
            if (base == null) {
                previewError = missingDimensionMessage();
                return;
            }
            // The task gets its own copy taken at request time, not the live working object that
            // the sliders keep changing.
            CustomRules rules = activeRules().copy();
            CustomChunkGenerator generator =
                    CustomChunkGenerator.from(context.worldgenLoadContext(), base, rules);
            // A fresh random seed per request, so two previews of the same rules differ; the seed
            // is shown in the caption.
            long seed = RandomSupport.generateUniqueSeed();
            // Captured in a local so the background lambda uses the dimension as it was at request
            // time.
            DimensionSlot slot = dimension;
            previewTask = PreviewTask.start(sink -> PreviewGenerator.generate(
                    context.worldgenLoadContext(), generator, rules, slot, seed, generator.generatorSettings(), sink));
        } catch (RuntimeException e) {
            // Falls back to the class's simple name when the exception has no message, so the
            // panel never shows an empty line.
            previewError = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
        }
    }

    private String missingDimensionMessage() {
        // The dimension's translated title is inserted into the message.
        return Component.translatable("sybelor.preview.no_dimension",
                Component.translatable(dimension.titleKey())).getString();
    }

    private void save() {
        // Swap each dimension's generator for one built from the working rules; dimensions
        // with default rules get a plain noise generator back.
        parent.getUiState().updateDimensions((frozen, dimensions) -> {
            WorldDimensions result = dimensions;
            for (DimensionSlot slot : DimensionSlot.values()) {
                // Dimensions missing from the world are skipped.
                ChunkGenerator existing = WorldDimensionsSupport.generatorFor(result, slot.stem());
                if (existing == null) {
                    continue;
                }
                ChunkGenerator replacement = generatorFor(frozen, slot, existing);
                // Compared by identity: only a newly built generator causes a replacement, and an
                // unchanged generator returned as-is leaves the dimensions alone.
                if (replacement != existing) {
                    result = WorldDimensionsSupport.replaceGenerator(result, slot.stem(), replacement);
                }
            }
            return result;
        });
        // Goes back without confirmation; the edits now live in the parent's world settings.
        this.minecraft.setScreenAndShow(parent);
    }

    private ChunkGenerator generatorFor(RegistryAccess registries, DimensionSlot slot, ChunkGenerator existing) {
        // Default rules drop any custom wrapper in favour of a plain noise generator with the same
        // biome source and settings; otherwise the existing generator stays. Non-default rules
        // always wrap the existing generator with a copy of that slot's rules.
        if (working.isDefault(slot)) {
            if (existing instanceof CustomChunkGenerator custom) {
                return new NoiseBasedChunkGenerator(custom.baseBiomeSource(), custom.baseSettings());
            }
            return existing;
        }
        return CustomChunkGenerator.from(registries, existing, working.get(slot).copy());
    }

    @Override
    public void removed() {
        // Runs when this screen is replaced: frees the renderer and stops any running preview
        // task.
        previewRenderer.close();
        if (previewTask != null) {
            previewTask.cancel();
        }
        super.removed();
    }

    @Override
    public void onClose() {
        // Unchanged rules leave straight away with nothing to discard.
        if (working.equals(original)) {
            this.minecraft.setScreenAndShow(parent);
            return;
        }
        // Confirming returns to the parent and drops the edits; declining returns to this editor,
        // which keeps working.
        this.minecraft.setScreenAndShow(new ConfirmScreen(
                confirmed -> this.minecraft.setScreenAndShow(confirmed ? parent : this),
                Component.translatable("sybelor.discard.title"),
                Component.translatable("sybelor.discard.message"),
                Component.translatable("sybelor.discard.confirm"),
                CommonComponents.GUI_CANCEL));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order: registered widgets first, then the tab column and list, the title, and
        // the preview panel last.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        tabColumn.render(graphics, mouseX, mouseY, partialTick);
        list.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 8, 0xFFFFFFFF);
        renderPreview(graphics);
    }

    private void renderPreview(GuiGraphicsExtractor graphics) {
        // A panel of its own: translucent fill with a one pixel border.
        graphics.fill(previewX, previewY, previewX + previewWidth, previewY + previewHeight, PANEL_FILL);
        drawOutline(graphics, previewX, previewY, previewWidth, previewHeight, PANEL_BORDER);
        // While the task runs, only progress is shown; the result is picked up on a later frame.
        if (previewTask != null && previewTask.isRunning()) {
            // progress() is treated as a fraction, so 0.456 shows as 46%.
            int percent = Math.round(previewTask.progress() * 100f);
            drawCentredLines(graphics,
                    Component.translatable("sybelor.preview.generating"),
                    Component.literal(percent + "%"));
            drawProgressBar(graphics, previewTask.progress());
            return;
        }
        // A completed or failed preview is harvested once, here, and the task is cleared.
        if (previewTask != null && previewTask.error() != null) {
            previewError = previewTask.error();
            previewTask = null;
        }
        // A finished result moves into preview, and the task reference is dropped.
        if (previewTask != null && previewTask.result() != null) {
            preview = previewTask.result();
            previewTask = null;
        }
        if (previewError != null) {
            drawCentredLines(graphics,
                    Component.translatable("sybelor.preview.failed")
                            .withStyle(style -> style.withColor(0xFF6B6B)),
                    Component.literal(previewError));
            return;
        }
        if (preview == null) {
            drawCentredLines(graphics, Component.translatable("sybelor.preview.empty"), null);
            return;
        }
        // Idle spin plus drag offset: 3000 ms into a 12000 ms period gives 3000 / 12000 * 360 = 90
        // degrees, before adding spinOffset.
        float spin = (System.currentTimeMillis() % (long) SPIN_PERIOD_MS) / SPIN_PERIOD_MS * 360f + spinOffset;
        // Inset by one pixel so the model draws inside the border.
        previewRenderer.render(graphics, preview, previewX + 1, previewY + 1,
                previewWidth - 2, previewHeight - 2, spin, tilt);
        // A preview centred at 0,0 shows only its seed; any other origin adds the coordinates to
        // the caption.
        Component caption = preview.originX() == 0 && preview.originZ() == 0
                ? Component.translatable("sybelor.preview.seed",
                Long.toString(preview.seed()))
                : Component.translatable("sybelor.preview.seed_at",
                Long.toString(preview.seed()), preview.originX(), preview.originZ());
        // The caption sits 12 px above the panel's bottom edge.
        graphics.text(font, caption, previewX + 4, previewY + previewHeight - 12, 0xFFC0C0C0, false);
    }

    /** A one pixel outline, for the preview panel's border. */
    private static void drawOutline(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int colour) {
        // Top and bottom rows span the full width, while the side columns skip those rows so the
        // corners are not filled twice.
        graphics.fill(x, y, x + w, y + 1, colour);
        graphics.fill(x, y + h - 1, x + w, y + h, colour);
        graphics.fill(x, y + 1, x + 1, y + h - 1, colour);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, colour);
    }

    /** A thin progress bar drawn under the generating caption. */
    private void drawProgressBar(GuiGraphicsExtractor graphics, float progress) {
        // The bar is the panel width less 24, capped at 120: a 160 px panel gives 120 and a 110 px
        // panel gives 86.
        int barWidth = Math.min(previewWidth - 24, 120);
        int x = previewX + (previewWidth - barWidth) / 2;
        // Placed 16 px below the centre, under the two caption lines.
        int y = previewY + previewHeight / 2 + 16;
        graphics.fill(x, y, x + barWidth, y + 4, 0xFF303038);
        // Progress is clamped to 0..1 before scaling, so the fill never goes past the track.
        graphics.fill(x, y, x + Math.round(barWidth * Math.max(0f, Math.min(1f, progress))), y + 4, 0xFF7FBF7F);
    }

    /** Draws a message at the preview centre, with an optional smaller line beneath it. */
    private void drawCentredLines(GuiGraphicsExtractor graphics, Component first, Component second) {
        int centreX = previewX + previewWidth / 2;
        int centreY = previewY + previewHeight / 2;
        // A single line sits 4 px above the centre; with a second line the first moves to -10 and
        // the second goes to +2.
        graphics.centeredText(font, first, centreX, centreY - (second == null ? 4 : 10), 0xFFFFFFFF);
        if (second != null) {
            graphics.centeredText(font, second, centreX, centreY + 2, 0xFFA0A0A0);
        }
    }

    private boolean overPreview(double mouseX, double mouseY) {
        // Half-open bounds, so the right and bottom edge pixels lie outside.
        return mouseX >= previewX && mouseX < previewX + previewWidth
                && mouseY >= previewY && mouseY < previewY + previewHeight;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A left click on a shown preview starts a drag and is consumed before the tabs or widgets
        // see it.
        if (event.button() == 0 && preview != null && overPreview(event.x(), event.y())) {
            draggingPreview = true;
            return true;
        }
        // The tab column consumes left clicks that land on it.
        if (event.button() == 0 && tabColumn.mouseClicked(event.x(), event.y(), minecraft.getSoundManager())) {
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The tab column gets the wheel first; otherwise it goes to the rest of the screen.
        if (tabColumn.mouseScrolled(mouseX, mouseY, scrollY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any release ends a preview drag and any tab-column drag, then passes on to the widgets.
        draggingPreview = false;
        tabColumn.mouseReleased();
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // A drag the tab column handles is not also applied to the preview.
        if (tabColumn.mouseDragged(event.x(), event.y())) {
            return true;
        }
        if (draggingPreview) {
            // Horizontal drag spins the preview; vertical drag changes the tilt.
            spinOffset += (float) dragX;
            // One degree per pixel, clamped to -5..85; from a tilt of 80, a drag of +10 stops at
            // 85. spinOffset has no bound.
            tilt = (float) Math.max(-5, Math.min(85, tilt + dragY));
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    private Component replacementSummary() {
        // Counts replacements in the selected dimension's block rules; zero shows the "none"
        // label.
        int count = activeRules().blocks.replacements.size();
        return count == 0
                ? Component.translatable("sybelor.blocks.replacements.none")
                : Component.translatable("sybelor.blocks.replacements.count", count);
    }

    /**
     * The list of rule widgets for the current category and dimension. Rebuilt wholesale
     * whenever the category or dimension changes.
     */
    class RuleList extends ContainerObjectSelectionList<RuleList.RuleEntry> {
        /**
         * Kept for the row width and the scroll bar position.
         */
        private final int listWidth;

        RuleList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
            this.listWidth = width;
        }

        void reload(RuleCategory category, DimensionSlot dimension) {
            // Entries are chosen by rule type; a rule of any other type gets no widget.
            clearEntries();
            for (RuleDef<?> rule : RuleRegistry.forCategory(category, dimension)) {
                if (rule instanceof RuleDef.DoubleRule d) {
                    addEntry(new SliderEntry(d));
                } else if (rule instanceof RuleDef.IntRule i) {
                    addEntry(new SliderEntry(i));
                } else if (rule instanceof RuleDef.BoolRule b) {
                    addEntry(new ToggleEntry(b));
                } else if (rule instanceof RuleDef.IdSetRule s) {
                    addEntry(new IdSetEntry(s));
                }
            }
            // The blocks category also gets a button that opens the replacement screen. Its
            // callback recomputes the label, so the count is current on return.
            if (category == RuleCategory.BLOCKS) {
                addEntry(new ActionEntry(
                        () -> Component.translatable("sybelor.rule.label",
                                Component.translatable("sybelor.blocks.replacements"), replacementSummary()),
                        button -> minecraft.setScreenAndShow(new BlockReplacementScreen(
                                RulesEditorScreen.this, activeRules(),
                                () -> button.setMessage(Component.translatable("sybelor.rule.label",
                                        Component.translatable("sybelor.blocks.replacements"),
                                        replacementSummary())))))
                );
            }
            // A rebuilt list starts at the top rather than keeping the old scroll offset.
            setScrollAmount(0);
        }

        @Override
        public int getRowWidth() {
            // Rows are 14 px narrower than the list, leaving room for the scroll bar 6 px from its
            // right edge.
            return listWidth - 14;
        }

        @Override
        protected int scrollBarX() {
            return getX() + listWidth - 6;
        }

        abstract class RuleEntry extends ContainerObjectSelectionList.Entry<RuleEntry> {
            /**
             * Serves as both the focusable children and the narration entries; every entry here
             * adds exactly one widget.
             */
            final List<AbstractWidget> widgets = new ArrayList<>();

            @Override
            public List<? extends GuiEventListener> children() {
                return widgets;
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return widgets;
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                       boolean hovering, float partialTick) {
                // The list decides where each row goes, so the single widget is moved and resized
                // to the row's content area on every frame before drawing.
                AbstractWidget widget = widgets.get(0);
                widget.setX(getContentX());
                widget.setY(getContentY());
                widget.setWidth(getContentWidth());
                widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }

        class SliderEntry extends RuleEntry {
            SliderEntry(RuleDef.DoubleRule rule) {
                // The rule maps its value to a slider position and back; the label supplier reads
                // the live value so it updates as the slider moves.
                RuleSlider slider = new RuleSlider(
                        rule.toSliderValue(activeRules()),
                        () -> Component.translatable("sybelor.rule.label", rule.label(), rule.display(activeRules())),
                        value -> rule.setFromSlider(activeRules(), value));
                slider.setTooltip(Tooltip.create(rule.tooltip()));
                widgets.add(slider);
            }

            /**
             * The integer variant follows the same path, with the rule doing its own conversion to
             * and from the slider position.
             */
            SliderEntry(RuleDef.IntRule rule) {
                RuleSlider slider = new RuleSlider(
                        rule.toSliderValue(activeRules()),
                        () -> Component.translatable("sybelor.rule.label", rule.label(), rule.display(activeRules())),
                        value -> rule.setFromSlider(activeRules(), value));
                slider.setTooltip(Tooltip.create(rule.tooltip()));
                widgets.add(slider);
            }
        }

        class ToggleEntry extends RuleEntry {
            ToggleEntry(RuleDef.BoolRule rule) {
                // The label is rebuilt right after toggling so it shows the new state.
                Button button = Button.builder(toggleLabel(rule), b -> {
                            rule.toggle(activeRules());
                            b.setMessage(toggleLabel(rule));
                        })
                        .bounds(0, 0, 100, 20).build();
                button.setTooltip(Tooltip.create(rule.tooltip()));
                widgets.add(button);
            }

            private Component toggleLabel(RuleDef.BoolRule rule) {
                Component onOff = rule.get(activeRules())
                        ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
                return Component.translatable("sybelor.rule.label", rule.label(), onOff);
            }
        }

        class ActionEntry extends RuleEntry {
            ActionEntry(Supplier<Component> label, Consumer<Button> onPress) {
                // The label supplier is read once here; later updates come through setMessage in
                // the onPress path.
                widgets.add(Button.builder(label.get(), onPress::accept).bounds(0, 0, 100, 20).build());
            }
        }

        class IdSetEntry extends RuleEntry {
            IdSetEntry(RuleDef.IdSetRule rule) {
                // The selection screen gets a callback that refreshes this button's count when it
                // is used.
                Button button = Button.builder(setLabel(rule), b -> minecraft.setScreenAndShow(
                                new IdSelectionScreen(RulesEditorScreen.this, context, rule,
                                        activeRules(), () -> b.setMessage(setLabel(rule)))))
                        .bounds(0, 0, 100, 20).build();
                button.setTooltip(Tooltip.create(rule.tooltip()));
                widgets.add(button);
            }

            private Component setLabel(RuleDef.IdSetRule rule) {
                // The set holds disabled ids, so its size is the count shown, and an empty set
                // shows "none".
                Set<String> disabled = rule.get(activeRules());
                Component summary = disabled.isEmpty()
                        ? Component.translatable("sybelor.idset.none")
                        : Component.translatable("sybelor.idset.count", disabled.size());
                return Component.translatable("sybelor.rule.label", rule.label(), summary);
            }
        }
    }

    /**
     * A slider whose label is supplied lazily, so it can show the live value as it moves.
     */
    private static class RuleSlider extends AbstractSliderButton {
        /**
         * Read on every updateMessage, so the label always reflects the current rule value.
         */
        private final Supplier<Component> message;
        /**
         * Gets the slider's 0..1 position each time the user moves it.
         */
        private final DoubleConsumer apply;

        RuleSlider(double initial, Supplier<Component> message, DoubleConsumer apply) {
            // Starts with an empty message; updateMessage runs after the fields are assigned
            // because it reads message.
            super(0, 0, 100, 20, Component.empty(), initial);
            this.message = message;
            this.apply = apply;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(message.get());
        }

        @Override
        protected void applyValue() {
            // value is the slider's current position, which the rule turns into its own range.
            apply.accept(value);
        }
    }
}
