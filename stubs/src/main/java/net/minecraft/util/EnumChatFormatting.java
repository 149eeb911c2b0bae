// Stand-in of Minecraft 1.7.10's EnumChatFormatting, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.util;

/** Colour codes: the section sign and the colour's character. */
public enum EnumChatFormatting {
    GREEN('a'), RED('c');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
