// Stand-in of Minecraft 1.7.10's Items, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151042_j = Item.register("minecraft:iron_ingot", new Item());
    public static final Item field_151043_k = Item.register("minecraft:gold_ingot", new Item());
    public static final Item field_151045_i = Item.register("minecraft:diamond", new Item());
}
