package com.sybelor.client;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.DrawnText;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.data.registries.VanillaRegistries;

/** Drives the game's screens headless the way a player does: look at a frame, click what it shows, type. */
final class Gui {
    static final Minecraft MC = Minecraft.getInstance();

    private Gui() {
    }

    /** A fresh create-world screen with the world type button pressed until it shows the type. */
    static CreateWorldScreen createWorld(String type) {
        // A lookup of the built-in registries, as the screen needs, without loading a world.
        CreateWorldScreen screen = new CreateWorldScreen(VanillaRegistries.createLookup());
        MC.setScreenAndShow(screen);
        // Capped at eight presses. If the type never shows, the screen comes back on whatever type
        // it reached, and the caller's later checks fail.
        for (int i = 0; i < 8 && !label("World Type").endsWith(": " + type); i++) click(label("World Type"));
        return screen;
    }

    static Screen screen() {
        return MC.screen;
    }

    /** What one frame draws, the pointer at (x, y). */
    static List<DrawnText> frame(double x, double y) {
        // The pointer position reaches the frame, so a hovered widget's tooltip appears among the
        // drawn texts.
        return MC.renderFrame((int) x, (int) y).texts();
    }

    static List<String> texts() {
        // (-1, -1) is off screen, so nothing is hovered and no tooltip text is mixed in.
        return frame(-1, -1).stream().map(DrawnText::text).toList();
    }

    /** Every widget of the screen and of its lists' rows, laid out by a frame. */
    static List<AbstractWidget> widgets() {
        // The frame is drawn first, so widgets have their current positions and list rows exist
        // before they are collected.
        frame(-1, -1);
        return widgets(MC.screen.children()).toList();
    }

    private static Stream<AbstractWidget> widgets(List<? extends GuiEventListener> children) {
        // List rows are opened recursively down to their widgets. Children that are neither lists
        // nor widgets are dropped.
        return children.stream().flatMap(child -> child instanceof ContainerObjectSelectionList<?> list
                ? list.children().stream().flatMap(row -> widgets(row.children()))
                : child instanceof AbstractWidget widget ? Stream.of(widget) : Stream.empty());
    }

    static AbstractWidget widget(String prefix) {
        // A prefix match returns the first widget in screen order, so "Height Scale" matches the
        // label whatever value follows it.
        return widgets().stream().filter(w -> w.getMessage().getString().startsWith(prefix)).findFirst()
                .orElseThrow(() -> new AssertionError("No widget " + prefix + " on " + texts()));
    }

    static String label(String prefix) {
        return widget(prefix).getMessage().getString();
    }

    /** Clicks the middle of the text the frame shows exactly so (a button, a tab, a row). */
    static void click(String text) {
        DrawnText shown = frame(-1, -1).stream().filter(t -> t.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("No " + text + " on " + texts()));
        // 4 px below the text's top lands inside its line. The release goes to the same point for
        // widgets that act on release.
        press(shown.x() + shown.width() / 2.0, shown.y() + 4);
        MC.screen.mouseReleased(new MouseButtonEvent(shown.x() + shown.width() / 2.0, shown.y() + 4, 0));
    }

    static void press(double x, double y) {
        // Button 0 is the left button; false marks a single click, not a double click.
        MC.screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    /** Presses a slider's left end, drags the handle to a fraction of its travel and lets go. */
    static void slide(String prefix, double fraction) {
        AbstractWidget slider = widget(prefix);
        double y = slider.getY() + 10;
        press(slider.getX() + 4, y);
        // The handle travels width minus 8, starting 4 px in from the left. Fraction 0 is the left
        // end and 1 the right end.
        double x = slider.getX() + 4 + fraction * (slider.getWidth() - 8);
        // The drag delta is measured from the press point at the slider's left end.
        MC.screen.mouseDragged(new MouseButtonEvent(x, y, 0), x - slider.getX() - 4, 0);
        MC.screen.mouseReleased(new MouseButtonEvent(x, y, 0));
    }

    static void type(String text) {
        // Each character is sent as its own event with no modifiers.
        text.chars().forEach(c -> MC.screen.charTyped(new CharacterEvent(c, 0)));
    }

    static void key(int key) {
        MC.screen.keyPressed(new KeyEvent(key, 0, 0));
    }
}
