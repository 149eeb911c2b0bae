// Stand-in of Minecraft 1.7.10's BlockTripWireHook, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockTripWireHook extends Block {
    public BlockTripWireHook() {
        super(false);
    }
}
