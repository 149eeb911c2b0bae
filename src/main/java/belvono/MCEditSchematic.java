/*
 * Loads an MCEdit schematic from a compressed NBT stream and writes it into a World at a chosen
 * origin. The constructor decodes block ids, metadata, optional per-cell block names and tile
 * entity tags into [x][y][z] arrays, then records the lowest and highest non-air y of each column.
 * placeInWorld writes blocks straight into chunk sections in two passes, free-standing blocks
 * first and attached ones second. It then adds ladder columns and tile entities, notifies each
 * cell, relights the area, resends chunks to watching players and fills chests. Named blocks that
 * do not resolve go through SchematicFallbacks, keyed by the schematic's name.
 */
package belvono;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockButton;
import net.minecraft.block.BlockFlowerPot;
import net.minecraft.block.BlockLadder;
import net.minecraft.block.BlockLever;
import net.minecraft.block.BlockPressurePlate;
import net.minecraft.block.BlockRailBase;
import net.minecraft.block.BlockRedstoneWire;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockTorch;
import net.minecraft.block.BlockTripWireHook;
import net.minecraft.block.BlockVine;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.play.server.S21PacketChunkData;
import net.minecraft.server.management.PlayerManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

/**
 * Holds one decoded schematic; placeInWorld can be called repeatedly, and it clears the
 * per-placement torch bookkeeping at the start of each call.
 */
public class MCEditSchematic {

    public String name;
    public short width;
    public short height;
    public short length;

    /**
     * Raw numeric ids, with the AddBlocks high bits already merged in; used only when a cell has
     * no block name.
     */
    private int[][][] blocks;
    private int[][][] meta;
    /**
     * Trimmed MCEdit names; cells past the end of the name list stay null.
     */
    private String[][][] blockNames;
    private boolean hasBlockNames;
    /**
     * columnMinY/columnMaxY/columnHasSolid are filled once by computeColumnBounds and read by
     * shouldClearAir during placement.
     */
    private int[][] columnMinY;
    private int[][] columnMaxY;
    private boolean[][] columnHasSolid;
    private NBTTagList tileEntities;

    /**
     * Static, so it gathers the mod ids of every schematic loaded in the process, not just this
     * one.
     */
    public static Set<String> modsRequired = new HashSet<String>();
    /**
     * Static, so each unresolvable name is logged once per process, whichever schematic holds it.
     */
    private static final Set<String> WARNED_BLOCK_NAMES = new HashSet<String>();
    /**
     * Holds torchCellKey values of cells already used by relocated torches, so two torches never
     * pick the same free cell.
     */
    private final Set claimedTorchCells = new HashSet();

    /**
     * Called once for each chest found after placement and relighting; lootType is the raw meta
     * stored one cell below the chest.
     */
    public interface ChestPopulator {
        void populate(TileEntityChest chest, Random rand, int lootType);
    }

    public MCEditSchematic(InputStream stream, String name) throws IOException {
        this.name = name;
        // The whole NBT tree is read up front, and every later step works from these tags.
        NBTTagCompound tags = CompressedStreamTools.func_74796_a(stream);

        String materials = tags.func_74779_i("Materials");
        if (!"Alpha".equals(materials)) {
            throw new IOException("Non-Alpha schematics are not supported");
        }

        width = tags.func_74765_d("Width");
        height = tags.func_74765_d("Height");
        length = tags.func_74765_d("Length");

        // Arrays are indexed [x][y][z], while the flat byte arrays are in y, z, x order.
        blocks = new int[width][height][length];
        meta = new int[width][height][length];
        blockNames = new String[width][height][length];

        byte[] blockIds = tags.func_74770_j("Blocks");
        byte[] blocksMeta = tags.func_74770_j("Data");

        byte[] addBlocks = tags.func_150297_b("AddBlocks", 7)
                ? tags.func_74770_j("AddBlocks")
                : null;

        String[] mcEditBlockNames = null;
        if (tags.func_150297_b("BlockNames", 7)) {
            // A negative limit keeps trailing empty names, so entries stay aligned with the flat
            // index i. split always returns at least one element, so hasBlockNames becomes true
            // whenever the tag is present.
            mcEditBlockNames = new String(tags.func_74770_j("BlockNames"), "UTF-8").split(",", -1);
            hasBlockNames = mcEditBlockNames.length > 0;
        }

        // Flat index i = (y * length + z) * width + x; with width 4 and length 3, cell (1, 2, 1)
        // reads i = (2 * 3 + 1) * 4 + 1 = 29.
        for (int y = 0, i = 0; y < height; y++) {
            for (int z = 0; z < length; z++) {
                for (int x = 0; x < width; x++, i++) {
                    int id = (blockIds[i] & 0xFF);
                    // AddBlocks packs the upper 4 id bits of two blocks per byte
                    if (addBlocks != null && (i >> 1) < addBlocks.length) {
                        if ((i & 1) == 0) {
                            // For an even i, the low nibble is shifted into bits 8 to 11. For i =
                            // 29 (odd), the next branch takes the high nibble of addBlocks[14],
                            // and shifting by 4 also lands it on bits 8 to 11.
                            id |= (addBlocks[i >> 1] & 0x0F) << 8;
                        } else {
                            id |= (addBlocks[i >> 1] & 0xF0) << 4;
                        }
                    }

                    blocks[x][y][z] = id;
                    // Only the low four bits of each data byte are kept.
                    meta[x][y][z] = (blocksMeta[i] & 0xF);

                    if (mcEditBlockNames != null && i < mcEditBlockNames.length) {
                        blockNames[x][y][z] = mcEditBlockNames[i].trim();

                        String blockName = blockNames[x][y][z];
                        if (blockName.contains(":")) {
                            // Records the text before the first colon, so "abc:log" adds "abc".
                            modsRequired.add(blockName.split(":")[0]);
                        }
                    }
                }
            }
        }

        if (tags.func_150297_b("TileEntities", 9)) {
            // Kept only when the tag is a list of compounds; otherwise tileEntities stays null and
            // every tile entity lookup returns null.
            tileEntities = tags.func_150295_c("TileEntities", 10);
        }

        // Must run after the arrays are filled, because it resolves blocks through resolveBlock.
        computeColumnBounds();
    }

    /**
     * Min starts at height and max at -1, so a column with no solid block keeps impossible bounds.
     * columnHasSolid stays false for it, and shouldClearAir then rejects every air cell in that
     * column.
     */
    private void computeColumnBounds() {
        columnMinY = new int[width][length];
        columnMaxY = new int[width][length];
        columnHasSolid = new boolean[width][length];

        for (int x = 0; x < width; x++) {
            for (int z = 0; z < length; z++) {
                columnMinY[x][z] = height;
                columnMaxY[x][z] = -1;

                for (int y = 0; y < height; y++) {
                    if (!isSchematicAir(x, y, z)) {
                        columnHasSolid[x][z] = true;
                        if (y < columnMinY[x][z]) {
                            columnMinY[x][z] = y;
                        }
                        if (y > columnMaxY[x][z]) {
                            columnMaxY[x][z] = y;
                        }
                    }
                }
            }
        }
    }

    private boolean isSchematicAir(int x, int y, int z) {
        Block block = resolveBlock(x, y, z);
        return block == null || block == Blocks.field_150350_a;
    }

    // Air only overwrites the world between the lowest and highest solid block of its column
    private boolean shouldClearAir(int x, int y, int z) {
        return columnHasSolid[x][z]
                && y >= columnMinY[x][z]
                && y <= columnMaxY[x][z];
    }

    /**
     * Returns true for blocks that need a neighbour to stand on, so placeInWorld holds them for
     * the second pass. The class checks cover vanilla types, and the lower-cased name checks catch
     * named blocks whose class is not one of those.
     */
    private boolean requiresDeferredPlacement(int x, int y, int z, Block block) {
        if (block == null || block == Blocks.field_150350_a) return false;

        if (block instanceof BlockLadder
                || block instanceof BlockTorch
                || block instanceof BlockLever
                || block instanceof BlockButton
                || block instanceof BlockTripWireHook
                || block instanceof BlockFlowerPot
                || block instanceof BlockRailBase
                || block instanceof BlockRedstoneWire
                || block instanceof BlockVine
                || block instanceof BlockPressurePlate) {
            return true;
        }

        String blockName = blockNames[x][y][z];
        if (blockName != null) {
            String lower = blockName.toLowerCase();
            if (lower.contains("ladder")
                    || lower.contains("torch")
                    || lower.contains("lever")
                    || lower.contains("button")
                    || lower.contains("pressure_plate")
                    || lower.contains("flowerpot")
                    || lower.contains("flower_pot")
                    || lower.contains("vine")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes schematic-relative x/y/z and a world origin. Air is written only inside its column's
     * solid span. A torch coming from a fallback is relocated through placeWallTorch, and every
     * other block gets the meta from getPlacementMeta.
     */
    private void placeBlockAt(World world, int atX, int atY, int atZ, int x, int y, int z, Block block) {
        int worldX = atX + x;
        int worldY = atY + y;
        int worldZ = atZ + z;

        if (!ensureChunkLoaded(world, worldX, worldY, worldZ)) return;

        if (block == Blocks.field_150350_a) {
            if (!shouldClearAir(x, y, z)) return;
            setBlockFast(world, worldX, worldY, worldZ, Blocks.field_150350_a, 0);
        } else if (block instanceof BlockTorch && isUsingVanillaFallback(x, y, z)) {
            placeWallTorch(world, atX, atY, atZ, x, y, z);
        } else {
            setBlockFast(world, worldX, worldY, worldZ, block, getPlacementMeta(x, y, z));
        }
    }

    // Writes directly into chunk storage without notifications or lighting updates
    private boolean setBlockFast(World world, int x, int y, int z, Block block, int meta) {
        // Out-of-range coordinates are rejected before any chunk is fetched; y is limited to
        // 0..255.
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000 || y < 0 || y >= 256) {
            return false;
        }

        if (!ensureChunkLoaded(world, x, y, z)) return false;

        // x >> 4 and z >> 4 pick the chunk, and & 15 picks the cell inside it; for example, x =
        // -17 gives chunk -2 and local x 15.
        Chunk chunk = world.func_72964_e(x >> 4, z >> 4);
        int localX = x & 15;
        int localZ = z & 15;
        ExtendedBlockStorage[] storage = chunk.func_76587_i();
        ExtendedBlockStorage section = storage[y >> 4];

        if (section == null) {
            // Writing air into a missing section would change nothing, so no section is created
            // for it.
            if (block == Blocks.field_150350_a) return false;
            // The section base is y rounded down to a multiple of 16, so y = 70 creates section 4
            // with base 64. The sky-light argument is the negation of the provider flag that also
            // makes spreadSkyLight return early.
            section = new ExtendedBlockStorage(y >> 4 << 4, !world.field_73011_w.field_76576_e);
            storage[y >> 4] = section;
        }

        Block previous = section.func_150819_a(localX, y & 15, localZ);
        int previousMeta = section.func_76665_b(localX, y & 15, localZ);

        // An identical block and meta return false without marking the chunk.
        if (previous == block && previousMeta == meta) {
            return false;
        }

        // The chunk call runs only when the old block reports a tile entity, so plain blocks skip
        // it.
        if (previous.hasTileEntity(previousMeta)) {
            chunk.func_150805_f(localX, y, localZ);
        }

        section.func_150818_a(localX, y & 15, localZ, block);
        section.func_76654_b(localX, y & 15, localZ, meta);
        chunk.field_76643_l = true;

        return true;
    }

    /**
     * When the first check fails, the chunk at (x >> 4, z >> 4) is fetched and the check is run
     * again. A y outside 0..255 always fails.
     */
    private boolean ensureChunkLoaded(World world, int worldX, int worldY, int worldZ) {
        if (worldY < 0 || worldY >= 256) return false;
        if (world.func_72899_e(worldX, worldY, worldZ)) return true;
        return world.func_72964_e(worldX >> 4, worldZ >> 4) != null
                && world.func_72899_e(worldX, worldY, worldZ);
    }

    /**
     * Fetches every chunk the footprint covers before any block is written. For example, atX = -5
     * with width 10 spans x -5..4, which is chunks -1 through 0.
     */
    private void preloadStructureChunks(World world, int atX, int atZ) {
        int minChunkX = atX >> 4;
        int maxChunkX = (atX + width - 1) >> 4;
        int minChunkZ = atZ >> 4;
        int maxChunkZ = (atZ + length - 1) >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                world.func_72964_e(chunkX, chunkZ);
            }
        }
    }

    /**
     * The box grows by one block on the x and z sides and is clamped to y 0..255, so cells
     * bordering the structure are relit too.
     */
    private void relightStructure(World world, int atX, int atY, int atZ) {
        int minX = atX - 1;
        int minY = Math.max(0, atY);
        int minZ = atZ - 1;
        int maxX = atX + width;
        int maxY = Math.min(255, atY + height);
        int maxZ = atZ + length;

        int minChunkX = minX >> 4;
        int maxChunkX = maxX >> 4;
        int minChunkZ = minZ >> 4;
        int maxChunkZ = maxZ >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // Chunks the provider does not report for these coordinates are skipped, in both
                // this loop and the sending loop.
                if (!world.func_72863_F().func_73149_a(chunkX, chunkZ)) continue;

                Chunk chunk = world.func_72964_e(chunkX, chunkZ);
                chunk.func_76603_b();
                chunk.field_76643_l = true;
            }
        }

        // Runs after the per-chunk recalculation and before the chunks are sent, so players
        // receive the spread values.
        spreadSkyLight(world, minX, minY, minZ, maxX, maxY, maxZ);

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!world.func_72863_F().func_73149_a(chunkX, chunkZ)) continue;

                Chunk chunk = world.func_72964_e(chunkX, chunkZ);
                chunk.field_76643_l = true;
                sendChunkLightingToWatchers(world, chunk);
            }
        }

        // The final world call gets the same expanded box that was relit.
        world.func_147458_c(minX, minY, minZ, maxX, maxY, maxZ);
    }

    // Propagates sky light from neighbours in repeated passes until nothing changes
    private void spreadSkyLight(World world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        // Worlds whose provider flag is set get no sky-light spreading at all.
        if (world.field_73011_w.field_76576_e) return;

        boolean changed = true;
        // Ends after a pass that changes nothing, or after 14 passes, whichever comes first.
        for (int pass = 0; changed && pass < 14; pass++) {
            changed = false;

            // Goes from top to bottom, so light taken from above can move down several cells
            // within one pass.
            for (int y = maxY; y >= minY; y--) {
                for (int x = minX; x <= maxX; x++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        if (!world.func_72899_e(x, y, z)) continue;

                        int opacity = world.func_147439_a(x, y, z).getLightOpacity(world, x, y, z);
                        if (opacity >= 15) continue;
                        // Opacity is clamped to at least 1, so light always drops by at least one
                        // per step. Example: a neighbour at 10 next to a transparent cell gives 9,
                        // which is written if the current value is below 9.
                        if (opacity < 1) opacity = 1;

                        int current = world.func_72972_b(EnumSkyBlock.Sky, x, y, z);
                        // Cells already at 14 or more are left alone, and only increases are ever
                        // written.
                        if (current >= 14) continue;

                        int best = current;
                        best = Math.max(best, world.func_72972_b(EnumSkyBlock.Sky, x - 1, y, z) - opacity);
                        best = Math.max(best, world.func_72972_b(EnumSkyBlock.Sky, x + 1, y, z) - opacity);
                        best = Math.max(best, world.func_72972_b(EnumSkyBlock.Sky, x, y - 1, z) - opacity);
                        best = Math.max(best, world.func_72972_b(EnumSkyBlock.Sky, x, y + 1, z) - opacity);
                        best = Math.max(best, world.func_72972_b(EnumSkyBlock.Sky, x, y, z - 1) - opacity);
                        best = Math.max(best, world.func_72972_b(EnumSkyBlock.Sky, x, y, z + 1) - opacity);

                        if (best > current) {
                            world.func_72915_b(EnumSkyBlock.Sky, x, y, z, best);
                            changed = true;
                        }
                    }
                }
            }
        }
    }

    private void sendChunkLightingToWatchers(World world, Chunk chunk) {
        // Does nothing unless the world is a WorldServer and its flag field is false.
        if (world.field_72995_K || !(world instanceof WorldServer)) return;

        WorldServer worldServer = (WorldServer) world;
        PlayerManager playerManager = worldServer.func_73040_p();
        // Builds one packet per chunk and sends it to each player in the world for whom the player
        // manager check on the chunk's coordinates passes.
        S21PacketChunkData packet = new S21PacketChunkData(chunk, true, 65535);

        for (int i = 0; i < worldServer.field_73010_i.size(); i++) {
            EntityPlayerMP player = (EntityPlayerMP) worldServer.field_73010_i.get(i);
            if (playerManager.func_72694_a(player, chunk.field_76635_g, chunk.field_76647_h)) {
                player.field_71135_a.func_147359_a(packet);
            }
        }
    }

    private boolean inSchematicBounds(int x, int y, int z) {
        return x >= 0 && y >= 0 && z >= 0
                && x < width && y < height && z < length;
    }

    private Integer torchCellKey(int x, int y, int z) {
        // Each coordinate keeps its low eight bits; for example, (3, 1, 2) gives 3 | 256 | 131072
        // = 131331. Coordinates from 0 to 255 get distinct keys.
        return x & 255 | (y & 255) << 8 | (z & 255) << 16;
    }

    /**
     * Out-of-bounds cells never count as support, so torches and ladders only face walls inside
     * the schematic. Slabs, ladders and torches are refused before the block's own check, which is
     * the same one isSchematicOpaque uses.
     */
    private boolean isTorchSupportBlock(int x, int y, int z) {
        if (!inSchematicBounds(x, y, z)) return false;

        Block block = resolveBlock(x, y, z);
        if (block == null || block == Blocks.field_150350_a) return false;
        if (block instanceof BlockSlab) return false;
        if (block instanceof BlockLadder) return false;
        if (block instanceof BlockTorch) return false;

        return block.func_149662_c();
    }

    private int wallTorchMetaAt(int x, int y, int z) {
        // Returns meta 1 to 4 for the first wall found in the order -x, +x, -z, +z, or -1 when
        // there is none.
        if (isTorchSupportBlock(x - 1, y, z)) return 1;
        if (isTorchSupportBlock(x + 1, y, z)) return 2;
        if (isTorchSupportBlock(x, y, z - 1)) return 3;
        if (isTorchSupportBlock(x, y, z + 1)) return 4;
        return -1;
    }

    private boolean isOpenForTorch(int x, int y, int z) {
        if (!inSchematicBounds(x, y, z)) return false;
        if (claimedTorchCells.contains(torchCellKey(x, y, z))) return false;

        String blockName = blockNames[x][y][z];
        // Cells with "lamp" in their name count as open even when they are not air.
        if (blockName != null && blockName.toLowerCase().contains("lamp")) {
            return true;
        }

        return isSchematicAir(x, y, z);
    }

    // Searches outward by Manhattan distance, on the same level and one below, for a free cell next to a wall
    private int[] findWallTorchCell(int x, int y, int z) {
        // Only the same level (dy 0) and one level below (dy -1) are searched, and dy -1 costs one
        // unit of distance.
        int[] dys = new int[]{0, -1};

        for (int dist = 0; dist <= 12; dist++) {
            for (int di = 0; di < dys.length; di++) {
                int dy = dys[di];
                int remaining = dist - Math.abs(dy);
                if (remaining < 0) continue;

                for (int dx = -remaining; dx <= remaining; dx++) {
                    int dzAbs = remaining - Math.abs(dx);
                    // Fixing dx leaves at most two points with |dz| = dzAbs; stepping by 2 * dzAbs
                    // visits exactly -dzAbs and +dzAbs. At distance 1 on the same level, this
                    // gives (-1, 0), (0, -1), (0, 1) and (1, 0); at distance 0, only the cell
                    // itself is visited.
                    int dzStart = dzAbs == 0 ? 0 : -dzAbs;
                    int dzStep = dzAbs == 0 ? 1 : dzAbs * 2;

                    for (int dz = dzStart; dz <= dzAbs; dz += dzStep) {
                        int cx = x + dx;
                        int cy = y + dy;
                        int cz = z + dz;

                        if (!isOpenForTorch(cx, cy, cz)) continue;

                        int meta = wallTorchMetaAt(cx, cy, cz);
                        if (meta > 0) {
                            // Returns schematic-relative {x, y, z, meta} for the first open cell
                            // with a wall, or null after distance 12.
                            return new int[]{cx, cy, cz, meta};
                        }
                    }
                }
            }
        }

        return null;
    }

    private void placeWallTorch(World world, int atX, int atY, int atZ, int x, int y, int z) {
        int[] cell = findWallTorchCell(x, y, z);
        if (cell == null) return;

        int worldX = atX + cell[0];
        int worldY = atY + cell[1];
        int worldZ = atZ + cell[2];

        if (!ensureChunkLoaded(world, worldX, worldY, worldZ)) return;

        // The cell is claimed before the write, so later torches skip it even if setBlockFast
        // changes nothing.
        claimedTorchCells.add(torchCellKey(cell[0], cell[1], cell[2]));
        setBlockFast(world, worldX, worldY, worldZ, Blocks.field_150478_aa, cell[3]);
    }

    private int ladderMetaAt(int x, int y, int z) {
        // Checks the sides in the order +z, -z, +x, -x for meta 2 to 5; with no wall, it still
        // returns 2.
        if (isTorchSupportBlock(x, y, z + 1)) return 2;
        if (isTorchSupportBlock(x, y, z - 1)) return 3;
        if (isTorchSupportBlock(x + 1, y, z)) return 4;
        if (isTorchSupportBlock(x - 1, y, z)) return 5;
        return 2;
    }

    private void placeLadderAt(World world, int atX, int atY, int atZ, int x, int y, int z) {
        int worldX = atX + x;
        int worldY = atY + y;
        int worldZ = atZ + z;

        if (!ensureChunkLoaded(world, worldX, worldY, worldZ)) return;

        setBlockFast(world, worldX, worldY, worldZ, Blocks.field_150468_ap, ladderMetaAt(x, y, z));
    }

    /**
     * Each cell whose name contains "leapinglily" and that is using a fallback gets a ladder. The
     * ladder continues upward through schematic air until it meets a non-air cell or a cell whose
     * name contains "ladder". Each ladder's meta comes from ladderMetaAt at its own cell.
     */
    private void placeFallbackLadderColumns(World world, int atX, int atY, int atZ) {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    String blockName = blockNames[x][y][z];
                    if (blockName == null || !blockName.toLowerCase().contains("leapinglily")) continue;
                    if (!isUsingVanillaFallback(x, y, z)) continue;

                    placeLadderAt(world, atX, atY, atZ, x, y, z);

                    for (int ny = y + 1; ny < height; ny++) {
                        String aboveName = blockNames[x][ny][z];
                        if (aboveName != null && aboveName.toLowerCase().contains("ladder")) break;
                        if (!isSchematicAir(x, ny, z)) break;
                        placeLadderAt(world, atX, atY, atZ, x, ny, z);
                    }
                }
            }
        }
    }

    /**
     * Out-of-bounds reads return air rather than throwing.
     */
    public Block getBlock(int x, int y, int z) {
        if (x < 0 || y < 0 || z < 0 || x >= width || y >= height || z >= length) {
            return Blocks.field_150350_a;
        }
        return resolveBlock(x, y, z);
    }

    public int getBlockMeta(int x, int y, int z) {
        if (x < 0 || y < 0 || z < 0 || x >= width || y >= height || z >= length) {
            return 0;
        }
        return meta[x][y][z];
    }

    public boolean hasTileEntity(int x, int y, int z) {
        return getTileEntityTag(x, y, z) != null;
    }

    public NBTTagCompound getTileEntityNBT(int x, int y, int z) {
        NBTTagCompound tags = getTileEntityTag(x, y, z);
        return tags == null ? null : (NBTTagCompound) tags.func_74737_b();
    }

    /**
     * Linear scan using schematic-relative coordinates; when entries repeat a position, the first
     * one wins.
     */
    private NBTTagCompound getTileEntityTag(int x, int y, int z) {
        if (tileEntities == null) return null;

        for (int i = 0; i < tileEntities.func_74745_c(); i++) {
            NBTTagCompound tags = tileEntities.func_150305_b(i);

            if (tags.func_74762_e("x") == x
                    && tags.func_74762_e("y") == y
                    && tags.func_74762_e("z") == z) {
                return tags;
            }
        }

        return null;
    }

    /**
     * True only when the cell has a name, SchematicFallbacks has an entry for it under this
     * schematic's name, and the name does not resolve by itself.
     */
    private boolean isUsingVanillaFallback(int x, int y, int z) {
        String blockName = blockNames[x][y][z];

        return blockName != null
                && SchematicFallbacks.getVanillaFallback(this.name, blockName) != null
                && resolveBlockByName(blockName) == null;
    }

    private int getPlacementMeta(int x, int y, int z) {
        int meta = this.meta[x][y][z];
        if (!isUsingVanillaFallback(x, y, z)) return meta;

        String blockName = blockNames[x][y][z];
        String fallbackName = SchematicFallbacks.getVanillaFallback(this.name, blockName);

        // Fallbacks whose names contain "ladder" take their facing from neighbouring walls and
        // ignore the stored meta.
        if (fallbackName != null && fallbackName.toLowerCase().contains("ladder")) {
            return ladderMetaAt(x, y, z);
        }

        Integer fallbackMeta = SchematicFallbacks.getVanillaFallbackMeta(this.name, blockName);
        if (fallbackMeta != null) {
            meta = fallbackMeta;
        }

        // Bit 8 is added for slab names when the slab reads as top, or when there is no fallback
        // meta and the stored meta already has bit 8. Example: fallback meta 2 on a top slab gives
        // 2 | 8 = 10.
        if (blockName != null
                && blockName.toLowerCase().contains("slab")
                && (isTopSlab(x, y, z)
                || (fallbackMeta == null && (this.meta[x][y][z] & 8) != 0))) {
            meta |= 8;
        }

        return meta & 15;
    }

    private boolean isSchematicOpaque(int x, int y, int z) {
        if (!inSchematicBounds(x, y, z)) return false;

        Block block = resolveBlock(x, y, z);
        return block != null
                && block != Blocks.field_150350_a
                && block.func_149662_c();
    }

    /**
     * Checked in this order: the name suffix, then "top" or "bottom" keys in the tile entity tag,
     * then geometry. By geometry, a slab is top when something opaque is directly above it and
     * nothing opaque is below; y = 0 with an opaque block above counts as top.
     */
    private boolean isTopSlab(int x, int y, int z) {
        String blockName = blockNames[x][y][z];
        if (blockName != null && blockName.toLowerCase().contains("slab_top")) {
            return true;
        }

        NBTTagCompound tags = getTileEntityTag(x, y, z);
        if (tags != null) {
            if (tags.func_74764_b("top")) return true;
            if (tags.func_74764_b("bottom")) return false;
        }

        boolean aboveAir = y + 1 >= height || !isSchematicOpaque(x, y + 1, z);
        boolean belowAir = y <= 0 || !isSchematicOpaque(x, y - 1, z);
        return !aboveAir && belowAir;
    }

    /**
     * Must run on a world where the target chunks can be fetched; atX/atY/atZ is where schematic
     * cell (0, 0, 0) lands.
     */
    public void placeInWorld(World world, int atX, int atY, int atZ, Random rand, ChestPopulator chestPopulator) {
        this.claimedTorchCells.clear();
        preloadStructureChunks(world, atX, atZ);

        // First pass: everything that does not depend on a neighbouring block
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    Block block = resolveBlock(x, y, z);
                    if (block == null) block = Blocks.field_150350_a;

                    // Air goes in the first pass too, so the second pass places attached blocks
                    // into cells that are already cleared.
                    if (block == Blocks.field_150350_a
                            || !requiresDeferredPlacement(x, y, z, block)) {
                        placeBlockAt(world, atX, atY, atZ, x, y, z, block);
                    }
                }
            }
        }

        // Second pass: attached blocks such as torches, ladders and levers
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    Block block = resolveBlock(x, y, z);
                    if (block != null
                            && block != Blocks.field_150350_a
                            && requiresDeferredPlacement(x, y, z, block)) {
                        placeBlockAt(world, atX, atY, atZ, x, y, z, block);
                    }
                }
            }
        }

        // Runs after both passes, so the ladder columns overwrite what was placed in those cells.
        placeFallbackLadderColumns(world, atX, atY, atZ);

        if (tileEntities != null) {
            for (int i = 0; i < tileEntities.func_74745_c(); i++) {
                NBTTagCompound original = tileEntities.func_150305_b(i);
                int schematicX = original.func_74762_e("x");
                int schematicY = original.func_74762_e("y");
                int schematicZ = original.func_74762_e("z");

                // Entries whose coordinates fall outside the schematic are ignored.
                if (!inSchematicBounds(schematicX, schematicY, schematicZ)) continue;

                int worldX = atX + schematicX;
                int worldY = atY + schematicY;
                int worldZ = atZ + schematicZ;

                if (!ensureChunkLoaded(world, worldX, worldY, worldZ)) continue;

                Block block = resolveBlock(schematicX, schematicY, schematicZ);
                // Cells that resolved through a fallback get no tile entity, because the tag was
                // written for the block they replace.
                if (block == null
                        || block == Blocks.field_150350_a
                        || isUsingVanillaFallback(schematicX, schematicY, schematicZ)) {
                    continue;
                }

                // Writes the cell's block again before the tile entity is attached; when the cell
                // already matches, setBlockFast changes nothing.
                setBlockFast(world, worldX, worldY, worldZ, block, getPlacementMeta(schematicX, schematicY, schematicZ));

                NBTTagCompound tags = (NBTTagCompound) original.func_74737_b();
                // The tile entity must sit at world coordinates, while the schematic stores them
                // relative to its origin.
                tags.func_74768_a("x", worldX);
                tags.func_74768_a("y", worldY);
                tags.func_74768_a("z", worldZ);

                TileEntity tileEntity = TileEntity.func_145827_c(tags);
                if (tileEntity == null) {
                    BelvoNo.logger.warn("Failed to create tile entity '{}' at {}, {}, {}",
                            original.func_74779_i("id"), worldX, worldY, worldZ);
                } else {
                    tileEntity.field_145851_c = worldX;
                    tileEntity.field_145848_d = worldY;
                    tileEntity.field_145849_e = worldZ;
                    world.func_147455_a(worldX, worldY, worldZ, tileEntity);
                    world.func_147471_g(worldX, worldY, worldZ);
                }
            }
        }

        // Runs only after every block and tile entity is in place, because setBlockFast sends no
        // per-block notifications.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    int worldX = atX + x;
                    int worldY = atY + y;
                    int worldZ = atZ + z;

                    if (!world.func_72899_e(worldX, worldY, worldZ)) continue;

                    Block notifyBlock = world.func_147439_a(worldX, worldY, worldZ);
                    if (notifyBlock != null) {
                        world.func_147444_c(worldX, worldY, worldZ, notifyBlock);
                    }
                }
            }
        }

        // Relighting comes after the notifications and before the chests are filled.
        relightStructure(world, atX, atY, atZ);

        if (chestPopulator != null) {
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    for (int z = 0; z < length; z++) {
                        int worldX = atX + x;
                        int worldY = atY + y;
                        int worldZ = atZ + z;

                        // Only cells whose current world block is this one type, and whose tile
                        // entity is a TileEntityChest, are handed to the populator. A chest at y =
                        // 0 gets loot type 0.
                        if (world.func_147439_a(worldX, worldY, worldZ) != Blocks.field_150486_ae) {
                            continue;
                        }

                        TileEntity tileEntity = world.func_147438_o(worldX, worldY, worldZ);
                        if (tileEntity instanceof TileEntityChest) {
                            // The meta of the block under the chest selects its loot
                            int lootType = y > 0 ? this.meta[x][y - 1][z] : 0;
                            chestPopulator.populate((TileEntityChest) tileEntity, rand, lootType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches "air" in any case, with or without any mod prefix; a null or empty name is not air.
     */
    private boolean isAirBlockName(String blockName) {
        if (blockName == null || blockName.isEmpty()) return false;

        String lower = blockName.toLowerCase();
        return lower.equals("air")
                || lower.equals("minecraft:air")
                || lower.endsWith(":air");
    }

    private Block resolveBlockByName(String blockName) {
        Block block = Block.func_149684_b(blockName);
        if (block != null) return block;

        // Retry with a lower-case mod id
        int colon = blockName.indexOf(':');
        if (colon > 0) {
            // Lower-cases only the mod id and keeps the rest, so "Abc:Log" is retried as
            // "abc:Log".
            String altName = blockName.substring(0, colon).toLowerCase() + blockName.substring(colon);
            block = Block.func_149684_b(altName);
            if (block != null) return block;
        }

        return null;
    }

    private Block resolveBlock(int x, int y, int z) {
        String blockName = blockNames[x][y][z];
        // When the schematic has a name list, an unnamed or empty cell is air, and the numeric id
        // is used only when there are no names at all.
        if (blockName == null || blockName.isEmpty()) {
            if (hasBlockNames) {
                return Blocks.field_150350_a;
            }
            Block block = Block.func_149729_e(blocks[x][y][z]);
            return block != null ? block : Blocks.field_150350_a;
        }

        if (isAirBlockName(blockName)) {
            return Blocks.field_150350_a;
        }

        Block namedBlock = resolveBlockByName(blockName);
        if (namedBlock != null) return namedBlock;

        // A fallback is tried only after the name fails both lookups. A fallback that is itself an
        // air name gives air.
        String fallbackName = SchematicFallbacks.getVanillaFallback(this.name, blockName);
        if (fallbackName != null) {
            if (isAirBlockName(fallbackName)) {
                return Blocks.field_150350_a;
            }

            Block fallbackBlock = resolveBlockByName(fallbackName);
            if (fallbackBlock != null) return fallbackBlock;
        }

        if (!WARNED_BLOCK_NAMES.contains(blockName)) {
            WARNED_BLOCK_NAMES.add(blockName);
            BelvoNo.logger.warn("Could not resolve block name '{}', using stone instead of numeric id {}",
                    blockName, blocks[x][y][z]);
        }

        // When the name, its lower-cased variant and any fallback all fail, the cell becomes this
        // fixed substitute block rather than air.
        return Blocks.field_150348_b;
    }
}
