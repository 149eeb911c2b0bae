// Stand-in of FML's ConfigChangedEvent, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public class ConfigChangedEvent extends Event {

    public final String modID;

    public ConfigChangedEvent(String modID) {
        this.modID = modID;
    }

    /** Posted on the FML bus when a config screen is closed with Done. */
    public static class OnConfigChangedEvent extends ConfigChangedEvent {
        public OnConfigChangedEvent(String modID) {
            super(modID);
        }
    }
}
