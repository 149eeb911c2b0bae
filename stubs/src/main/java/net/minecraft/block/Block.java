// Stand-in of Minecraft 1.7.10's Block and its registry, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class Block {

    private static final Map<String, Block> byName = new HashMap<String, Block>();
    private static final Map<Integer, Block> byId = new HashMap<Integer, Block>();

    static {
        // Only these blocks exist in this stub, so any other id or name gives null, though the
        // game registers every vanilla block, such as the sapling at id 6.
        register(0, "air", new Block(false));
        register(1, "stone", new Block(true));
        register(2, "grass", new Block(true));
        register(3, "dirt", new Block(true));
        register(4, "cobblestone", new Block(true));
        register(5, "planks", new Block(true));
        register(7, "bedrock", new Block(true));
        register(17, "log", new BlockLog());
        register(18, "leaves", new BlockLeaves());
        register(20, "glass", new Block(false));
        register(35, "wool", new Block(true));
        register(37, "yellow_flower", new BlockFlower());
        register(41, "gold_block", new Block(true));
        register(42, "iron_block", new Block(true));
        register(44, "stone_slab", new BlockSlab());
        register(45, "brick_block", new Block(true));
        register(50, "torch", new BlockTorch());
        register(54, "chest", new Block(false)).tileEntity = "Chest";
        register(55, "redstone_wire", new BlockRedstoneWire());
        register(65, "ladder", new BlockLadder());
        register(66, "rail", new BlockRailBase());
        register(69, "lever", new BlockLever());
        register(70, "stone_pressure_plate", new BlockPressurePlate());
        register(77, "stone_button", new BlockButton());
        // Cactus counts as an opaque cube in this stub, unlike the game, where BlockCactus's
        // isOpaqueCube returns false.
        register(81, "cactus", new BlockCactus());
        register(98, "stonebrick", new Block(true));
        register(106, "vine", new BlockVine());
        register(109, "stone_brick_stairs", new Block(false));
        register(131, "tripwire_hook", new BlockTripWireHook());
        register(140, "flower_pot", new BlockFlowerPot());
        register(155, "quartz_block", new Block(true));
        register(159, "stained_hardened_clay", new Block(true));
    }

    private final boolean opaque;
    /** The save id of the tile entity that this block carries, or null. */
    private String tileEntity;

    protected Block(boolean opaque) {
        this.opaque = opaque;
    }

    /** Adds a block under its id and name; a name without a mod id is a "minecraft:" one. */
    public static Block register(int id, String name, Block block) {
        byName.put(name.contains(":") ? name : "minecraft:" + name, block);
        byId.put(id, block);
        return block;
    }

    /** getBlockFromName: "stone" means "minecraft:stone"; null if unknown. */
    public static Block func_149684_b(String name) {
        return byName.get(name.contains(":") ? name : "minecraft:" + name);
    }

    /** getBlockById, null if unknown. */
    public static Block func_149729_e(int id) {
        return byId.get(id);
    }

    /** isOpaqueCube */
    public boolean func_149662_c() {
        return opaque;
    }

    public boolean hasTileEntity(int meta) {
        return tileEntity != null;
    }

    public TileEntity createTileEntity(World world, int meta) {
        return TileEntity.create(tileEntity);
    }

    public int getLightOpacity(World world, int x, int y, int z) {
        return opaque ? 255 : 0;
    }
}
