// Stand-in of Minecraft 1.7.10's ExtendedBlockStorage, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.world.chunk.storage;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

/** One 16x16x16 section of a chunk: blocks, metas and, in a world with sky, sky light. */
public class ExtendedBlockStorage {

    private final Block[] blocks = new Block[4096];
    private final byte[] metas = new byte[4096];
    private final byte[] skyLight;

    public ExtendedBlockStorage(int yBase, boolean hasSky) {
        skyLight = hasSky ? new byte[4096] : null;
    }

    private static int index(int x, int y, int z) {
        return y << 8 | z << 4 | x;
    }

    /** getBlockByExtId */
    public Block func_150819_a(int x, int y, int z) {
        Block block = blocks[index(x, y, z)];
        return block == null ? Blocks.field_150350_a : block;
    }

    /** getExtBlockMetadata */
    public int func_76665_b(int x, int y, int z) {
        return metas[index(x, y, z)];
    }

    /** func_150818_a: sets the block */
    public void func_150818_a(int x, int y, int z, Block block) {
        blocks[index(x, y, z)] = block;
    }

    /** setExtBlockMetadata */
    public void func_76654_b(int x, int y, int z, int meta) {
        metas[index(x, y, z)] = (byte) meta;
    }

    public int getSkyLight(int x, int y, int z) {
        return skyLight == null ? 0 : skyLight[index(x, y, z)];
    }

    public void setSkyLight(int x, int y, int z, int value) {
        if (skyLight != null) skyLight[index(x, y, z)] = (byte) value;
    }
}
