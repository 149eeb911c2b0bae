// Stand-in of Minecraft 1.7.10's CompressedStreamTools, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTagIO;

public class CompressedStreamTools {
    /** readCompressed: gzipped NBT, read by adventure-nbt. */
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        return new NBTTagCompound(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }
}
