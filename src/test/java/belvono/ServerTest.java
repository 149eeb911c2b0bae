/*
 * Loads the mod once on the server side with a temporary directory and a started world. It then
 * drives the mod as a running server would: chunk generation through GameRegistry, the place
 * command, saving on stop, reading back on world load, and postInit's armor list. The server,
 * world and directory are shared across tests. Each test starts from an empty structure map and
 * config values restored by sync(). RiggedRandom fixes the generator's random choices, so
 * positions and roll counts can be compared exactly.
 */
package belvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.relauncher.Side;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The mod as the stand-in server's start loads it. */
public class ServerTest {

    private static File directory;
    private static MinecraftServer server;
    private static WorldServer world;
    /**
     * An instance field, so JUnit gives every test its own empty list of the player's messages.
     */
    private final List<String> chat = new ArrayList<String>();

    @BeforeClass
    public static void start() throws Exception {
        directory = Files.createTempDirectory("belvono").toFile();
        server = new MinecraftServer(directory);
        server.loadMods(Side.SERVER, "belvono.BelvoNo");
        world = server.startWorld(1);
    }

    @Before
    public void reset() {
        // Static state carries across tests, so the records, and any field a test overwrote such
        // as ODDS, are reset here.
        YoutuberWorldGen.structures = new ConcurrentHashMap<Integer, List<Coordinate>>();
        YoutuberConfig.sync();
    }

    /** Always under the odds, picks the schematic at its index, and counts the loot rolls. */
    static class RiggedRandom extends Random {
        final int index;
        int rolls;

        RiggedRandom(int index) {
            this.index = index;
        }

        @Override
        public double nextDouble() {
            // Zero sits below any positive odds, so generation proceeds unless ODDS is 0.
            return 0;
        }

        @Override
        public int nextInt(int bound) {
            // Clamped to bound - 1 so any index still yields a legal choice. With index 2,
            // nextInt(5) gives 2 and nextInt(2) gives 1.
            return Math.min(index, bound - 1);
        }

        @Override
        public float nextFloat() {
            // Each nextFloat call counts as one loot roll. The chest test compares this total with
            // the configured roll counts.
            rolls++;
            return 0;
        }
    }

    private static RiggedRandom generate(World into, int index, int chunkX, int chunkZ) {
        RiggedRandom random = new RiggedRandom(index);
        into.func_72964_e(chunkX, chunkZ);
        GameRegistry.generateWorld(random, chunkX, chunkZ, into);
        return random;
    }

    private static List<String> records(int dimension) {
        List<String> list = new ArrayList<String>();
        // A dimension with no map entry gives an empty list rather than null, so tests can compare
        // sizes directly.
        if (YoutuberWorldGen.structures.get(dimension) == null) return list;
        for (Coordinate c : YoutuberWorldGen.structures.get(dimension)) list.add(c.getX() + "," + c.getY() + "," + c.getZ());
        return list;
    }

    @Test
    public void theStartLoadsTheEightSchematicsAndThePlaceCommand() {
        assertNotNull(BelvoNo.instance);
        assertEquals(8, BelvoNo.schematics.size());
        for (String name : BelvoNo.SCHEMATIC_NAMES) assertEquals(name, BelvoNo.schematicByName.get(name.toLowerCase()).name);
        assertTrue(server.commands.get("place") instanceof CommandPlace);
    }

    @Test
    public void aNewChunkGetsAStructureOnTheGroundAndItIsRecorded() {
        generate(world, 0, 40, 40);

        // Chunk 40,40 has its origin at 40 * 16 = 640 on both axes. The record is expected there
        // at y 3, with the schematic's bottom two cells at y 3 and 4.
        assertEquals(Arrays.asList("640,3,640"), records(0));
        MCEditSchematic sch = BelvoNo.schematics.get(0);
        assertSame(sch.getBlock(0, 0, 0), world.func_147439_a(640, 3, 640));
        assertSame(sch.getBlock(0, 1, 0), world.func_147439_a(640, 4, 640));
    }

    @Test
    public void noStructureWithoutOddsNearAnotherOrInAnUnlistedDimension() {
        // With ODDS at 0, even RiggedRandom's draw of 0 gives no structure.
        YoutuberConfig.ODDS = 0F;
        generate(world, 0, -40, 40);
        assertEquals(0, records(0).size());

        YoutuberConfig.sync();
        generate(world, 0, -40, 40);
        // Chunk -28 starts at x -448, which distanceToChunk puts 192 blocks from the record at
        // -640. That is under the default minimum of 200, so the chunk is refused. Chunk -27
        // starts at -432, 208 blocks away, and is recorded.
        generate(world, 0, -28, 40);
        generate(world, 0, -27, 40);
        assertEquals(Arrays.asList("-640,3,640", "-432,3,640"), records(0));

        // A world of dimension -1 is not in the default list of just 0, so it is expected to get
        // no map entry at all.
        generate(new WorldServer(new WorldProvider(-1, true), directory), 0, 0, 0);
        assertNull(YoutuberWorldGen.structures.get(-1));
    }

    @Test
    public void chestsGetTheRollsOfTheirWoolTier() {
        // DanTDM's chest stands on wool 15, SSundee's on 11 and Stampy's on 0.
        assertEquals(YoutuberConfig.RAREROLLCOUNT + YoutuberConfig.UNCOMMONROLLCOUNT + YoutuberConfig.COMMONROLLCOUNT,
            generate(world, 0, 40, -40).rolls);
        // Index 2 picks SSundee on wool 11, which gives two tiers, and index 1 picks Stampy on
        // wool 0, the common tier alone. The chunks are 40 apart, 640 blocks, so the minimum
        // distance never blocks one of them.
        assertEquals(YoutuberConfig.UNCOMMONROLLCOUNT + YoutuberConfig.COMMONROLLCOUNT, generate(world, 2, 80, -40).rolls);
        assertEquals(YoutuberConfig.COMMONROLLCOUNT, generate(world, 1, 120, -40).rolls);
    }

    private EntityPlayerMP player(double x, double y, double z) {
        // Each message passed to this player is stored as text in chat, for the tests to compare.
        return new EntityPlayerMP(world, x, y, z) {
            @Override
            public void func_145747_a(IChatComponent message) {
                chat.add(message.toString());
            }
        };
    }

    @Test
    public void placePutsTheNamedStructureAtThePlayer() {
        // The name is matched regardless of case. The position -800.5, 300.2 is expected to round
        // down to -801, 300.
        server.runCommand(player(-800.5, 4, 300.2), "place sTaMpY");

        // The reply is expected to use the stored name's own case and the schematic's width,
        // height and length.
        assertEquals(Arrays.asList(EnumChatFormatting.GREEN + "Placed Stampy (7x6x7) at -801, 4, 300"), chat);
        MCEditSchematic sch = BelvoNo.schematicByName.get("stampy");
        assertSame(sch.getBlock(0, 0, 0), world.func_147439_a(-801, 4, 300));
        assertSame(sch.getBlock(0, 1, 0), world.func_147439_a(-801, 5, 300));
    }

    @Test
    public void placeRefusesAnUnknownOrMissingNameAndCompletesAPrefix() {
        EntityPlayerMP player = player(0.5, 4, 0.5);
        server.runCommand(player, "place nobody");
        server.runCommand(player, "place");

        assertEquals(Arrays.asList(EnumChatFormatting.RED + "Unknown schematic 'nobody'. Use tab to complete a name.",
            EnumChatFormatting.RED + "Usage: /place <DanTDM|Stampy|SSundee|SkyDoesMinecraft|PopularMMOs|TinyTurtle|LittleLizard|TheAtlanticCraft>"),
            chat);
        // Completing "s" is expected to match case-insensitively and keep the order of the usage
        // list.
        assertEquals(Arrays.asList("Stampy", "SSundee", "SkyDoesMinecraft"),
            server.commands.get("place").func_71516_a(player, new String[] {"s"}));
    }

    /**
     * Stopping the server is what writes the records to BelvoNo.dat.
     */
    private static void save(Coordinate... coordinates) {
        YoutuberWorldGen.structures.put(0, new ArrayList<Coordinate>(Arrays.asList(coordinates)));
        server.stop();
    }

    private static List<String> load() {
        // Clears the map first, so any records afterwards can only come from the file read on
        // WorldEvent.Load.
        YoutuberWorldGen.structures = new ConcurrentHashMap<Integer, List<Coordinate>>();
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        return records(0);
    }

    @Test
    public void theSavedRecordsComeBackOnLoad() {
        save(new Coordinate(5, 6, 7));

        assertTrue(new File(directory, "world/BelvoNo.dat").exists());
        assertEquals(Arrays.asList("5,6,7"), load());
    }

    @Test
    public void loadReadsTheBackupRefusesForeignClassesAndDropsTheOrigin() throws IOException {
        File dat = new File(directory, "world/BelvoNo.dat");
        save(new Coordinate(1, 2, 3));
        // The second save is expected to keep the previous file as BelvoNo.dat.old. With the main
        // file deleted, load falls back to it and returns 1,2,3, not 4,5,6.
        save(new Coordinate(4, 5, 6));
        assertTrue(dat.delete());
        assertEquals(Arrays.asList("1,2,3"), load());

        Map<Object, Object> foreign = new HashMap<Object, Object>();
        foreign.put(0, new ArrayList<Coordinate>(Arrays.asList(new Coordinate(7, 7, 7))));
        // A File key is a class that is not part of the records, and the whole file is expected to
        // be refused, including the valid entry for dimension 0.
        foreign.put(new File("elsewhere"), new ArrayList<Object>());
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(dat));
        out.writeObject(foreign);
        out.writeObject(new HashMap<Object, Object>());
        out.close();
        assertEquals(0, load().size());

        // The record at 0,0,0 is expected to be dropped on load while 0,0,9 is kept.
        save(new Coordinate(0, 0, 0), new Coordinate(0, 0, 9));
        assertEquals(Arrays.asList("0,0,9"), load());

        // Another world, with no save file, starts with no records.
        assertTrue(dat.delete() && new File(directory, "world/BelvoNo.dat.old").delete());
        // Posts without clearing the map, so the empty result shows the load replaces the earlier
        // records instead of keeping them.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        assertEquals(0, records(0).size());
    }

    @Test
    public void theArmorListPrintsCompleteSusSetsOnly() {
        String[] parts = {"helmet", "chest", "legs", "boots"};
        // A complete iron set of four parts. The gold set below has only a helmet and a chest.
        for (int i = 0; i < parts.length; i++) Item.register("sus:iron" + parts[i], new ItemArmor(i));
        Item.register("sus:goldhelmet", new ItemArmor(0));
        Item.register("sus:goldchest", new ItemArmor(1));
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // postInit prints the list to standard output, so output is captured here. System.out is
        // restored in finally even if postInit throws.
        System.setOut(new PrintStream(out));
        try {
            BelvoNo.instance.postInit(new FMLPostInitializationEvent());
        } finally {
            System.setOut(console);
        }

        // A complete set is expected as its material line followed by a group of its four ids.
        assertTrue(out.toString(), out.toString().contains(
            "/iron\ngroup(ID=sus:ironhelmet;ID=sus:ironchest;ID=sus:ironlegs;ID=sus:ironboots)@luck=0\n"));
        assertFalse(out.toString().contains("gold"));
    }
}
