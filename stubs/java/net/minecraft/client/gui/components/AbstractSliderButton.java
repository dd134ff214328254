// Stand-in for Minecraft's AbstractSliderButton (a slider over 0..1 set by clicking and dragging, or the arrow keys).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * The slider plays the click sound when pressed, through the inherited mouseClicked, unlike
 * Minecraft, whose slider plays it on release.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    /** Slider position in [0, 1]. */
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        setValueFromMouse(event.x());
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        setValueFromMouse(event.x());
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() != KeyEvent.LEFT && event.key() != KeyEvent.RIGHT) return false;
        setValue(value + (event.key() == KeyEvent.LEFT ? -1.0 : 1.0) / (width - 8));
        return true;
    }

    /** The 8-pixel handle's centre follows the pointer. */
    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (getX() + 4)) / (width - 8));
    }

    private void setValue(double to) {
        double old = value;
        value = Math.max(0, Math.min(1, to));
        if (old != value) applyValue();
        updateMessage();
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        drawFrame(graphics, 0xFF3C3C3C);
        int handle = getX() + (int) (value * (width - 8));
        graphics.fill(handle, getY(), handle + 8, getY() + height, isHovered ? 0xFFFFFFFF : 0xFFA8A8A8);
        graphics.fill(handle + 1, getY() + 1, handle + 7, getY() + height - 1, 0xFF7A7A7A);
        drawMessage(graphics);
    }
}
