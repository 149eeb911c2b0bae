// Stand-in of Minecraft 1.7.10's BlockRailBase, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockRailBase extends Block {
    public BlockRailBase() {
        super(false);
    }
}
