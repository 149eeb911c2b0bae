// Stand-in of Minecraft 1.7.10's client, a type alone, for building BelvoNo without the game; not Minecraft itself.
package net.minecraft.client;

public class Minecraft {
}
