// Stand-in of Minecraft 1.7.10's EntityPlayerMP, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.entity.player;

import net.minecraft.command.ICommandSender;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** A player on the server: where it stands, and its chat, which the stand-in prints. */
public class EntityPlayerMP implements ICommandSender {

    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer();

    public EntityPlayerMP(World world, double x, double y, double z) {
        field_70170_p = world;
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        world.field_73010_i.add(this);
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        System.out.println(message);
    }
}
