// Stand-in for Minecraft's window (written here for this project): an AWT window that shows the frame and routes input to the screen.
package net.minecraft.client;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Uses Swing and AWT with a fixed GUI scale and a window that cannot be resized. Minecraft takes
 * its window and input from GLFW and works out the GUI scale from the options and the window size.
 */
final class GameWindow extends JPanel {
    private final Minecraft minecraft;
    private final JFrame frame = new JFrame("Minecraft");
    private final Timer timer = new Timer(33, e -> repaint());
    /** The pointer in GUI pixels, and the button held down (game numbering: 0 left, 1 right, 2 middle). */
    private double mouseX;
    private double mouseY;
    private int held;

    GameWindow(Minecraft minecraft) {
        this.minecraft = minecraft;
        setPreferredSize(new Dimension(Minecraft.GUI_WIDTH * Minecraft.GUI_SCALE, Minecraft.GUI_HEIGHT * Minecraft.GUI_SCALE));
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                move(e);
                held = SwingUtilities.isRightMouseButton(e) ? 1 : SwingUtilities.isMiddleMouseButton(e) ? 2 : 0;
                send(s -> s.mouseClicked(new MouseButtonEvent(mouseX, mouseY, held), e.getClickCount() == 2));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                move(e);
                send(s -> s.mouseReleased(new MouseButtonEvent(mouseX, mouseY, held)));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                double fromX = mouseX;
                double fromY = mouseY;
                move(e);
                send(s -> s.mouseDragged(new MouseButtonEvent(mouseX, mouseY, held), mouseX - fromX, mouseY - fromY));
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                move(e);
            }

            /** AWT counts a notch towards the user as positive; the game counts up as positive. */
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                move(e);
                // The horizontal offset is always 0 here, while the game passes GLFW's horizontal
                // scroll as well.
                send(s -> s.mouseScrolled(mouseX, mouseY, 0, -e.getPreciseWheelRotation()));
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                int key = glfwKey(e.getKeyCode());
                // Only Control is passed as a modifier, and the AWT key code also stands in the
                // scancode's place. The game's key events carry GLFW's full modifier bits, such as
                // Shift and Alt, and the platform scancode. Keys that glfwKey maps to -1 never
                // reach the screen, whereas GLFW reports every key.
                if (key >= 0) send(s -> s.keyPressed(new KeyEvent(key, e.getKeyCode(), e.isControlDown() ? KeyEvent.CONTROL : 0)));
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent e) {
                if (!e.isControlDown()) send(s -> s.charTyped(new CharacterEvent(e.getKeyChar(), 0)));
            }
        });
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                minecraft.stop();
            }
        });
        frame.add(this);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);
        requestFocusInWindow();
        timer.start();
    }

    private void move(MouseEvent e) {
        mouseX = e.getX() / (double) Minecraft.GUI_SCALE;
        mouseY = e.getY() / (double) Minecraft.GUI_SCALE;
    }

    private void send(Consumer<Screen> input) {
        synchronized (minecraft) {
            if (minecraft.screen != null) input.accept(minecraft.screen);
        }
        repaint();
    }

    /** AWT key codes as GLFW's: letters, digits and space are the same; the named keys differ; -1 for the rest. */
    private static int glfwKey(int code) {
        return switch (code) {
            case java.awt.event.KeyEvent.VK_ESCAPE -> KeyEvent.ESCAPE;
            case java.awt.event.KeyEvent.VK_ENTER -> KeyEvent.ENTER;
            case java.awt.event.KeyEvent.VK_BACK_SPACE -> KeyEvent.BACKSPACE;
            case java.awt.event.KeyEvent.VK_RIGHT -> KeyEvent.RIGHT;
            case java.awt.event.KeyEvent.VK_LEFT -> KeyEvent.LEFT;
            default -> code == ' ' || code >= '0' && code <= '9' || code >= 'A' && code <= 'Z' ? code : -1;
        };
    }

    @Override
    protected void paintComponent(Graphics g) {
        minecraft.renderFrame((int) mouseX, (int) mouseY);
        g.drawImage(minecraft.frame(), 0, 0, null);
    }

    void close() {
        SwingUtilities.invokeLater(() -> {
            timer.stop();
            frame.dispose();
        });
    }
}
