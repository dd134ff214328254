// Stand-in for Minecraft's ComponentContents (what a Component says, before its siblings).
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The text these contents show now (translations resolved). */
    String text();
}
