// Stand-in for Minecraft's NarratableEntry (an element narration can read; the stand-in has no narrator).
package net.minecraft.client.gui.narration;

/**
 * Empty here; the game's NarratableEntry declares the narration methods.
 */
public interface NarratableEntry {
}
