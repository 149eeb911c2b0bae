/*
 * Decides, per generated chunk on the server, whether to place one randomly chosen schematic
 * structure there, and fills the structure's chests with loot. generate filters out each chunk
 * that fails a check: server side, the nesting depth limit, the dimension settings, minimum
 * distance from structures already placed in that dimension, and a random roll against ODDS. A
 * chunk that passes gets the structure anchored at the surface height under the schematic's
 * centre. Chests are stocked through a callback into populateChest. Placed origins are kept per
 * dimension in the static structures map, which later distance checks read;
 * sanitizeLoadedStructureData removes all-zero entries from it.
 */
package belvono;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.IWorldGenerator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCactus;
import net.minecraft.block.BlockFlower;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockLog;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.common.ChestGenHooks;

public class YoutuberWorldGen implements IWorldGenerator {
	public static Map<Integer ,Map<Coordinate, List>> toBeSpawned = new ConcurrentHashMap<Integer, Map<Coordinate,List>>();
	/**
	 * Per-dimension origins of placed structures (chunk corner X, surface Y, chunk corner Z);
	 * generate appends to these lists and isTooCloseToExistingStructure reads them.
	 */
	public static Map<Integer, List<Coordinate>> structures = new ConcurrentHashMap<Integer, List<Coordinate>>();
	/**
	 * Counts generate calls on this instance that are still running; calls are refused once it
	 * exceeds GENERATING_STACK_LIMIT, so at most six can be in progress at once.
	 */
	private int currentlyGenerating = 0;
	private static final int GENERATING_STACK_LIMIT = 5;

	private static boolean isAir(Block block) {
		return block == null || block == Blocks.field_150350_a;
	}

	/**
	 * Climbs from the chunk's reported height to the first air block, then descends past air,
	 * cactus, logs, leaves and flowers, giving the highest block that is none of these, never
	 * going below 1.
	 */
	private static int getTopSolidY(World world, int worldX, int worldZ) {
		// Masking gives the chunk-local index even for negative coordinates, e.g. worldX -3
		// becomes 13.
		int localX = worldX & 0xF;
		int localZ = worldZ & 0xF;
		Chunk chunk = world.func_72938_d(worldX, worldZ);
		int y = chunk.func_76611_b(localX, localZ);
		Block block = chunk.func_150810_a(localX, y, localZ);
		while(!isAir(block))
		{
			++y;
			block = chunk.func_150810_a(localX, y, localZ);
		}
		while((isAir(block) || block instanceof BlockCactus || block instanceof BlockLog || block instanceof BlockLeaves || block instanceof BlockFlower) && y > 1)
		{
			--y;
			block = chunk.func_150810_a(localX, y, localZ);
		}
		return y;
	}

	/**
	 * Samples the column under the schematic's centre, e.g. baseX 32 with width 9 samples X 36.
	 */
	private static int findStructureBaseY(World world, int baseX, int baseZ, MCEditSchematic schematic) {
		int anchorX = baseX + schematic.width / 2;
		int anchorZ = baseZ + schematic.length / 2;
		return getTopSolidY(world, anchorX, anchorZ);
	}

	/**
	 * A stored origin blocks the chunk only when its distance is strictly below
	 * MINSTRUCTUREDISTANCE; a null or empty list blocks nothing.
	 */
	private static boolean isTooCloseToExistingStructure(List structureList, int chunkX, int chunkZ) {
		if(structureList == null || structureList.isEmpty())
		{
			return false;
		}
		for(Object coordObj : structureList)
		{
			Coordinate coord = (Coordinate)coordObj;
			if(coord.distanceToChunk(chunkX, chunkZ) < YoutuberConfig.MINSTRUCTUREDISTANCE)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the list on first use so generate can append to the returned reference and have
	 * later checks see it.
	 */
	private static List getStructureList(int dimensionId) {
		if(!structures.containsKey(dimensionId))
		{
			structures.put(dimensionId, new ArrayList());
		}
		return structures.get(dimensionId);
	}

	@Override
	public void generate(Random random, int chunkX, int chunkZ, World w, IChunkProvider cg, IChunkProvider cp)
	{
		
		if (!FMLCommonHandler.instance().getEffectiveSide().isServer()) {return;}
		if (currentlyGenerating > GENERATING_STACK_LIMIT)
		{
			return;
		}
		int dim = w.field_73011_w.field_76574_g;
		// GENERATEALL overrides DIMLIST, allowing every dimension.
		if (!YoutuberConfig.GENERATEALL && !YoutuberConfig.DIMLIST.contains(dim)) { return; }
		if(BelvoNo.schematics.isEmpty())
		{
			return;
		}
		// Incremented only after the early returns, so the finally block below is the single place
		// that undoes it.
		++currentlyGenerating;
		try
		{
			List structureList = getStructureList(dim);
			if(isTooCloseToExistingStructure(structureList, chunkX, chunkZ)){
				return;
			}
			// roll lies in [0,1); with ODDS 0.02 about 2 in 100 eligible chunks get a structure.
			double roll = random.nextDouble();
			//maybe it would be a good idea to include a couple alternate odds for more/less common structures?
			if(roll >= YoutuberConfig.ODDS)
			{
				return;
			}
			int schematicID = random.nextInt(BelvoNo.schematics.size());
			MCEditSchematic sch = BelvoNo.schematics.get(schematicID);
			if(sch == null || sch.width <= 0 || sch.length <= 0 || sch.height <= 0)
			{
				return;
			}
			// Chunk (3, -2) gives the corner at X 48, Z -32.
			int baseX = chunkX * 16;
			int baseZ = chunkZ * 16;
			int baseY = findStructureBaseY(w, baseX, baseZ, sch);
			
			sch.placeInWorld(w, baseX, baseY, baseZ, random, new MCEditSchematic.ChestPopulator() {
				public void populate(TileEntityChest chest, Random rand, int color) {
					populateChest(chest, rand, color);
				}
			});
			// Recorded only after placeInWorld returns, so a failed placement does not block
			// nearby chunks.
			structureList.add(new Coordinate(baseX, baseY, baseZ));
			BelvoNo.logger.info("Placed YouTuber structure {} ({}x{}x{}) at {}, {}, {}.", sch.name, sch.width, sch.length, sch.height, baseX, baseY, baseZ);
		}
		catch(Throwable ex)
		{
			// Any failure is logged and the chunk is left without a structure instead of the error
			// reaching the caller.
			BelvoNo.logger.error("Failed to spawn YouTuber structure in chunk " + chunkX + "," + chunkZ, ex);
			return;
		}
		finally
		{
			--currentlyGenerating;
		}
	}

	Item money;
	/**
	 * Set on the first lookup even when it fails, so the reflective search runs at most once per
	 * instance.
	 */
	boolean checkedMoney = false;

	private void populateChest(TileEntityChest chestTE, Random random, int color) {
		if(chestTE == null)
		{
			return;
		}
		//look up the optional money item only once
		if(money == null && !this.checkedMoney)
		{
			this.checkedMoney = true;
			try
			{
				// Any failure here leaves money null, and the money stacks below are then skipped.
				Class ctYouTubersItems = Class.forName("supercat765.Youtubers.YTItems");
				Field fiMoney = ctYouTubersItems.getField("Money");
				money = (Item)fiMoney.get(null);
			}
			catch(Throwable e){}
		}
		// 1 to 10 attempts, each a stack of 1 to 8 with damage value 0 to 3 in a randomly chosen
		// slot.
		int numb = random.nextInt(10) + 1;
		for(int i = 0; i < numb; i++)
		{
			if(money != null)
			{
				chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(money, random.nextInt(8) + 1, random.nextInt(4)));
			}
		}

		// Four independent bonus stacks, with chances 1 in 7, 1 in 10, 1 in 10 and 1 in 15 and
		// sizes up to 18, 5, 5 and 3.
		if(random.nextInt(7) == 0)
		{
			chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(Items.field_151042_j, random.nextInt(18) + 1));
		}
		if(random.nextInt(10) == 0)
		{
			chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(Items.field_151043_k, random.nextInt(5) + 1));
		}
		if(random.nextInt(10) == 0)
		{
			chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(Blocks.field_150340_R, random.nextInt(5) + 1));
		}
		if(random.nextInt(15) == 0)
		{
			chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(Items.field_151045_i, random.nextInt(3) + 1));
		}

		// color 15 gets the rare rolls and, being above 7, the uncommon rolls too; colors 8 to 14
		// get only uncommon; every chest gets the common rolls.
		if (color == 15)
		{
			for(int j = 0; j < YoutuberConfig.RAREROLLCOUNT; j++)
			{
				if(random.nextFloat() < YoutuberConfig.RAREODDS)
				{
					chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), ChestGenHooks.getOneItem("dungeonChest", random));
				}
			}
		}
		if(color > 7)
		{
			for(int j = 0; j < YoutuberConfig.UNCOMMONROLLCOUNT; j++)
			{
				if(random.nextFloat() < YoutuberConfig.UNCOMMONODDS)
				{
					chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), ChestGenHooks.getOneItem("dungeonChest", random));
				}
			}
		}
		for(int j = 0; j < YoutuberConfig.COMMONROLLCOUNT; j++){
			if(random.nextFloat() < YoutuberConfig.COMMONODDS)
			{
				chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), ChestGenHooks.getOneItem("dungeonChest", random));
			}
		}
		//one last random item, so the chest won't be empty
		chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), ChestGenHooks.getOneItem("dungeonChest", random));

		//extra random craftable items
		if (color == 15)
		{
			// 1 to 8 picks from the recipe item list, fetched again on each pick; an empty list
			// adds nothing.
			numb = random.nextInt(8) + 1;
			for(int i = 0; i < numb; i++)
			{
				ArrayList<ItemStack> list = Utilities.getItemsWithRecipes();
				if(!list.isEmpty())
				{
					ItemStack item = list.get(random.nextInt(list.size()));
					if(item != null)
					{
						chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), item.func_77946_l());	
					}
				}
			}
		}
	}

	/**
	 * Drops origins at exactly (0,0,0), using Iterator.remove so lists shrink safely mid-loop;
	 * null lists are skipped.
	 */
	public static void sanitizeLoadedStructureData()
	{
		for(List list : structures.values())
		{
			if(list == null)
			{
				continue;
			}
			for(Iterator it = list.iterator(); it.hasNext();)
			{
				Coordinate coord = (Coordinate)it.next();
				if(coord.getX() == 0 && coord.getY() == 0 && coord.getZ() == 0)
				{
					it.remove();
				}
			}
		}
	}
}
