// Stand-in of Minecraft 1.7.10's CraftingManager, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

/** The recipes, of which the stand-in keeps the outputs alone. */
public class CraftingManager {

    private static final CraftingManager INSTANCE = new CraftingManager();

    private final List<IRecipe> recipes = new ArrayList<IRecipe>();

    private CraftingManager() {
        recipe(new ItemStack(Blocks.field_150340_R, 1));
        recipe(new ItemStack(Block.func_149684_b("iron_block"), 1));
        recipe(new ItemStack(Blocks.field_150478_aa, 4));
        recipe(new ItemStack(Blocks.field_150468_ap, 3));
        recipe(new ItemStack(Blocks.field_150486_ae, 1));
    }

    private void recipe(final ItemStack output) {
        recipes.add(new IRecipe() {
            public ItemStack func_77571_b() {
                return output;
            }
        });
    }

    /** getInstance */
    public static CraftingManager func_77594_a() {
        return INSTANCE;
    }

    /** getRecipeList */
    public List func_77592_b() {
        return recipes;
    }
}
