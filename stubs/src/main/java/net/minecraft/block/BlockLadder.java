// Stand-in of Minecraft 1.7.10's BlockLadder, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockLadder extends Block {
    public BlockLadder() {
        super(false);
    }
}
