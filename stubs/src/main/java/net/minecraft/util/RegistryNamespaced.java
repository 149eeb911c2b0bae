// Stand-in of Minecraft 1.7.10's RegistryNamespaced, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.util;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Iterator;

/** Objects by their "modid:name"; iterating gives the objects. */
public class RegistryNamespaced implements Iterable<Object> {

    private final BiMap<String, Object> objects = HashBiMap.create();

    public void register(String name, Object object) {
        objects.put(name, object);
    }

    /** getNameForObject, null if it is not registered. */
    public Object func_148750_c(Object object) {
        return objects.inverse().get(object);
    }

    @Override
    public Iterator<Object> iterator() {
        return objects.values().iterator();
    }
}
