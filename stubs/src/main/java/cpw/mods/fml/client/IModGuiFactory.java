// Stand-in of FML's IModGuiFactory, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.client;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/** What a client instantiates from @Mod(guiFactory) to open the mod's config screen. */
public interface IModGuiFactory {
    void initialize(Minecraft minecraftInstance);

    /** The screen's class, whose constructor takes the parent screen. */
    Class<? extends GuiScreen> mainConfigGuiClass();

    Set<RuntimeOptionCategoryElement> runtimeGuiCategories();

    RuntimeOptionGuiHandler getHandlerFor(RuntimeOptionCategoryElement element);

    class RuntimeOptionCategoryElement {
    }

    interface RuntimeOptionGuiHandler {
    }
}
