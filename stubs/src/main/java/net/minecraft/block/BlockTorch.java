// Stand-in of Minecraft 1.7.10's BlockTorch, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockTorch extends Block {
    public BlockTorch() {
        super(false);
    }
}
