// Stand-in of Minecraft 1.7.10's BlockRedstoneWire, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockRedstoneWire extends Block {
    public BlockRedstoneWire() {
        super(false);
    }
}
