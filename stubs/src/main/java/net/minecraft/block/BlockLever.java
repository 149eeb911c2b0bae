// Stand-in of Minecraft 1.7.10's BlockLever, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockLever extends Block {
    public BlockLever() {
        super(false);
    }
}
