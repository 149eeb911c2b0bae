// Stand-in of Minecraft 1.7.10's EnumSkyBlock, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.world;

public enum EnumSkyBlock {
    Sky, Block
}
