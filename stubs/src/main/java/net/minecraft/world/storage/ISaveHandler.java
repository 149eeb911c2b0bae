// Stand-in of Minecraft 1.7.10's ISaveHandler, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.world.storage;

import java.io.File;

public interface ISaveHandler {
    /** getWorldDirectory */
    File func_75765_b();
}
