// Stand-in of Minecraft 1.7.10's NBTTagList over adventure-nbt, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

public class NBTTagList {

    private final ListBinaryTag list;

    /** @param list the list, or null for an empty one */
    NBTTagList(ListBinaryTag list) {
        this.list = list == null ? ListBinaryTag.empty() : list;
    }

    int elementType() {
        return list.elementType().id();
    }

    /** tagCount */
    public int func_74745_c() {
        return list.size();
    }

    /** getCompoundTagAt */
    public NBTTagCompound func_150305_b(int index) {
        return new NBTTagCompound(list.getCompound(index));
    }
}
