// Stand-in of Minecraft 1.7.10's NBTTagCompound over adventure-nbt, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;

/** A compound tag; adventure-nbt's tags are immutable, so a change replaces the one held. */
public class NBTTagCompound {

    private CompoundBinaryTag tag;

    public NBTTagCompound(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    /** getString */
    public String func_74779_i(String key) {
        return tag.getString(key);
    }

    /** getShort */
    public short func_74765_d(String key) {
        return tag.getShort(key);
    }

    /** getByteArray */
    public byte[] func_74770_j(String key) {
        return tag.getByteArray(key);
    }

    /** hasKey with the tag type's id (7 byte array, 9 list, 10 compound) */
    public boolean func_150297_b(String key, int type) {
        BinaryTag value = tag.get(key);
        return value != null && value.type().id() == type;
    }

    /** getTagList: empty where the key holds no list of that element type */
    public NBTTagList func_150295_c(String key, int type) {
        NBTTagList list = new NBTTagList(tag.getList(key));
        return list.elementType() == type ? list : new NBTTagList(null);
    }

    /** copy */
    public NBTTagCompound func_74737_b() {
        return new NBTTagCompound(tag);
    }

    /** getInteger */
    public int func_74762_e(String key) {
        return tag.getInt(key);
    }

    /** hasKey */
    public boolean func_74764_b(String key) {
        return tag.get(key) != null;
    }

    /** setInteger */
    public void func_74768_a(String key, int value) {
        tag = tag.putInt(key, value);
    }
}
