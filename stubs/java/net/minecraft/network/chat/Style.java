// Stand-in for Minecraft's Style (text styling; only the colour here).
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style(null);

    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    /** Null when no colour is set. */
    public TextColor getColor() {
        return color;
    }

    public Style withColor(int rgb) {
        return new Style(TextColor.fromRgb(rgb));
    }
}
