// Stand-in of Minecraft 1.7.10's TileEntity, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntity {

    /** xCoord */
    public int field_145851_c;
    /** yCoord */
    public int field_145848_d;
    /** zCoord */
    public int field_145849_e;

    /** A new tile entity of the save id, null for an id the stand-in lacks. */
    public static TileEntity create(String id) {
        return "Chest".equals(id) ? new TileEntityChest() : null;
    }

    /** createAndLoadEntity: by the tag's "id", at its x, y and z. */
    public static TileEntity func_145827_c(NBTTagCompound tags) {
        TileEntity tileEntity = create(tags.func_74779_i("id"));
        if (tileEntity != null) {
            tileEntity.field_145851_c = tags.func_74762_e("x");
            tileEntity.field_145848_d = tags.func_74762_e("y");
            tileEntity.field_145849_e = tags.func_74762_e("z");
        }
        return tileEntity;
    }
}
