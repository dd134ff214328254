// Stand-in for Minecraft's Minecraft (the client: the current screen, its frame, clipboard, textures, sounds, the window).
package net.minecraft.client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    /** The window is 1280x720 at GUI scale 2: screens are 640x360. */
    public static final int GUI_SCALE = 2, GUI_WIDTH = 640, GUI_HEIGHT = 360;
    private static Minecraft instance;

    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final Font font = new Font();
    public Screen screen;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    /**
     * The GUI size is fixed here; the game derives it from the window size and the GUI scale
     * option.
     */
    private final BufferedImage frame = new BufferedImage(GUI_WIDTH * GUI_SCALE, GUI_HEIGHT * GUI_SCALE, BufferedImage.TYPE_INT_RGB);
    private final CountDownLatch stopped = new CountDownLatch(1);
    private GameWindow window;

    /** The client, made on first use; it has a window only once openWindow is called. */
    public static synchronized Minecraft getInstance() {
        // Made lazily here; in the game the client sets the instance itself when it is
        // constructed.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Removes the old screen, then sizes and shows the new one (null: no screen). */
    public synchronized void setScreenAndShow(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        if (window != null) window.repaint();
    }

    /** Draws the screen, its tooltip last, onto the frame image; returns the graphics (what was drawn). */
    public synchronized GuiGraphicsExtractor renderFrame(int mouseX, int mouseY) {
        Graphics2D g = frame.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
        g.scale(GUI_SCALE, GUI_SCALE);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(g);
        if (screen != null) {
            screen.extractRenderState(graphics, mouseX, mouseY, 0);
            graphics.renderDeferredTooltip(font, GUI_WIDTH, GUI_HEIGHT);
        }
        g.dispose();
        return graphics;
    }

    public BufferedImage frame() {
        return frame;
    }

    /** Opens the game window (on the AWT event thread) that shows and drives the screens. */
    public void openWindow() {
        window = new GameWindow(this);
    }

    /** Quits: the screen goes, the window closes and waitUntilStopped returns. */
    public synchronized void stop() {
        setScreenAndShow(null);
        if (window != null) window.close();
        stopped.countDown();
    }

    public void waitUntilStopped() throws InterruptedException {
        stopped.await();
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
