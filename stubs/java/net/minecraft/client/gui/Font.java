// Stand-in for Minecraft's Font (measures text with a Java2D font; a 9-pixel line).
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class Font {
    /** Baseline below the top of a line. */
    static final int ASCENT = 7;
    /**
     * Widths here come from Java2D, not from the game's own glyph widths.
     */
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    /** Measured as drawn: at GUI scale 2, antialiased. */
    private final FontRenderContext context = new FontRenderContext(AffineTransform.getScaleInstance(2, 2), true, true);
    public final int lineHeight = 9;

    public int width(String text) {
        return text.isEmpty() ? 0 : (int) Math.ceil(awt.getStringBounds(text, context).getWidth());
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** Word-wrapped lines no wider than maxWidth (a single long word stays whole). */
    public List<String> split(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            if (line.length() > 0 && width(line + " " + word) > maxWidth) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(line.toString());
        return lines;
    }

    /** Each run of text with its colour (RGB, or -1 for the caller's colour): contents, then siblings. */
    static void visit(Component text, Style parent, BiConsumer<String, Integer> out) {
        Style style = text.getStyle().getColor() != null ? text.getStyle() : parent;
        out.accept(text.getContents().text(), style.getColor() == null ? -1 : style.getColor().getValue());
        text.getSiblings().forEach(sibling -> visit(sibling, style, out));
    }
}
