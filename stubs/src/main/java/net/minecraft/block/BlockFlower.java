// Stand-in of Minecraft 1.7.10's BlockFlower, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockFlower extends Block {
    public BlockFlower() {
        super(false);
    }
}
