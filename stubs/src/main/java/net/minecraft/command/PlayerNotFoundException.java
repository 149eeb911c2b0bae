// Stand-in of Minecraft 1.7.10's PlayerNotFoundException, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException(String message, Object... args) {
        super(message, args);
    }
}
