// Stand-in of Minecraft 1.7.10's BlockButton, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockButton extends Block {
    public BlockButton() {
        super(false);
    }
}
