// Stand-in of Forge's ChestGenHooks, for building and running BelvoNo without Forge; not Forge itself.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class ChestGenHooks {

    private static final Map<String, ItemStack[]> categories = new HashMap<String, ItemStack[]>();

    static {
        categories.put("dungeonChest", new ItemStack[] {
            new ItemStack(Items.field_151042_j, 4), new ItemStack(Items.field_151043_k, 2), new ItemStack(Items.field_151045_i, 1)
        });
    }

    /** One random stack from the category's loot table, or null for an unknown category. */
    public static ItemStack getOneItem(String category, Random rand) {
        ItemStack[] loot = categories.get(category);
        return loot == null ? null : loot[rand.nextInt(loot.length)].func_77946_l();
    }
}
