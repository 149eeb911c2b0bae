// Stand-in of Minecraft 1.7.10's CommandBase, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public abstract class CommandBase implements ICommand {

    /** getRequiredPermissionLevel */
    public int func_82362_a() {
        return 4;
    }

    /** getCommandSenderAsPlayer */
    public static EntityPlayerMP func_71521_c(ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) {
            return (EntityPlayerMP) sender;
        }
        throw new PlayerNotFoundException("You must specify which player you wish to perform this action on.");
    }

    /** getListOfStringsMatchingLastWord: the names that start with the last argument, ignoring case. */
    public static List func_71530_a(String[] args, String... names) {
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<String>();
        for (String name : names) {
            if (name.regionMatches(true, 0, last, 0, last.length())) matches.add(name);
        }
        return matches;
    }
}
