// Stand-in of Minecraft 1.7.10's WrongUsageException, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.command;

/** The host shows it as "Usage: " and the message. */
public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... args) {
        super(message, args);
    }
}
