/*
 * On its first call, collects the output stacks of all registered crafting recipes into a static
 * list, then returns that same list on later calls.
 */
package belvono;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;

public class Utilities {

	private static ArrayList<ItemStack> recipeItems = new ArrayList<>();

	//Get all items from recipes
	@SuppressWarnings("unchecked")
	public static ArrayList<ItemStack> getItemsWithRecipes() {
			// An empty list triggers a rescan, so if the scan finds nothing it repeats on the next
			// call.
			if (recipeItems.isEmpty()) {
				Set<ItemStack> recipes = new HashSet<>();
				for (Object recipeObj : CraftingManager.func_77594_a().func_77592_b()) {
					IRecipe recipe = (IRecipe) recipeObj;
					recipes.add(recipe.func_77571_b());
				}

				recipeItems.addAll(recipes);
			}

		return recipeItems;
	}
}
