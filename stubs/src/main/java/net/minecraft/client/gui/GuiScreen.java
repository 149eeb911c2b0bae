// Stand-in of Minecraft 1.7.10's GuiScreen, a type alone, for building BelvoNo without the game; not Minecraft itself.
package net.minecraft.client.gui;

public class GuiScreen {
}
