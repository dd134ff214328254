// Stand-in for Minecraft's AbstractWidget (a positioned GUI element with a message, tooltip and left-click handling).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Widgets here are drawn with plain fills rather than the game's sprites. A left-button release
 * only reports true, unlike Minecraft, where mouseReleased also passes the release to the widget's
 * onRelease.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    private static final Identifier CLICK = Identifier.withDefaultNamespace("ui.button.click");
    protected int width;
    protected int height;
    private int x;
    private int y;
    private Component message;
    private Tooltip tooltip;
    private boolean focused;
    protected boolean isHovered;
    public boolean active = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** Draws the widget; while hovered, its tooltip goes over the frame. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        isHovered = isMouseOver(mouseX, mouseY);
        extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
        if (isHovered && tooltip != null) graphics.setTooltipForNextFrame(tooltip.message(), mouseX, mouseY);
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    /** The game's button look: a grey face, outlined white when hovered, dark when inactive. */
    protected void drawFrame(GuiGraphicsExtractor graphics, int face) {
        graphics.fill(x, y, x + width, y + height, !active ? 0xFF202020 : isHovered ? 0xFFFFFFFF : 0xFF000000);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, active ? face : 0xFF2C2C2C);
    }

    /** The message centred on the widget, clipped to it. */
    protected void drawMessage(GuiGraphicsExtractor graphics) {
        Font font = Minecraft.getInstance().font;
        graphics.enableScissor(x + 2, y, x + width - 2, y + height);
        int textX = Math.max(x + 4, x + width / 2 - font.width(message) / 2);
        graphics.text(font, message, textX, y + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
        graphics.disableScissor();
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** A left click on an active widget: the click sound, then onClick. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!active || event.button() != 0 || !isMouseOver(event.x(), event.y())) return false;
        playDownSound(Minecraft.getInstance().getSoundManager());
        onClick(event, doubleClick);
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (event.button() != 0) return false;
        onDrag(event, dragX, dragY);
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return event.button() == 0;
    }

    /** Widgets that only take focus from a click do nothing more here. */
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
    }

    /** Widgets that ignore dragging do nothing here. */
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
    }

    public void playDownSound(SoundManager soundManager) {
        soundManager.play(CLICK);
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }
}
