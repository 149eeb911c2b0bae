// Stand-in of Minecraft 1.7.10's MinecraftServer, for building and running BelvoNo without the game; not Minecraft itself.
// Its main is the start: it does the host's part, loading the mods as FML would, and no more.
package net.minecraft.server;

import cpw.mods.fml.client.IModGuiFactory;
import cpw.mods.fml.client.config.GuiConfig;
import cpw.mods.fml.client.config.IConfigElement;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;

public class MinecraftServer {

    /** How many chunks the start generates each way around spawn. */
    private static final int SPAWN_RADIUS = 12;
    private static final long SEED = 1710L;

    private static MinecraftServer server;

    /** The server's folder: config/ and world/ lie in it. */
    private final File directory;
    /** The worlds by their dimension id. */
    private final Map<Integer, WorldServer> worlds = new HashMap<Integer, WorldServer>();
    /** The registered commands by name. */
    public final Map<String, ICommand> commands = new TreeMap<String, ICommand>();
    /** On a client, the config screen factories by mod id. */
    public final Map<String, IModGuiFactory> guiFactories = new HashMap<String, IModGuiFactory>();

    public MinecraftServer(File directory) {
        this.directory = directory;
        server = this;
        Configurator.setRootLevel(Level.INFO);
    }

    /** getServer: the one that was made last */
    public static MinecraftServer func_71276_C() {
        return server;
    }

    /** worldServerForDimension */
    public WorldServer func_71218_a(int dimension) {
        return worlds.get(dimension);
    }

    /**
     * Loads the @Mod classes as FML does: creates each, fills its @Mod.Instance field, then calls
     * the @Mod.EventHandler methods of all of them for each stage in turn. A client also makes
     * each mod's @Mod(guiFactory); the stand-in has no game client to hand it.
     */
    public void loadMods(Side side, String... classNames) throws Exception {
        List<Object> mods = new ArrayList<Object>();
        for (String className : classNames) {
            Class<?> type = Class.forName(className);
            Object mod = type.newInstance();
            for (Field field : type.getFields()) {
                if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, mod);
            }
            mods.add(mod);
        }
        for (Object mod : mods) {
            String modid = mod.getClass().getAnnotation(Mod.class).modid();
            call(mod, new FMLPreInitializationEvent(LogManager.getLogger(modid),
                new File(directory, "config/" + modid + ".cfg"), side));
        }
        for (Object mod : mods) call(mod, new FMLPostInitializationEvent());
        for (Object mod : mods) {
            Mod annotation = mod.getClass().getAnnotation(Mod.class);
            if (side.isClient() && !annotation.guiFactory().isEmpty()) {
                IModGuiFactory factory = (IModGuiFactory) Class.forName(annotation.guiFactory()).newInstance();
                factory.initialize(null);
                guiFactories.put(annotation.modid(), factory);
            }
        }
        for (Object mod : mods) call(mod, new FMLServerStartingEvent(commands));
    }

    private static void call(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(mod, event);
            }
        }
    }

    /**
     * Makes the overworld, posts its load, and generates the chunks within the radius of spawn,
     * each of which goes through the registered world generators, as new chunks do.
     */
    public WorldServer startWorld(int radius) {
        WorldServer world = new WorldServer(new WorldProvider(0, false), new File(directory, "world"));
        world.func_72860_G().func_75765_b().mkdirs();
        world.field_73012_v.setSeed(SEED);
        worlds.put(0, world);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        for (int chunkX = -radius; chunkX <= radius; chunkX++) {
            for (int chunkZ = -radius; chunkZ <= radius; chunkZ++) {
                world.func_72964_e(chunkX, chunkZ);
                GameRegistry.generateWorld(new Random(world.field_73012_v.nextLong()), chunkX, chunkZ, world);
            }
        }
        return world;
    }

    /**
     * Runs a line typed in chat: the command of its first word with the rest as arguments, or, for
     * a line that ends in a Tab, prints its completions. The one sender is an op, whom every
     * command's permission level admits.
     */
    public void runCommand(ICommandSender sender, String line) {
        boolean complete = line.endsWith("\t");
        String text = line.startsWith("/") ? line.substring(1) : line;
        String[] words = complete ? text.substring(0, text.length() - 1).split(" ", -1) : text.trim().split(" +");
        ICommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Unknown command: " + words[0]));
        } else if (complete) {
            System.out.println(command.func_71516_a(sender, args));
        } else {
            try {
                command.func_71515_b(sender, args);
            } catch (WrongUsageException e) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Usage: " + e.getMessage()));
            } catch (CommandException e) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + e.getMessage()));
            }
        }
    }

    /**
     * What a player does with a mod's Config button in the Mods list: opens its config screen, types
     * the value into the entry at the path (categories, then the key, joined by dots) and presses Done.
     */
    public void configure(String path, String value) throws Exception {
        for (IModGuiFactory factory : guiFactories.values()) {
            GuiConfig screen = (GuiConfig) factory.mainConfigGuiClass().getConstructor(GuiScreen.class).newInstance(new GuiScreen());
            List<IConfigElement> elements = screen.configElements;
            IConfigElement entry = null;
            for (String name : path.split("\\.")) {
                entry = null;
                for (IConfigElement element : elements != null ? elements : Collections.<IConfigElement>emptyList()) {
                    if (element.getName().equals(name)) entry = element;
                }
                if (entry == null) break;
                elements = entry.getChildElements();
            }
            if (entry != null && entry.getChildElements() == null) {
                screen.edit(entry, value);
                screen.done();
                return;
            }
        }
        System.out.println("No config entry named " + path);
    }

    /** Posts each world's save. */
    public void stop() {
        for (WorldServer world : worlds.values()) MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(world));
    }

    /**
     * The start, in the folder run/: loads the named @Mod classes, makes the world, then runs each
     * line of standard input as one op player's chat, the player standing on the ground at spawn.
     * The mods are loaded as in single-player, on a client. "tp x y z" moves the player;
     * "config path value" edits the config screen; "stop", or the end of input, saves and ends.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(new File("run"));
        server.loadMods(Side.CLIENT, args);
        WorldServer world = server.startWorld(SPAWN_RADIUS);
        EntityPlayerMP player = new EntityPlayerMP(world, 0.5, world.func_72938_d(0, 0).func_76611_b(0, 0), 0.5);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split(" +");
            if (words[0].equals("tp") && words.length == 4) {
                player.field_70165_t = Double.parseDouble(words[1]);
                player.field_70163_u = Double.parseDouble(words[2]);
                player.field_70161_v = Double.parseDouble(words[3]);
            } else if (words[0].equals("config") && words.length == 3) {
                server.configure(words[1], words[2]);
            } else if (!line.trim().isEmpty()) {
                server.runCommand(player, line);
            }
        }
        server.stop();
    }
}
