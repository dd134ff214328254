// Stand-in for Minecraft's CharacterEvent (a typed character as a code point).
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
    /** Printable: not a control character, not the section sign the game reserves for formatting. */
    public boolean isAllowedChatCharacter() {
        return codepoint >= 32 && codepoint != 127 && codepoint != 167;
    }

    public String codepointAsString() {
        return Character.toString(codepoint);
    }
}
