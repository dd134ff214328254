// Stand-in for Minecraft's KeyboardHandler (the clipboard: the system's when there is a display, else kept here).
package net.minecraft.client;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class KeyboardHandler {
    /**
     * AWT clipboard here; the game uses GLFW's.
     */
    private final Clipboard clipboard = GraphicsEnvironment.isHeadless()
            ? new Clipboard("game") : Toolkit.getDefaultToolkit().getSystemClipboard();

    /** The clipboard's text; empty when it holds none. */
    public String getClipboard() {
        try {
            return clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor) ? (String) clipboard.getData(DataFlavor.stringFlavor) : "";
        } catch (UnsupportedFlavorException | IOException | IllegalStateException e) {
            return "";
        }
    }

    public void setClipboard(String text) {
        StringSelection selection = new StringSelection(text);
        clipboard.setContents(selection, selection);
    }
}
