// Stand-in for Minecraft's KeyEvent (a key press: GLFW key code, scancode, modifier bits).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
    public static final int ESCAPE = 256, ENTER = 257, BACKSPACE = 259, RIGHT = 262, LEFT = 263;
    public static final int CONTROL = 2;

    public boolean hasControlDown() {
        return (modifiers & CONTROL) != 0;
    }
}
