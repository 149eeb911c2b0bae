// Stand-in of Minecraft 1.7.10's PlayerManager, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.server.management;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerManager {

    private final int viewRadius;

    /** @param viewRadius how many chunks around its own a player watches */
    public PlayerManager(int viewRadius) {
        this.viewRadius = viewRadius;
    }

    /** isPlayerWatchingChunk */
    public boolean func_72694_a(EntityPlayerMP player, int chunkX, int chunkZ) {
        int playerX = (int) Math.floor(player.field_70165_t) >> 4;
        int playerZ = (int) Math.floor(player.field_70161_v) >> 4;
        return Math.abs(chunkX - playerX) <= viewRadius && Math.abs(chunkZ - playerZ) <= viewRadius;
    }
}
