// Stand-in of FML's GameRegistry, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.IWorldGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;

public class GameRegistry {

    private static final List<IWorldGenerator> generators = new ArrayList<IWorldGenerator>();
    private static final Map<IWorldGenerator, Integer> weights = new HashMap<IWorldGenerator, Integer>();

    public static void registerWorldGenerator(IWorldGenerator generator, int weight) {
        weights.put(generator, weight);
        generators.add(generator);
        generators.sort(Comparator.comparing(weights::get));
    }

    /** The host's part: runs a new chunk through every registered generator, lightest weight first. */
    public static void generateWorld(Random random, int chunkX, int chunkZ, World world) {
        IChunkProvider provider = world.func_72863_F();
        for (IWorldGenerator generator : generators) {
            generator.generate(random, chunkX, chunkZ, world, provider, provider);
        }
    }
}
