/*
 * Starts the mod once on the client side in a temporary directory, keeps the config file that
 * start wrote, and checks three things against it: the defaults of that first write, how hand
 * edits are read back at the next start, and how the config screen's Done stores an edit. The
 * file, the loaded host and the first text are static and shared by every test. The first text is
 * captured before any test edits the file, so the defaults check holds in any test order. The
 * later tests rewrite the same file and re-read it through YoutuberConfig.init.
 */
package belvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.client.config.GuiConfig;
import cpw.mods.fml.client.config.IConfigElement;
import cpw.mods.fml.common.relauncher.Side;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.server.MinecraftServer;

import org.junit.BeforeClass;
import org.junit.Test;

/** BelvoNo.cfg and the in-game config screen, with the mod loaded on a client. */
public class ConfigTest {

    private static File file;
    private static MinecraftServer host;
    /**
     * The file's text right after the first start. The edit test builds its input from it, so its
     * replacements always start from the defaults.
     */
    private static String firstFile;

    @BeforeClass
    public static void start() throws Exception {
        File directory = Files.createTempDirectory("belvono").toFile();
        file = new File(directory, "config/BelvoNo.cfg");
        host = new MinecraftServer(directory);
        host.loadMods(Side.CLIENT, "belvono.BelvoNo");
        firstFile = read();
    }

    /**
     * Reads the whole file each time, so a check sees what the last init or Done wrote back.
     */
    private static String read() throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Writes the file as a user edits it, then reads it as the next start does. */
    private static void restartWith(String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // init gets the same file a new start would read and may rewrite it, so read() afterwards
        // shows what was forced back.
        YoutuberConfig.init(file);
    }

    private static List<String> names(List<IConfigElement> elements) {
        List<String> names = new ArrayList<String>();
        for (IConfigElement element : elements) names.add(element.getName());
        return names;
    }

    @Test
    public void theFirstStartWritesEveryKeyWithItsDefault() {
        for (String line : new String[] {"worldgen.GenerateInAllDimension=false", "worldgen.MinimumStructureDistance=200",
                "worldgen.GenerateOverworldOnly=true", "worldgen.GenerateAlternativeMethod=false", "worldgen.GenerateInWorldIDs=0",
                "worldgen.Odds=0.0115", "lootcontrol.common.RollCount=10", "lootcontrol.common.Odds=0.5",
                "lootcontrol.uncommon.RollCount=5", "lootcontrol.uncommon.Odds=0.5", "lootcontrol.rare.RollCount=3",
                "lootcontrol.rare.Odds=0.85"}) {
            // The trailing newline makes each check match the whole value, so a longer number that
            // merely starts with the default can't pass.
            assertTrue(line, firstFile.contains(line + "\n"));
        }
    }

    @Test
    public void editsTakeEffectAtTheNextStartClampedAndWithTheForcedKeysWrittenBack() throws IOException {
        // Each replacement tests one rule. 0.03 and 7 are expected as typed. 99 common rolls
        // should come back as 30, and a distance of -5 as 0. The list 0,7 should become 0 while
        // GenerateOverworldOnly is true, and GenerateAlternativeMethod should be written back as
        // false.
        restartWith(firstFile.replace("worldgen.Odds=0.0115", "worldgen.Odds=0.03")
            .replace("lootcontrol.rare.RollCount=3", "lootcontrol.rare.RollCount=7")
            .replace("lootcontrol.common.RollCount=10", "lootcontrol.common.RollCount=99")
            .replace("MinimumStructureDistance=200", "MinimumStructureDistance=-5")
            .replace("GenerateInWorldIDs=0", "GenerateInWorldIDs=0,7")
            .replace("GenerateAlternativeMethod=false", "GenerateAlternativeMethod=true"));

        assertEquals(0.03F, YoutuberConfig.ODDS, 0F);
        assertEquals(7, YoutuberConfig.RAREROLLCOUNT);
        assertEquals(30, YoutuberConfig.COMMONROLLCOUNT);
        assertEquals(0, YoutuberConfig.MINSTRUCTUREDISTANCE);
        assertEquals(Arrays.asList(0), YoutuberConfig.DIMLIST);
        // The forced values are expected in the file itself, not only in the fields.
        assertTrue(read().contains("GenerateInWorldIDs=0\n"));
        assertTrue(read().contains("GenerateAlternativeMethod=false\n"));

        // Starts from the rewritten file, not firstFile, so the forced-back 0 is what gets
        // replaced. With GenerateOverworldOnly off, the list 0,7 is expected to survive.
        restartWith(read().replace("GenerateOverworldOnly=true", "GenerateOverworldOnly=false")
            .replace("GenerateInWorldIDs=0\n", "GenerateInWorldIDs=0,7\n"));
        assertEquals(Arrays.asList(0, 7), YoutuberConfig.DIMLIST);
    }

    @Test
    public void theConfigScreenStoresAnEditOnDoneAndTheModReadsItAgain() throws Exception {
        // Built as IModGuiFactory describes: the factory registered under the mod id, then the
        // constructor that takes the parent screen.
        GuiConfig screen = (GuiConfig) host.guiFactories.get(BelvoNo.MODID).mainConfigGuiClass()
            .getConstructor(GuiScreen.class).newInstance(new GuiScreen());
        assertEquals(Arrays.asList("worldgen", "lootcontrol"), names(screen.configElements));
        assertEquals(Arrays.asList("common", "uncommon", "rare"), names(screen.configElements.get(1).getChildElements()));
        List<IConfigElement> worldgen = screen.configElements.get(0).getChildElements();
        // GenerateAlternativeMethod is in the file but expected to be left off the screen.
        assertFalse(names(worldgen).contains("GenerateAlternativeMethod"));

        screen.edit(worldgen.get(names(worldgen).indexOf("Odds")), "0.042");
        // done() stores the edit and posts OnConfigChangedEvent for the mod id. The asserts below
        // check both that the field was re-read and that the file holds the new value.
        screen.done();

        assertEquals(0.042F, YoutuberConfig.ODDS, 0F);
        assertTrue(read().contains("worldgen.Odds=0.042\n"));
    }
}
