// Stand-in of Minecraft 1.7.10's NetHandlerPlayServer, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.network;

/** A player's connection. The stand-in has no clients and no network, so a packet goes nowhere. */
public class NetHandlerPlayServer {
    /** sendPacket */
    public void func_147359_a(Packet packet) {
    }
}
