// Stand-in of Minecraft 1.7.10's Blocks, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block field_150350_a = Block.func_149684_b("air");
    public static final Block field_150348_b = Block.func_149684_b("stone");
    public static final Block field_150478_aa = Block.func_149684_b("torch");
    public static final Block field_150468_ap = Block.func_149684_b("ladder");
    public static final Block field_150486_ae = Block.func_149684_b("chest");
    public static final Block field_150340_R = Block.func_149684_b("gold_block");
}
