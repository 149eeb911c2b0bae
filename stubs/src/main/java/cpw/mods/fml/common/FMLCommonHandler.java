// Stand-in of FML's FMLCommonHandler, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.relauncher.Side;

public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** The FML event bus. */
    public EventBus bus() {
        return bus;
    }

    /** The stand-in runs mods and worlds on one thread, the server's. */
    public Side getEffectiveSide() {
        return Side.SERVER;
    }
}
