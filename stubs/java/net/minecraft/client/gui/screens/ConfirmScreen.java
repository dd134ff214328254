// Stand-in for Minecraft's ConfirmScreen (a question with yes / no buttons; Escape answers no).
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    protected final BooleanConsumer callback;
    private final Component message;
    private final Component yesButton;
    private final Component noButton;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message, Component yesButton, Component noButton) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void init() {
        int y = height / 2 + 20;
        // Both buttons answer at once; Minecraft's ConfirmScreen can keep them inactive for a set
        // delay, which this stub cannot.
        addRenderableWidget(Button.builder(yesButton, b -> callback.accept(true)).bounds(width / 2 - 155, y, 150, 20).build());
        addRenderableWidget(Button.builder(noButton, b -> callback.accept(false)).bounds(width / 2 + 5, y, 150, 20).build());
    }

    @Override
    public void onClose() {
        callback.accept(false);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, height / 2 - 50, 0xFFFFFFFF);
        List<String> lines = font.split(message.getString(), width - 50);
        for (int i = 0; i < lines.size(); i++) {
            graphics.centeredText(font, Component.literal(lines.get(i)), width / 2, height / 2 - 30 + i * font.lineHeight, 0xFFC0C0C0);
        }
    }
}
