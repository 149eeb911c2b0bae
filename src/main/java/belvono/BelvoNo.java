/*
 * Forge mod entry point. During pre-initialization it reads the configuration, loads each bundled
 * schematic into a list and a lower-cased name lookup, and registers the world generator and event
 * handlers. After all mods have loaded it prints armor-set groups, and on server start it adds the
 * placement command. The static schematics and schematicByName collections are filled only in
 * preInit and read afterwards by other classes such as CommandPlace, so preInit has to run before
 * those readers.
 */
package belvono;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.Logger;

@Mod(modid = BelvoNo.MODID, name = "Youtuber Structures", useMetadata = true, guiFactory = "belvono.YoutuberGuiFactory", acceptableRemoteVersions = "*")
public class BelvoNo {

    public static final String MODID = "BelvoNo";

    @Mod.Instance(MODID)
    public static BelvoNo instance;

    public static List<MCEditSchematic> schematics = new ArrayList<MCEditSchematic>();
    public static Map<String, MCEditSchematic> schematicByName = new HashMap<String, MCEditSchematic>();
    public static final String[] SCHEMATIC_NAMES = new String[] {
        "DanTDM", "Stampy", "SSundee", "SkyDoesMinecraft",
        "PopularMMOs", "TinyTurtle", "LittleLizard", "TheAtlanticCraft"
    };

    /**
     * Assigned at the start of preInit, so any code that logs through it before pre-initialization
     * would find it null.
     */
    public static Logger logger;

    public static BiMap<Integer, String> mapping1 = HashBiMap.create();
    public static BiMap<Integer, String> mapping2 = HashBiMap.create();
    public static BiMap<Integer, String> mapping3 = HashBiMap.create();

    public static ArrayList<Map.Entry<Integer, String>> mapping4 = new ArrayList<Map.Entry<Integer, String>>();

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Set first because the schematic loop below logs through it on every path.
        logger = event.getModLog();
        YoutuberConfig.init(event.getSuggestedConfigurationFile());

        // Each name becomes a resource path: Stampy is read from /assets/belvono/Stampy.schematic.
        // A missing or failing file is logged and skipped, and the remaining names still load.
        for (int i = 0; i < SCHEMATIC_NAMES.length; i++) {
            String name = SCHEMATIC_NAMES[i];
            InputStream in = getClass().getResourceAsStream(
                "/assets/belvono/" + name + ".schematic");
            if (in == null) {
                logger.error("Missing schematic asset: /assets/belvono/{}.schematic", name);
                continue;
            }

            try {
                MCEditSchematic schematic = new MCEditSchematic(in, name);
                // A schematic with any dimension of zero or less is rejected, so every stored
                // entry is at least 1 in width, length and height.
                if (schematic.width <= 0 || schematic.length <= 0 || schematic.height <= 0) {
                    logger.error("Failed to load schematic {}: invalid dimensions.", name);
                    continue;
                }
                schematics.add(schematic);
                // Keys are lower-cased because CommandPlace lower-cases the typed argument, so
                // "stampy" and "STAMPY" both find Stampy.
                schematicByName.put(name.toLowerCase(), schematic);
                logger.info("Loaded YouTuber schematic {} ({}x{}x{}).",
                    name, schematic.width, schematic.length, schematic.height);
            } catch (Exception ex) {
                // Catching per schematic keeps one corrupt file from stopping the rest of the
                // loop.
                logger.error("Failed to load schematic {}.", name, ex);
            } finally {
                // The finally also runs for the invalid-dimension continue above, so the stream is
                // closed on every path once it has been opened.
                try {
                    in.close();
                } catch (IOException ignored) {}
            }
        }
        if (schematics.isEmpty()) {
            logger.error("No YouTuber schematics loaded. Structures will not generate.");
        }
        logger.info("YouTuber Structures mods referenced by schematics: {}", MCEditSchematic.modsRequired);

        GameRegistry.registerWorldGenerator(new YoutuberWorldGen(), 0);
        YoutuberEventHandler yeh = new YoutuberEventHandler();
        // One handler object is registered on both the FML bus and the Forge event bus, so its
        // subscriptions can receive events posted on either.
        FMLCommonHandler.instance().bus().register(yeh);
        MinecraftForge.EVENT_BUS.register(yeh);
        // The config-change listener is added only on the client side, where the config GUI posts
        // its change event.
        if (event.getSide().isClient()) FMLCommonHandler.instance().bus().register(new YoutuberClientConfigHandler());
    }

    // Prints a group(...) entry for every "sus:" armor set that has all four pieces.
    @SuppressWarnings("unchecked")
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        // Groups armor item names by set: the outer key is the item name with "sus:" and the part
        // word removed, and the inner key is the part.
        Map<String, Map<String, String>> list = new HashMap<String, Map<String, String>>();
        // Walks every registered item, skipping entries that are not Items or that have no
        // registry name.
        for (Object obj : Item.field_150901_e) {
            if (!(obj instanceof Item)) continue;
            Item item = (Item) obj;
            String name = (String) Item.field_150901_e.func_148750_c(item);
            if (name == null) continue;
            if (name.toLowerCase().contains("sus:") && item instanceof ItemArmor) {
                ItemArmor armor = (ItemArmor) item;
                String cat = name.replace("sus:", "");
                String part = "";
                // Branches are tried in the order helmet, chest, legs, boots, matching on the name
                // or on field_77881_a. For example, "sus:ironmanhelmet" loses "sus:" and then
                // "helmet", giving set "ironman" with part "helmet". An armor item that matches no
                // branch keeps an empty part.
                if (cat.contains("helm") || armor.field_77881_a == 0) {
                    cat = cat.replace("helmet", "").replace("helm", "");
                    part = "helmet";
                } else if (cat.contains("chest") || armor.field_77881_a == 1) {
                    cat = cat.replace("chest", "");
                    part = "chest";
                } else if (cat.contains("legs") || armor.field_77881_a == 2) {
                    cat = cat.replace("legs", "");
                    part = "legs";
                } else if (cat.contains("boots") || armor.field_77881_a == 3) {
                    cat = cat.replace("boots", "");
                    part = "boots";
                }
                // A second item with the same set and part replaces the first one.
                if (!list.containsKey(cat)) list.put(cat, new HashMap<String, String>());
                list.get(cat).put(part, name);
            }
        }
        Iterator<Map.Entry<String, Map<String, String>>> it = list.entrySet().iterator();
        String output = "\n/========== Superheroes ==========\n";
        while (it.hasNext()) {
            Map.Entry<String, Map<String, String>> entry = it.next();
            // Sets that lack any of the four parts are left out of the output.
            if (entry.getValue().containsKey("helmet") &&
                entry.getValue().containsKey("chest") &&
                entry.getValue().containsKey("legs") &&
                entry.getValue().containsKey("boots"))
            {
                Map<String, String> val = entry.getValue();
                // Set "ironman" prints "/ironman", then
                // group(ID=sus:ironmanhelmet;ID=sus:ironmanchest;…)@luck=0 using the full item
                // names. The order of sets follows the HashMap and is not fixed.
                output += "/" + entry.getKey() + "\n";
                output += "group(";
                output += "ID=" + val.get("helmet") + ";";
                output += "ID=" + val.get("chest") + ";";
                output += "ID=" + val.get("legs") + ";";
                output += "ID=" + val.get("boots") + ")@luck=0";
                output += "\n";
            }
        }
        // Goes to standard output, not to the mod logger.
        System.out.println(output);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Added on each server start; the schematics it looks up were already loaded in preInit.
        event.registerServerCommand(new CommandPlace());
    }
}
