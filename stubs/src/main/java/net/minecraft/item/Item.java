// Stand-in of Minecraft 1.7.10's Item, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.item;

import net.minecraft.util.RegistryNamespaced;

public class Item {

    /** itemRegistry */
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    /** Adds an item to the registry under its "modid:name". */
    public static <T extends Item> T register(String name, T item) {
        field_150901_e.register(name, item);
        return item;
    }
}
