// Stand-in of Minecraft 1.7.10's TileEntityChest, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.tileentity;

import net.minecraft.item.ItemStack;

public class TileEntityChest extends TileEntity {

    private final ItemStack[] slots = new ItemStack[27];

    /** setInventorySlotContents */
    public void func_70299_a(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    /** getSizeInventory */
    public int func_70302_i_() {
        return slots.length;
    }
}
