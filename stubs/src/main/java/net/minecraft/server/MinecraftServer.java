// Stand-in of Minecraft 1.7.10's MinecraftServer, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.WorldServer;

public class MinecraftServer {

    private static MinecraftServer server;

    /** The worlds by their dimension id. */
    public final Map<Integer, WorldServer> worlds = new HashMap<Integer, WorldServer>();

    public MinecraftServer() {
        server = this;
    }

    /** getServer: the one that was made last */
    public static MinecraftServer func_71276_C() {
        return server;
    }

    /** worldServerForDimension */
    public WorldServer func_71218_a(int dimension) {
        return worlds.get(dimension);
    }
}
