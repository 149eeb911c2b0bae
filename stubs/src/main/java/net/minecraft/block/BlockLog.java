// Stand-in of Minecraft 1.7.10's BlockLog, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

public class BlockLog extends Block {
    public BlockLog() {
        super(true);
    }
}
