// Stand-in of Minecraft 1.7.10's S21PacketChunkData, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.world.chunk.Chunk;

/** A chunk resent to a player; the stand-in has no network to encode it for. */
public class S21PacketChunkData implements Packet {
    public S21PacketChunkData(Chunk chunk, boolean fullChunk, int sectionMask) {
    }
}
