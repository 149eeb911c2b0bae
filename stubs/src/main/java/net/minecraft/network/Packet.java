// Stand-in of Minecraft 1.7.10's Packet, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.network;

public interface Packet {
}
