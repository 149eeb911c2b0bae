/*
 * Re-reads the settings through YoutuberConfig.sync when the config GUI reports a change for this
 * mod's id, and ignores changes for other ids.
 */
package belvono;

import cpw.mods.fml.client.event.ConfigChangedEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

public class YoutuberClientConfigHandler {

    @SubscribeEvent
    public void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
        if (BelvoNo.MODID.equals(event.modID)) {
            YoutuberConfig.sync();
        }
    }
}
