// Stand-in of Forge's ConfigElement, for building and running BelvoNo without Forge; not Forge itself.
package net.minecraftforge.common.config;

import cpw.mods.fml.client.config.IConfigElement;

import java.util.ArrayList;
import java.util.List;

public class ConfigElement implements IConfigElement {

    private final ConfigCategory category;
    private final Property property;

    public ConfigElement(ConfigCategory category) {
        this(category, null);
    }

    private ConfigElement(ConfigCategory category, Property property) {
        this.category = category;
        this.property = property;
    }

    @Override
    public String getName() {
        return property != null ? property.getName() : category.name.substring(category.name.lastIndexOf('.') + 1);
    }

    /** The child categories, then the properties, less each one hidden by setShowInGui(false). */
    @Override
    public List<IConfigElement> getChildElements() {
        if (property != null) return null;
        List<IConfigElement> elements = new ArrayList<IConfigElement>();
        for (ConfigCategory child : category.children) elements.add(new ConfigElement(child));
        for (Property shown : category.properties.values()) {
            if (shown.showInGui) elements.add(new ConfigElement(null, shown));
        }
        return elements;
    }

    @Override
    public void set(String value) {
        property.set(value);
    }
}
