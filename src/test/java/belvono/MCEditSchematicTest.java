/*
 * Builds small MCEdit schematics in memory, places them into a fresh World for each test, and
 * checks the blocks, metadata and tile entities that land there. The schematic helper writes the
 * NBT compound a file would hold, gzips it and hands the bytes to MCEditSchematic with a name, so
 * every test goes through the same reading path as a file. BelvoNo.logger is set once before the
 * tests, none of which load the mod. Each test spells its cells in stored order, and the worked
 * indices below follow that order.
 */
package belvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;

import org.apache.logging.log4j.LogManager;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MCEditSchematicTest {

    private World world;

    @BeforeClass
    public static void logger() {
        BelvoNo.logger = LogManager.getLogger(BelvoNo.MODID);
    }

    @Before
    public void world() {
        // A new world per test, so blocks placed by one test can't reach the next. The air test
        // places twice into the same world on purpose.
        world = new World(new WorldProvider(0, false), new File("target"));
    }

    /**
     * A gzipped MCEdit Alpha schematic as a file holds it: cells in the stored order, y outermost,
     * then z, then x; names comma-separated, or null for ids alone.
     */
    static MCEditSchematic schematic(String name, int width, int height, int length, String names, byte[] data,
            byte[] blocks, byte[] addBlocks, CompoundBinaryTag... tileEntities) throws IOException {
        // Blocks and Data default to all-zero arrays of one byte per cell. A cell's index is (y *
        // length + z) * width + x.
        int cells = width * height * length;
        CompoundBinaryTag.Builder tags = CompoundBinaryTag.builder().putString("Materials", "Alpha")
            .putShort("Width", (short) width).putShort("Height", (short) height).putShort("Length", (short) length)
            .putByteArray("Blocks", blocks == null ? new byte[cells] : blocks)
            .putByteArray("Data", data == null ? new byte[cells] : data)
            .put("TileEntities", ListBinaryTag.from(Arrays.asList(tileEntities)));
        // AddBlocks and BlockNames are written only when given, so a test can leave either out
        // entirely.
        if (addBlocks != null) tags.putByteArray("AddBlocks", addBlocks);
        if (names != null) tags.putByteArray("BlockNames", names.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryTagIO.writer().write(tags.build(), out, BinaryTagIO.Compression.GZIP);
        return new MCEditSchematic(new ByteArrayInputStream(out.toByteArray()), name);
    }

    private void assertBlock(String name, int meta, int x, int y, int z) {
        // Checks block identity and metadata separately, so a failure shows which of the two
        // differed.
        assertSame(name + " at " + x + "," + y + "," + z, Block.func_149684_b(name), world.func_147439_a(x, y, z));
        assertEquals(name + " meta", meta, world.getBlockMetadata(x, y, z));
    }

    @Test
    public void placesBlocksMetasAndTheChestOnItsWool() throws IOException {
        CompoundBinaryTag chest = CompoundBinaryTag.builder().putString("id", "Chest")
            .putInt("x", 0).putInt("y", 1).putInt("z", 0).build();
        // With width 1, height 3 and length 2, index 0 is (y0,z0) wool, 2 is (y1,z0) the chest and
        // 4 is (y2,z0) air, and the odd indices form the stone column at z1. Placed at 5,4,5, the
        // chest lands at 5,5,5 on top of the wool.
        MCEditSchematic sch = schematic("Test", 1, 3, 2,
            "minecraft:wool,minecraft:stone,minecraft:chest,minecraft:stone,minecraft:air,minecraft:stone",
            new byte[] {14, 0, 3, 0, 0, 0}, null, null, chest);
        // Captures what the populator receives, to check below that it got the placed tile entity
        // and the wool's meta 14 as loot type.
        final Object[] populated = new Object[2];
        sch.placeInWorld(world, 5, 4, 5, new Random(1), new MCEditSchematic.ChestPopulator() {
            public void populate(TileEntityChest chest, Random rand, int lootType) {
                populated[0] = chest;
                populated[1] = lootType;
            }
        });

        assertBlock("wool", 14, 5, 4, 5);
        assertBlock("chest", 3, 5, 5, 5);
        assertBlock("air", 0, 5, 6, 5);
        for (int y = 4; y < 7; y++) assertBlock("stone", 0, 5, y, 6);
        TileEntity placed = world.func_147438_o(5, 5, 5);
        assertTrue(placed instanceof TileEntityChest);
        // The chest tag's offset 0,1,0 is expected to become world position 5,5,5.
        assertEquals(Arrays.asList(5, 5, 5), Arrays.asList(placed.field_145851_c, placed.field_145848_d, placed.field_145849_e));
        assertSame(placed, populated[0]);
        assertEquals(14, populated[1]);
    }

    @Test
    public void addBlocksGiveTheHighIdBitsEvenCellsLowNibble() throws IOException {
        Block modded = Block.register(257, "test:added", new Block(true) {});
        // Cell 0 is even and takes the low nibble of 0x10, which is 0, so its id stays 1. Cell 1
        // takes the high nibble, 1, giving 1 << 8 | 1 = 257, the id registered above.
        MCEditSchematic sch = schematic("Test", 2, 1, 1, null, null, new byte[] {1, 1}, new byte[] {0x10});
        assertSame(Blocks.field_150348_b, sch.getBlock(0, 0, 0));
        assertSame(modded, sch.getBlock(1, 0, 0));
    }

    @Test
    public void airClearsOnlyInsideItsColumnsSolidSpan() throws IOException {
        String stone = "minecraft:stone", air = "minecraft:air";
        // First fills both 3-tall columns with stone at 0,4,0. A second schematic is then placed
        // over it, whose air should clear only where it lies between solid cells of its own
        // column.
        schematic("Test", 2, 3, 1, String.join(",", stone, stone, stone, stone, stone, stone), null, null, null)
            .placeInWorld(world, 0, 4, 0, new Random(1), null);
        schematic("Test", 2, 3, 1, String.join(",", air, stone, stone, air, air, stone), null, null, null)
            .placeInWorld(world, 0, 4, 0, new Random(1), null);

        // Column x0 holds air, stone, air, and both airs lie outside its solid span, so the
        // earlier stone at y4 and y6 stays. Column x1 holds stone, air, stone, so its middle is
        // cleared.
        assertBlock("stone", 0, 0, 4, 0);
        assertBlock("stone", 0, 0, 6, 0);
        assertBlock("air", 0, 1, 5, 0);
    }

    @Test
    public void attachmentsArePlacedAfterTheirSupports() throws IOException {
        final Boolean[] supportFirst = new Boolean[1];
        // The first time func_72899_e is called for the torch's cell, this world records whether
        // the stone at 1,4,0 is already there, which reveals the placing order.
        world = new World(new WorldProvider(0, false), new File("target")) {
            @Override
            public boolean func_72899_e(int x, int y, int z) {
                if (x == 0 && y == 4 && z == 0 && supportFirst[0] == null) {
                    supportFirst[0] = func_147439_a(1, 4, 0) == Blocks.field_150348_b;
                }
                return super.func_72899_e(x, y, z);
            }
        };
        schematic("Test", 2, 1, 1, "minecraft:torch,minecraft:stone", new byte[] {2, 0}, null, null)
            .placeInWorld(world, 0, 4, 0, new Random(1), null);

        // Fails if the torch's cell was reached before its supporting stone was placed.
        assertTrue(supportFirst[0]);
        assertBlock("torch", 2, 0, 4, 0);
    }

    @Test
    public void moddedNamesThatAreNotInstalledFallBack() throws IOException {
        schematic("TheAtlanticCraft", 2, 1, 1, "chisel:antiblock,nosuchmod:block", new byte[] {9, 6}, null, null)
            .placeInWorld(world, 0, 4, 0, new Random(1), null);

        // The chisel block is expected as quartz_block with meta 2, not its stored 9. The unknown
        // mod's block is expected to become stone and keep its meta 6.
        assertBlock("quartz_block", 2, 0, 4, 0);
        assertBlock("stone", 6, 1, 4, 0);
    }

    @Test
    public void slabsJudgedTopGetTheTopBit() throws IOException {
        // Index 0 is a slab with stone above it and index 1 a slab with air above it. Only the
        // first is expected to get meta 8.
        schematic("SkyDoesMinecraft", 2, 2, 1, "chisel:limestone_slab,chisel:limestone_slab,minecraft:stone,minecraft:air",
            null, null, null).placeInWorld(world, 0, 4, 0, new Random(1), null);
        schematic("LittleLizard", 1, 1, 1, "chisel:limestone_slab_top", null, null, null)
            .placeInWorld(world, 0, 4, 2, new Random(1), null);

        assertBlock("stone_slab", 8, 0, 4, 0);
        assertBlock("stone_slab", 0, 1, 4, 0);
        // A name ending in _top is expected to give meta 13 with nothing above it.
        assertBlock("stone_slab", 13, 0, 4, 2);
    }

    @Test
    public void aFallbackTorchMovesToTheNearestWall() throws IOException {
        // The lamp at x2 has no solid neighbour, but x1 touches the stone at x0. Its fallback
        // torch is therefore expected at x1 with meta 1, leaving x2 as air.
        schematic("PopularMMOs", 3, 1, 1, "minecraft:stone,minecraft:air,bibliocraft:biblioironlamp", null, null, null)
            .placeInWorld(world, 0, 4, 0, new Random(1), null);

        assertBlock("torch", 1, 1, 4, 0);
        assertBlock("air", 0, 2, 4, 0);
    }

    @Test
    public void aLeapingLilyBecomesALadderColumnUpThroughAir() throws IOException {
        schematic("LittleLizard", 2, 3, 1, "minecraft:stone,witchery:leapinglily,minecraft:stone,,minecraft:stone,",
            null, null, null).placeInWorld(world, 0, 4, 0, new Random(1), null);

        // The lily at index 1 sits at x1 beside the stone column at x0. A ladder with meta 5 is
        // expected from y4 up through both cells above it.
        for (int y = 4; y < 7; y++) assertBlock("ladder", 5, 1, y, 0);
    }
}
