// Stand-in of Minecraft 1.7.10's BlockSlab, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockSlab extends Block {
    public BlockSlab() {
        super(false);
    }
}
