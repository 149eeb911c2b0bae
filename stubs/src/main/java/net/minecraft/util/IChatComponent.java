// Stand-in of Minecraft 1.7.10's IChatComponent, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.util;

/** Chat text; toString gives it with its colour codes. */
public interface IChatComponent {
}
