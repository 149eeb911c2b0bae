// Stand-in of Minecraft 1.7.10's ChatComponentText, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {

    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
