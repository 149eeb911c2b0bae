// Stand-in of Minecraft 1.7.10's BlockPressurePlate, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockPressurePlate extends Block {
    public BlockPressurePlate() {
        super(false);
    }
}
