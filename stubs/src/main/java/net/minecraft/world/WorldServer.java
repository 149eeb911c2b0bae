// Stand-in of Minecraft 1.7.10's WorldServer, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.world;

import java.io.File;

import net.minecraft.server.management.PlayerManager;

public class WorldServer extends World {

    private final PlayerManager playerManager = new PlayerManager(10);

    public WorldServer(WorldProvider provider, File directory) {
        super(provider, directory);
    }

    /** getPlayerManager */
    public PlayerManager func_73040_p() {
        return playerManager;
    }
}
