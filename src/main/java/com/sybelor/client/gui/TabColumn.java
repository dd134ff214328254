package com.sybelor.client.gui;

import com.sybelor.rules.RuleCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

/**
 * The left-hand navigation: the category tabs, drawn as a scrollable list of
 * buttons beside a drag-to-scroll bar.
 *
 * <p>Scrolling is done by mouse wheel and by dragging the bar; the scissor
 * keeps tabs clipped to the list area while they slide.
 */
public final class TabColumn {

    /** Height of every tab button. */
    private static final int BUTTON_HEIGHT = 20;
    /** Vertical distance between two tab buttons. */
    private static final int SPACING = 22;
    /** Width of the drag bar, in pixels. */
    private static final int BAR_WIDTH = 4;
    /** Gap between the tabs and the drag bar. */
    private static final int BAR_GAP = 2;

    private static final int BAR_TRACK = 0x80000000;
    private static final int BAR_THUMB = 0xFF8B8B8B;
    private static final int BAR_THUMB_HIGHLIGHT = 0xFFC6C6C6;

    private final List<Button> buttons = new ArrayList<>();
    private final List<RuleCategory> values = new ArrayList<>();
    private final Consumer<RuleCategory> onSelect;
    private final int buttonWidth;

    private int x;
    private int y;
    private int width;
    private int height;
    private int scroll;
    private boolean draggingBar;

    public TabColumn(int buttonWidth, Consumer<RuleCategory> onSelect) {
        this.buttonWidth = buttonWidth;
        this.onSelect = onSelect;
    }

    /** Builds the tab buttons into the given area. */
    public void layout(int x, int y, int width, int height, RuleCategory selected) {
        this.x = x;
        this.y = y;
        this.width = width;
        // The height is floored at one tab pitch, so the thumb and drag arithmetic never works on
        // a zero or negative viewport.
        this.height = Math.max(height, SPACING);
        this.buttons.clear();
        this.values.clear();

        // One button per category, in enum order; index i in buttons matches index i in values,
        // and both clicks and selection rely on that pairing.
        for (RuleCategory value : RuleCategory.values()) {
            Button button = Button.builder(
                    Component.translatable(value.titleKey()),
                    b -> onSelect.accept(value)
            ).bounds(x, y, this.buttonWidth, BUTTON_HEIGHT).build();
            this.buttons.add(button);
            this.values.add(value);
        }

        setSelected(selected);
        clampScroll();
    }

    /** Marks {@code selected} as the visible tab. */
    public void setSelected(RuleCategory selected) {
        for (int i = 0; i < this.buttons.size(); i++) {
            // The current tab is shown by disabling its button, so clicking it again does nothing.
            this.buttons.get(i).active = this.values.get(i) != selected;
        }
    }

    /** Draws the tabs and, when they overflow, the drag bar. */
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Clamped again on every frame because the area or the button count may have changed since
        // the last scroll.
        clampScroll();
        boolean inside = isInside(mouseX, mouseY);

        graphics.enableScissor(this.x, this.y, this.x + this.width, this.y + this.height);
        for (int i = 0; i < this.buttons.size(); i++) {
            Button button = this.buttons.get(i);
            button.setX(this.x);
            // Buttons are repositioned on every frame from the scroll offset instead of being
            // moved when a scroll happens.
            button.setY(this.y + i * SPACING - this.scroll);
            // Outside the column no tab may show hover, since a tab scrolled
            // out of the clipped area can still lie under the pointer.
            button.extractRenderState(graphics,
                    inside ? mouseX : Integer.MIN_VALUE,
                    inside ? mouseY : Integer.MIN_VALUE, partialTick);
        }
        graphics.disableScissor();

        renderScrollBar(graphics);
    }

    private void renderScrollBar(GuiGraphicsExtractor graphics) {
        int max = maxScroll();
        if (max <= 0) {
            return;
        }
        int barX = this.x + this.buttonWidth + BAR_GAP;
        int contentHeight = contentHeight();
        // The thumb is sized to the visible fraction of the list, at least 12 px; e.g. height 100
        // and content 196 give 100*100/196 = 51 px.
        int thumbHeight = Math.max(12, this.height * this.height / contentHeight);
        // The product is taken as a long so that a large height times scroll cannot overflow an
        // int.
        int thumbY = this.y + (int) ((long) (this.height - thumbHeight) * this.scroll / max);

        graphics.fill(barX, this.y, barX + BAR_WIDTH, this.y + this.height, BAR_TRACK);
        graphics.fill(barX, thumbY, barX + BAR_WIDTH, thumbY + thumbHeight, BAR_THUMB);
        graphics.fill(barX, thumbY, barX + BAR_WIDTH - 1, thumbY + thumbHeight - 1, BAR_THUMB_HIGHLIGHT);
    }

    /**
     * Clicks are handled here, rather than by each {@link Button}, because only
     * the visible slice of the list belongs to this column -- the tabs scroll
     * offscreen, and a click outside the viewport must not select one.
     */
    public boolean mouseClicked(double mouseX, double mouseY, SoundManager sounds) {
        if (!isInside(mouseX, mouseY)) {
            return false;
        }
        // With overflow, any click at or right of the bar gap grabs the bar, even between the bar
        // and the column's right edge.
        if (maxScroll() > 0 && mouseX >= this.x + this.buttonWidth + BAR_GAP) {
            this.draggingBar = true;
            dragTo(mouseY);
            return true;
        }
        if (mouseX >= this.x && mouseX < this.x + this.buttonWidth) {
            for (int i = 0; i < this.buttons.size(); i++) {
                int buttonTop = this.y + i * SPACING - this.scroll;
                if (mouseY >= buttonTop && mouseY < buttonTop + BUTTON_HEIGHT) {
                    Button button = this.buttons.get(i);
                    if (button.active) {
                        button.playDownSound(sounds);
                        this.onSelect.accept(this.values.get(i));
                    }
                    return true;
                }
            }
        }
        // Clicks inside the column but on no tab are still consumed, so nothing beneath receives
        // them.
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY) {
        if (!this.draggingBar) {
            return false;
        }
        dragTo(mouseY);
        return true;
    }

    public void mouseReleased() {
        this.draggingBar = false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        if (isInside(mouseX, mouseY) && maxScroll() > 0) {
            // One wheel notch scrolls by one tab pitch (22 px); a positive amount moves the list
            // up toward the first tab.
            this.scroll -= (int) (amount * SPACING);
            clampScroll();
            return true;
        }
        return false;
    }

    private void dragTo(double mouseY) {
        int max = maxScroll();
        if (max <= 0) {
            return;
        }
        int thumbHeight = Math.max(12, this.height * this.height / contentHeight());
        // Floored at 1 so that the division below cannot be by zero when the thumb fills the
        // track.
        double travel = Math.max(1, this.height - thumbHeight);
        // The pointer is centred on the thumb: scroll is 0 when the pointer sits half a thumb
        // below the top.
        double offset = mouseY - this.y - thumbHeight / 2.0;
        this.scroll = (int) Math.round(offset / travel * max);
        clampScroll();
    }

    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseX < this.x + this.width
                && mouseY >= this.y && mouseY < this.y + this.height;
    }

    private int contentHeight() {
        // The trailing gap after the last tab is not counted; e.g. 5 tabs give 5*22-2 = 108.
        // Floored at 1 so that an empty list cannot divide by zero.
        return Math.max(1, this.buttons.size() * SPACING - (SPACING - BUTTON_HEIGHT));
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - this.height);
    }

    private void clampScroll() {
        this.scroll = Math.max(0, Math.min(this.scroll, maxScroll()));
    }
}
