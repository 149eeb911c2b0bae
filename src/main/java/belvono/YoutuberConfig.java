/*
 * Holds the mod's settings as public static fields that other code reads directly, backed by a
 * Forge Configuration file. init creates that file object and calls sync, and the client change
 * handler calls sync again after GUI edits. Each sync re-reads every property, sets category
 * comments and language keys, and saves only when something changed. Each getter is given the
 * field's current value as its default, so a missing key is filled with whatever was loaded last,
 * or with the initializer value on the first run.
 */
package belvono;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

public class YoutuberConfig {

    public static Configuration config;

    /**
     * Dimension ids allowed for generation; DIMLIST holds the same ids boxed in a list.
     */
    public static int[] DIMS = {0};
    public static List DIMLIST = new ArrayList();
    public static boolean GENERATEALL = false;
    public static boolean GENERATEOVERWORLDONLY = true;
    public static boolean GENERATEALTERNATIVEMETHOD = false;
    public static float ODDS = 0.0115F;
    public static int COMMONROLLCOUNT = 10;
    public static int UNCOMMONROLLCOUNT = 5;
    public static int RAREROLLCOUNT = 3;
    public static float COMMONODDS = 0.5F;
    public static float UNCOMMONODDS = 0.5F;
    public static float RAREODDS = 0.85F;
    public static int MINSTRUCTUREDISTANCE = 200;
    public static Map LOOTMAP = new HashMap();

    public static void init(File file) {
        config = new Configuration(file);
        sync();
    }

    public static void sync() {
        // Does nothing before init, because no Configuration exists yet.
        if (config == null) return;

        config.setCategoryComment("worldgen", "Where and how often YouTuber statues spawn.");
        config.setCategoryLanguageKey("worldgen", "belvono.config.worldgen");
        config.setCategoryComment("lootcontrol", "How many dungeon-chest rolls each wool-rarity chest gets. This does not pick which mods' items appear.");
        config.setCategoryLanguageKey("lootcontrol", "belvono.config.lootcontrol");
        config.setCategoryLanguageKey("lootcontrol.common", "belvono.config.lootcontrol.common");
        config.setCategoryLanguageKey("lootcontrol.uncommon", "belvono.config.lootcontrol.uncommon");
        config.setCategoryLanguageKey("lootcontrol.rare", "belvono.config.lootcontrol.rare");
        config.setCategoryComment("lootcontrol.common", "Chests sitting on wool colors 0-7.");
        config.setCategoryComment("lootcontrol.uncommon", "Chests sitting on wool colors 8-14. These also get common rolls.");
        config.setCategoryComment("lootcontrol.rare", "Chests sitting on black wool (15). These also get uncommon and common rolls.");

        GENERATEALL = config.getBoolean("GenerateInAllDimension", "WorldGen", GENERATEALL,
            "Generate in all dimensions. This overrides the world list.", "belvono.config.generateAll");
        // Each numeric getter receives a min and a max; here the distance range is 0 to 10000.
        MINSTRUCTUREDISTANCE = config.getInt("MinimumStructureDistance", "WorldGen", MINSTRUCTUREDISTANCE, 0, 10000,
            "Minimum distance between structures.", "belvono.config.minDistance");
        GENERATEOVERWORLDONLY = config.getBoolean("GenerateOverworldOnly", "WorldGen", GENERATEOVERWORLDONLY,
            "Generate only in overworld. This overrides the world list.", "belvono.config.overworldOnly");
        // The old key is hidden from the GUI and its field is forced to false. A stored true is
        // rewritten to false so the file agrees with the field.
        Property alternative = config.get("WorldGen", "GenerateAlternativeMethod", false,
            "Deprecated. Structures are always placed immediately with world coordinates.");
        alternative.setShowInGui(false);
        GENERATEALTERNATIVEMETHOD = false;
        if (alternative.getBoolean()) alternative.set(false);
        Property dimIds = config.get("WorldGen", "GenerateInWorldIDs", new int[] {0},
            "Generate in the listed dimension ids. Ignored while Overworld Only or All Dimensions is enabled.");
        dimIds.setLanguageKey("belvono.config.dimIds");
        // Read after GenerateOverworldOnly so that flag applies on the same sync. When it is on,
        // the list is forced to {0} and written back, replacing any ids stored in the file.
        if (GENERATEOVERWORLDONLY) {
            DIMS = new int[] {0};
            dimIds.set(DIMS);
        } else {
            DIMS = dimIds.getIntList();
        }
        // The allowed range is 0 to 0.05; the default 0.0115 is a 1.15% chance.
        ODDS = config.getFloat("Odds", "WorldGen", ODDS, 0F, 0.05F,
            "Chance that a structure will spawn in a chunk. Between 0 and 5% (0 and 0.05). 0 prevents spawning entirely.", "belvono.config.odds");
        // For each tier, roll counts are limited to 0 to 30 and odds to 0 to 1. Going by the
        // category comments, at the defaults an uncommon chest gets 10 + 5 = 15 rolls and a rare
        // one 10 + 5 + 3 = 18.
        COMMONROLLCOUNT = config.getInt("RollCount", "LootControl.Common", COMMONROLLCOUNT, 0, 30,
            "How many times items are attempted to be added to this chest.", "belvono.config.commonRolls");
        COMMONODDS = config.getFloat("Odds", "LootControl.Common", COMMONODDS, 0F, 1F,
            "Chance that a common roll will be successful.", "belvono.config.commonOdds");
        UNCOMMONROLLCOUNT = config.getInt("RollCount", "LootControl.Uncommon", UNCOMMONROLLCOUNT, 0, 30,
            "How many times items are attempted to be added to this chest. Added on top of common rolls.", "belvono.config.uncommonRolls");
        UNCOMMONODDS = config.getFloat("Odds", "LootControl.Uncommon", UNCOMMONODDS, 0F, 1F,
            "Chance that an uncommon roll will be successful.", "belvono.config.uncommonOdds");
        RAREROLLCOUNT = config.getInt("RollCount", "LootControl.Rare", RAREROLLCOUNT, 0, 30,
            "How many times items are attempted to be added to this chest. Added on top of uncommon and common rolls.", "belvono.config.rareRolls");
        RAREODDS = config.getFloat("Odds", "LootControl.Rare", RAREODDS, 0F, 1F,
            "Chance that a rare roll will be successful.", "belvono.config.rareOdds");

        // Cleared first so that repeated syncs do not append the same ids again.
        DIMLIST.clear();
        for (int i : DIMS) {
            DIMLIST.add(i);
        }
        // Writes the file only when a property has changed, instead of on every sync.
        if (config.hasChanged()) config.save();
    }
}
