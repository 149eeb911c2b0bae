// Stand-in of Minecraft 1.7.10's BlockLeaves, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockLeaves extends Block {
    public BlockLeaves() {
        super(false);
    }
}
