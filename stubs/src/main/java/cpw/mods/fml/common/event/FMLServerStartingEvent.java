// Stand-in of FML's FMLServerStartingEvent, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.common.event;

import java.util.Map;

import net.minecraft.command.ICommand;

public class FMLServerStartingEvent {

    private final Map<String, ICommand> commands;

    /** @param commands the server's commands by name */
    public FMLServerStartingEvent(Map<String, ICommand> commands) {
        this.commands = commands;
    }

    public void registerServerCommand(ICommand command) {
        commands.put(command.func_71517_b(), command);
    }
}
