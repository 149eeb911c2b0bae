// Stand-in of Forge's MinecraftForge, for building and running BelvoNo without Forge; not Forge itself.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** The Forge bus, on which world events are posted. */
    public static final EventBus EVENT_BUS = new EventBus();
}
