// Stand-in of Minecraft 1.7.10's BlockCactus, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockCactus extends Block {
    public BlockCactus() {
        super(true);
    }
}
