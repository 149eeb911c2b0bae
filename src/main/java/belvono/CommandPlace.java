/*
 * Server command "/place <name>". It looks up a loaded schematic by case-insensitive name and
 * places it at the sender's floored block position, then reports the size and coordinates in chat
 * and in the log. Tab completion offers the fixed SCHEMATIC_NAMES list.
 */
package belvono;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.world.World;

public class CommandPlace extends CommandBase {

    @Override
    public String func_71517_b() {
        return "place";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/place <DanTDM|Stampy|SSundee|SkyDoesMinecraft|PopularMMOs|TinyTurtle|LittleLizard|TheAtlanticCraft>";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // Only the first argument is used, and any extra arguments are ignored.
        String requested = args[0];
        MCEditSchematic schematic = BelvoNo.schematicByName.get(requested.toLowerCase());
        // A name in SCHEMATIC_NAMES whose file failed to load is still offered by tab completion,
        // but it ends here with the red message.
        if (schematic == null) {
            sender.func_145747_a(new ChatComponentText(
                EnumChatFormatting.RED + "Unknown schematic '" + requested + "'. Use tab to complete a name."));
            return;
        }

        EntityPlayerMP player = func_71521_c(sender);
        World world = player.field_70170_p;
        // Flooring before the cast keeps negative positions on the correct block: -0.5 floors to
        // -1, whereas a plain cast would give 0.
        int x = (int) Math.floor(player.field_70165_t);
        int y = (int) Math.floor(player.field_70163_u);
        int z = (int) Math.floor(player.field_70161_v);

        schematic.placeInWorld(world, x, y, z, world.field_73012_v, null);
        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + "Placed "
            + schematic.name + " (" + schematic.width + "x" + schematic.height + "x" + schematic.length + ") at "
            + x + ", " + y + ", " + z));
        BelvoNo.logger.info("Debug-placed schematic {} at {}, {}, {}.",
            schematic.name, x, y, z);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        // Completion applies only to the first argument; every later position returns null.
        return args.length == 1 ? func_71530_a(args, BelvoNo.SCHEMATIC_NAMES) : null;
    }
}
