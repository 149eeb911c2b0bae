// Stand-in of Minecraft 1.7.10's BlockVine, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockVine extends Block {
    public BlockVine() {
        super(false);
    }
}
