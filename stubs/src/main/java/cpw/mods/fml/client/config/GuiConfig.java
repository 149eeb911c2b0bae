// Stand-in of FML's GuiConfig, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.client.config;

import cpw.mods.fml.client.event.ConfigChangedEvent;
import cpw.mods.fml.common.FMLCommonHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiScreen;

/** A config screen. Nothing is drawn: edits are kept until Done stores them and tells the mod. */
public class GuiConfig extends GuiScreen {

    public final List<IConfigElement> configElements;
    public final String modID;
    private final Map<IConfigElement, String> edits = new LinkedHashMap<IConfigElement, String>();

    public GuiConfig(GuiScreen parentScreen, List<IConfigElement> configElements, String modID,
            boolean allRequireWorldRestart, boolean allRequireMcRestart, String title) {
        this.configElements = configElements;
        this.modID = modID;
    }

    /** A value typed into an entry. */
    public void edit(IConfigElement element, String value) {
        edits.put(element, value);
    }

    /** Done: stores the edited values into their properties, then posts OnConfigChangedEvent. */
    public void done() {
        for (Map.Entry<IConfigElement, String> edit : edits.entrySet()) edit.getKey().set(edit.getValue());
        edits.clear();
        FMLCommonHandler.instance().bus().post(new ConfigChangedEvent.OnConfigChangedEvent(modID));
    }
}
