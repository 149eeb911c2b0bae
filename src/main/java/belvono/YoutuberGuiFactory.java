package belvono;

import cpw.mods.fml.client.IModGuiFactory;
import cpw.mods.fml.client.config.GuiConfig;
import cpw.mods.fml.client.config.IConfigElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.config.ConfigElement;

/**
 * Named by guiFactory in BelvoNo's @Mod. Done on its screen posts OnConfigChangedEvent for this
 * mod, on which YoutuberClientConfigHandler re-reads the config.
 */
public class YoutuberGuiFactory implements IModGuiFactory {

    @Override
    public void initialize(Minecraft minecraftInstance) {
    }

    @Override
    public Class<? extends GuiScreen> mainConfigGuiClass() {
        return ConfigGui.class;
    }

    @Override
    public Set<RuntimeOptionCategoryElement> runtimeGuiCategories() {
        return null;
    }

    @Override
    public RuntimeOptionGuiHandler getHandlerFor(RuntimeOptionCategoryElement element) {
        return null;
    }

    public static class ConfigGui extends GuiConfig {

        public ConfigGui(GuiScreen parent) {
            super(parent, getConfigElements(), BelvoNo.MODID, false, false, "Youtuber Structures");
        }

        // The two top categories that YoutuberConfig fills; lootcontrol's entries are its three
        // child categories.
        private static List<IConfigElement> getConfigElements() {
            List<IConfigElement> list = new ArrayList<IConfigElement>();
            list.add(new ConfigElement(YoutuberConfig.config.getCategory("worldgen")));
            list.add(new ConfigElement(YoutuberConfig.config.getCategory("lootcontrol")));
            return list;
        }
    }
}
