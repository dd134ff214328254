// Stand-in for Minecraft's EditBox (a one-line text field: typing at the end, backspace, paste, hint, max length).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    /** Cut to the maximum length; the responder hears the new value. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused() || !event.isAllowedChatCharacter()) return false;
        insertText(event.codepointAsString());
        return true;
    }

    /**
     * Only Backspace and Ctrl+V are handled, both at the end of the text; Minecraft's EditBox also
     * moves a cursor, selects, copies and cuts, and deletes or inserts at the cursor.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused()) return false;
        if (event.key() == KeyEvent.BACKSPACE && !value.isEmpty()) {
            setValue(value.substring(0, value.offsetByCodePoints(value.length(), -1)));
        } else if (event.key() == 'V' && event.hasControlDown()) {
            insertText(Minecraft.getInstance().keyboardHandler.getClipboard().replaceAll("[\\p{Cntrl}\u00a7]", ""));
        } else {
            return false;
        }
        return true;
    }

    private void insertText(String text) {
        if (value.length() < maxLength) setValue(value + text);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        graphics.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        int textY = y + (height - 8) / 2;
        graphics.enableScissor(x + 2, y, x + width - 2, y + height);
        // Long text scrolls so its end, where typing goes, stays in view.
        int textX = Math.min(x + 4, x + width - 8 - font.width(value));
        if (value.isEmpty() && hint != null) {
            graphics.text(font, hint, textX, textY, 0xFF808080, false);
        } else {
            graphics.text(font, Component.literal(value), textX, textY, 0xFFE0E0E0, true);
        }
        if (isFocused() && System.currentTimeMillis() / 300 % 2 == 0) {
            int cursor = textX + font.width(value) + 1;
            graphics.fill(cursor, textY - 1, cursor + 1, textY + 9, 0xFFD0D0D0);
        }
        graphics.disableScissor();
    }
}
