// Stand-in for Minecraft's ContainerObjectSelectionList (a clipped, scrolling list of rows that hold widgets).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;

/**
 * The list background is a translucent fill and the scroll bar is plain fills, unlike Minecraft,
 * which draws both with textures.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    private static final int BAR_WIDTH = 6;
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private E focused;
    private boolean scrolling;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, CommonComponents.EMPTY);
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return children;
    }

    protected void clearEntries() {
        children.clear();
        focused = null;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public void setScrollAmount(double scrollAmount) {
        this.scrollAmount = Math.max(0, Math.min(maxScroll(), scrollAmount));
    }

    private int maxScroll() {
        return Math.max(0, children.size() * itemHeight + 4 - height);
    }

    public int getRowWidth() {
        return 220;
    }

    protected int scrollBarX() {
        return getX() + width - BAR_WIDTH;
    }

    private int rowTop(int index) {
        return getY() + index * itemHeight - (int) scrollAmount;
    }

    private int thumbHeight() {
        return Math.max(16, Math.min(height - 8, height * height / (children.size() * itemHeight + 4)));
    }

    /** The rows in view, each laid out at its place, clipped to the list; then the scroll bar. */
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int bottom = getY() + height;
        graphics.fill(getX(), getY(), getX() + width, bottom, 0x40000000);
        graphics.enableScissor(getX(), getY(), getX() + width, bottom);
        int rowLeft = getX() + (width - getRowWidth()) / 2;
        int mx = isHovered ? mouseX : Integer.MIN_VALUE;
        int my = isHovered ? mouseY : Integer.MIN_VALUE;
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight <= getY() || top >= bottom) continue;
            Entry<E> entry = children.get(i);
            entry.contentX = rowLeft;
            entry.contentY = top + 2;
            entry.contentWidth = getRowWidth();
            boolean hovered = mx >= rowLeft && mx < rowLeft + getRowWidth() && my >= top && my < top + itemHeight;
            entry.extractContent(graphics, mx, my, hovered, partialTick);
        }
        graphics.disableScissor();
        if (maxScroll() > 0) {
            int barX = scrollBarX();
            int thumbY = getY() + (int) (scrollAmount * (height - thumbHeight()) / maxScroll());
            graphics.fill(barX, getY(), barX + BAR_WIDTH, bottom, 0xFF000000);
            graphics.fill(barX, thumbY, barX + BAR_WIDTH, thumbY + thumbHeight(), 0xFF808080);
            graphics.fill(barX, thumbY, barX + BAR_WIDTH - 1, thumbY + thumbHeight() - 1, 0xFFC0C0C0);
        }
    }

    /** A click on the scroll bar grabs it; otherwise it goes to the widgets of the row under the pointer. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!isMouseOver(event.x(), event.y())) return false;
        if (maxScroll() > 0 && event.x() >= scrollBarX() && event.x() < scrollBarX() + BAR_WIDTH) {
            scrolling = event.button() == 0;
            return true;
        }
        int index = (int) Math.floor((event.y() - getY() + scrollAmount) / itemHeight);
        E entry = index >= 0 && index < children.size() ? children.get(index) : null;
        if (entry != null && entry.mouseClicked(event, doubleClick)) setFocusedEntry(entry);
        return true;
    }

    private void setFocusedEntry(E entry) {
        if (focused != null && focused != entry) focused.setFocused(false);
        focused = entry;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (scrolling) {
            setScrollAmount(scrollAmount + dragY * maxScroll() / Math.max(1, height - thumbHeight()));
            return true;
        }
        return focused != null && focused.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        scrolling = false;
        return focused != null && focused.mouseReleased(event);
    }

    /** One notch scrolls half a row. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * itemHeight / 2.0);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        return focused != null && focused.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        return focused != null && focused.charTyped(event);
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused && this.focused != null) this.focused.setFocused(false);
    }

    /** A row: its widgets get the row's input; the list sets its content box when it lays the rows out. */
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        private int contentX;
        private int contentY;
        private int contentWidth;
        private GuiEventListener focused;

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            for (GuiEventListener child : children()) {
                if (child.mouseClicked(event, doubleClick)) {
                    setFocused(false);
                    focused = child;
                    child.setFocused(true);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
            return focused != null && focused.mouseDragged(event, dragX, dragY);
        }

        @Override
        public boolean mouseReleased(MouseButtonEvent event) {
            return focused != null && focused.mouseReleased(event);
        }

        @Override
        public boolean keyPressed(KeyEvent event) {
            return focused != null && focused.keyPressed(event);
        }

        @Override
        public boolean charTyped(CharacterEvent event) {
            return focused != null && focused.charTyped(event);
        }

        /** Losing focus passes to the focused widget. */
        @Override
        public void setFocused(boolean focused) {
            if (!focused && this.focused != null) this.focused.setFocused(false);
        }

        public int getContentX() {
            return contentX;
        }

        public int getContentY() {
            return contentY;
        }

        public int getContentWidth() {
            return contentWidth;
        }
    }
}
