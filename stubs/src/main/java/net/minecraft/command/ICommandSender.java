// Stand-in of Minecraft 1.7.10's ICommandSender, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    /** addChatMessage */
    void func_145747_a(IChatComponent message);
}
