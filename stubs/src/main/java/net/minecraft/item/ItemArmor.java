// Stand-in of Minecraft 1.7.10's ItemArmor, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.item;

public class ItemArmor extends Item {

    /** armorType: 0 helmet, 1 chest, 2 legs, 3 boots */
    public final int field_77881_a;

    public ItemArmor(int armorType) {
        this.field_77881_a = armorType;
    }
}
