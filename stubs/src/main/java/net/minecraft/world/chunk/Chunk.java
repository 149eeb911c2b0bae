// Stand-in of Minecraft 1.7.10's Chunk, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

/** A 16x256x16 column of 16 sections, with its tile entities. */
public class Chunk {

    private final World world;
    /** xPosition */
    public final int field_76635_g;
    /** zPosition */
    public final int field_76647_h;
    /** isModified */
    public boolean field_76643_l;
    private final ExtendedBlockStorage[] storage = new ExtendedBlockStorage[16];
    /** The tile entities by tileKey of their position. */
    public final Map<Integer, TileEntity> tileEntities = new HashMap<Integer, TileEntity>();

    public Chunk(World world, int chunkX, int chunkZ) {
        this.world = world;
        this.field_76635_g = chunkX;
        this.field_76647_h = chunkZ;
    }

    /** The key of a block position in tileEntities: its y and its x and z inside the chunk. */
    public static int tileKey(int x, int y, int z) {
        return y << 8 | (z & 15) << 4 | x & 15;
    }

    /** getHeightValue: one above the highest block that is not air, 0 for an empty column. */
    public int func_76611_b(int x, int z) {
        for (int y = 255; y >= 0; y--) {
            if (func_150810_a(x, y, z) != Blocks.field_150350_a) return y + 1;
        }
        return 0;
    }

    /** getBlock */
    public Block func_150810_a(int x, int y, int z) {
        if (y < 0 || y > 255 || storage[y >> 4] == null) return Blocks.field_150350_a;
        return storage[y >> 4].func_150819_a(x, y & 15, z);
    }

    /** getBlockStorageArray */
    public ExtendedBlockStorage[] func_76587_i() {
        return storage;
    }

    /** removeTileEntity */
    public void func_150805_f(int x, int y, int z) {
        tileEntities.remove(tileKey(x, y, z));
    }

    /** generateSkylightMap: full light from the sky down each column, less each block's opacity. */
    public void func_76603_b() {
        if (world.field_73011_w.field_76576_e) return;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int light = 15;
                int worldX = field_76635_g * 16 + x;
                int worldZ = field_76647_h * 16 + z;
                for (int y = 255; y >= 0; y--) {
                    ExtendedBlockStorage section = storage[y >> 4];
                    if (section == null) continue;
                    light = Math.max(0, light - func_150810_a(x, y, z).getLightOpacity(world, worldX, y, worldZ));
                    section.setSkyLight(x, y & 15, z, light);
                }
            }
        }
        field_76643_l = true;
    }
}
