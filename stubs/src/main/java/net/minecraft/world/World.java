// Stand-in of Minecraft 1.7.10's World, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;
import net.minecraft.world.storage.ISaveHandler;

/**
 * A world of chunks on a plain flat terrain: bedrock, two layers of dirt and grass on top (y 0 to
 * 3). Blocks have no physics and nothing is rendered, so neighbour and render updates do nothing.
 */
public class World {

    /** provider */
    public final WorldProvider field_73011_w;
    /** isRemote */
    public boolean field_72995_K;
    /** rand */
    public Random field_73012_v = new Random();
    /** playerEntities */
    public List field_73010_i = new ArrayList();

    private final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();
    private final File directory;

    public World(WorldProvider provider, File directory) {
        this.field_73011_w = provider;
        this.directory = directory;
    }

    private static long key(int chunkX, int chunkZ) {
        return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
    }

    /** getChunkFromBlockCoords */
    public Chunk func_72938_d(int x, int z) {
        return func_72964_e(x >> 4, z >> 4);
    }

    /** getChunkFromChunkCoords: provides the chunk, generating its terrain if it is new. */
    public Chunk func_72964_e(int chunkX, int chunkZ) {
        Chunk chunk = chunks.get(key(chunkX, chunkZ));
        if (chunk == null) {
            chunk = new Chunk(this, chunkX, chunkZ);
            ExtendedBlockStorage ground = new ExtendedBlockStorage(0, !field_73011_w.field_76576_e);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    for (int y = 0; y < 4; y++) {
                        ground.func_150818_a(x, y, z, Block.func_149684_b(y == 0 ? "bedrock" : y < 3 ? "dirt" : "grass"));
                    }
                }
            }
            chunk.func_76587_i()[0] = ground;
            chunk.func_76603_b();
            chunks.put(key(chunkX, chunkZ), chunk);
        }
        return chunk;
    }

    /** blockExists: the height is in range and the chunk has been provided. */
    public boolean func_72899_e(int x, int y, int z) {
        return y >= 0 && y < 256 && chunks.containsKey(key(x >> 4, z >> 4));
    }

    /** getChunkProvider */
    public IChunkProvider func_72863_F() {
        return new IChunkProvider() {
            public boolean func_73149_a(int chunkX, int chunkZ) {
                return chunks.containsKey(key(chunkX, chunkZ));
            }
        };
    }

    /** markBlockRangeForRenderUpdate */
    public void func_147458_c(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }

    /** The section that holds the block, null where there is none. */
    private ExtendedBlockStorage section(int x, int y, int z) {
        return y < 0 || y > 255 ? null : func_72938_d(x, z).func_76587_i()[y >> 4];
    }

    /** getSavedLightValue; the stand-in keeps sky light alone. */
    public int func_72972_b(EnumSkyBlock type, int x, int y, int z) {
        if (type != EnumSkyBlock.Sky || y < 0) return 0;
        int open = field_73011_w.field_76576_e ? 0 : 15;
        if (y > 255 || !func_72899_e(x, y, z)) return open;
        ExtendedBlockStorage section = section(x, y, z);
        return section == null ? open : section.getSkyLight(x & 15, y & 15, z & 15);
    }

    /** setLightValue */
    public void func_72915_b(EnumSkyBlock type, int x, int y, int z, int value) {
        if (type != EnumSkyBlock.Sky || !func_72899_e(x, y, z)) return;
        ExtendedBlockStorage section = section(x, y, z);
        if (section != null) section.setSkyLight(x & 15, y & 15, z & 15, value);
    }

    /** getBlock */
    public Block func_147439_a(int x, int y, int z) {
        return func_72938_d(x, z).func_150810_a(x & 15, y, z & 15);
    }

    /** getBlockMetadata */
    public int getBlockMetadata(int x, int y, int z) {
        ExtendedBlockStorage section = section(x, y, z);
        return section == null ? 0 : section.func_76665_b(x & 15, y & 15, z & 15);
    }

    /** notifyBlocksOfNeighborChange */
    public void func_147444_c(int x, int y, int z, Block block) {
    }

    /** setTileEntity */
    public void func_147455_a(int x, int y, int z, TileEntity tileEntity) {
        func_72938_d(x, z).tileEntities.put(Chunk.tileKey(x, y, z), tileEntity);
    }

    /** markBlockForUpdate: resends the block to clients, of which the stand-in has none. */
    public void func_147471_g(int x, int y, int z) {
    }

    /** getTileEntity: as in the game, a block that carries one and has none yet gets a new one. */
    public TileEntity func_147438_o(int x, int y, int z) {
        TileEntity tileEntity = func_72938_d(x, z).tileEntities.get(Chunk.tileKey(x, y, z));
        Block block = func_147439_a(x, y, z);
        int meta = getBlockMetadata(x, y, z);
        if (tileEntity == null && block.hasTileEntity(meta)) {
            tileEntity = block.createTileEntity(this, meta);
            tileEntity.field_145851_c = x;
            tileEntity.field_145848_d = y;
            tileEntity.field_145849_e = z;
            func_147455_a(x, y, z, tileEntity);
        }
        return tileEntity;
    }

    /** getSaveHandler */
    public ISaveHandler func_72860_G() {
        return new ISaveHandler() {
            public File func_75765_b() {
                return directory;
            }
        };
    }
}
