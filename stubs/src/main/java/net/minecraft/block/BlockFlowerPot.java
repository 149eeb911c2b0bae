// Stand-in of Minecraft 1.7.10's BlockFlowerPot, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockFlowerPot extends Block {
    public BlockFlowerPot() {
        super(false);
    }
}
