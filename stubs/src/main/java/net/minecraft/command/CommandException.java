// Stand-in of Minecraft 1.7.10's CommandException, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.command;

/** A command's failure; the host shows its message to the sender. */
public class CommandException extends RuntimeException {
    public CommandException(String message, Object... args) {
        super(message);
    }
}
