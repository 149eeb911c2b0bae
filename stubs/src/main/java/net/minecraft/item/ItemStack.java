// Stand-in of Minecraft 1.7.10's ItemStack, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemStack {

    /** The Item, or the Block that stands for its item. */
    private final Object item;
    private final int stackSize;
    private final int damage;

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this((Object) item, size, damage);
    }

    public ItemStack(Block block, int size) {
        this(block, size, 0);
    }

    private ItemStack(Object item, int size, int damage) {
        this.item = item;
        this.stackSize = size;
        this.damage = damage;
    }

    /** copy */
    public ItemStack func_77946_l() {
        return new ItemStack(item, stackSize, damage);
    }
}
