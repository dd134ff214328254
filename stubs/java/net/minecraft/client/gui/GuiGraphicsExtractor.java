// Stand-in for Minecraft's GuiGraphicsExtractor (what screens draw with): draws with Java2D in GUI pixels.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private final Graphics2D g;
    private final Deque<Shape> clips = new ArrayDeque<>();
    /** Every text drawn this frame, in order, with where it went: what the screen says. */
    private final List<DrawnText> texts = new ArrayList<>();
    private Component tooltip;
    private int tooltipX;
    private int tooltipY;

    /** Draws on g, whose transform already maps GUI pixels to the image. */
    public GuiGraphicsExtractor(Graphics2D g) {
        this.g = g;
    }

    public List<DrawnText> texts() {
        return texts;
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        texts.add(new DrawnText(text.getString(), x, y, font.width(text)));
        g.setFont(font.awt);
        int[] at = {x};
        Font.visit(text, Style.EMPTY, (run, rgb) -> {
            int colour = rgb < 0 ? argb : argb & 0xFF000000 | rgb;
            if (shadow) {
                g.setColor(new Color((colour & 0xFCFCFC) >> 2 | colour & 0xFF000000, true));
                g.drawString(run, at[0] + 1, y + Font.ASCENT + 1);
            }
            g.setColor(new Color(colour, true));
            g.drawString(run, at[0], y + Font.ASCENT);
            at[0] += font.width(run);
        });
    }

    public void centeredText(Font font, Component text, int x, int y, int argb) {
        text(font, text, x - font.width(text) / 2, y, argb, true);
    }

    /** Clips to the rectangle, within any clip already set, until the matching disableScissor. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        clips.push(g.getClip() == null ? new Rectangle(-1 << 20, -1 << 20, 1 << 21, 1 << 21) : g.getClip());
        g.clipRect(x0, y0, x1 - x0, y1 - y0);
    }

    public void disableScissor() {
        g.setClip(clips.pop());
    }

    /** Draws the region (u, v, uWidth, vHeight) of a registered texture's last upload into (x, y, width, height). */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // The pipeline is ignored here, and only a DynamicTexture with an image draws; the game
        // draws with the given pipeline.
        AbstractTexture found = Minecraft.getInstance().getTextureManager().getTexture(texture);
        if (found instanceof DynamicTexture dynamic && dynamic.image() != null) {
            g.drawImage(dynamic.image(), x, y, x + width, y + height, (int) u, (int) v, (int) u + uWidth, (int) v + vHeight, null);
        }
    }

    /** Remembers a tooltip to draw over everything once the frame is done (the last one set wins). */
    public void setTooltipForNextFrame(Component text, int mouseX, int mouseY) {
        tooltip = text;
        tooltipX = mouseX;
        tooltipY = mouseY;
    }

    /** Draws the remembered tooltip: wrapped at 170 pixels, beside the pointer, kept on the screen. */
    public void renderDeferredTooltip(Font font, int screenWidth, int screenHeight) {
        if (tooltip == null) return;
        List<String> lines = font.split(tooltip.getString(), 170);
        int w = lines.stream().mapToInt(font::width).max().orElse(0);
        int h = lines.size() * (font.lineHeight + 1) - 1;
        int x = Math.min(tooltipX + 12, screenWidth - w - 4);
        int y = Math.max(4, Math.min(tooltipY - 12, screenHeight - h - 4));
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xF0100010);
        fill(x - 3, y - 3, x + w + 3, y - 2, 0xFF5000FF);
        fill(x - 3, y + h + 2, x + w + 3, y + h + 3, 0xFF28007F);
        for (int i = 0; i < lines.size(); i++) {
            text(font, Component.literal(lines.get(i)), x, y + i * (font.lineHeight + 1), 0xFFFFFFFF, true);
        }
        tooltip = null;
    }

    public record DrawnText(String text, int x, int y, int width) {
    }
}
