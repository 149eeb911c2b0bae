// Stand-in of Minecraft 1.7.10's IRecipe, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

public interface IRecipe {
    /** getRecipeOutput */
    ItemStack func_77571_b();
}
