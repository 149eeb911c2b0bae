// Stand-in of Minecraft 1.7.10's IChunkProvider, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.world.chunk;

public interface IChunkProvider {
    /** chunkExists */
    boolean func_73149_a(int chunkX, int chunkZ);
}
