// Stand-in of Forge's WorldEvent, for building and running BelvoNo without Forge; not Forge itself.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.world.World;

public class WorldEvent extends Event {

    public final World world;

    public WorldEvent(World world) {
        this.world = world;
    }

    /** Posted on MinecraftForge.EVENT_BUS when a world loads. */
    public static class Load extends WorldEvent {
        public Load(World world) {
            super(world);
        }
    }

    /** Posted on MinecraftForge.EVENT_BUS when a world saves. */
    public static class Save extends WorldEvent {
        public Save(World world) {
            super(world);
        }
    }
}
