// Stand-in of Forge's ConfigCategory, for building and running BelvoNo without Forge; not Forge itself.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One category of a Configuration, under its lower-case qualified name ("lootcontrol.common"). */
public class ConfigCategory {

    final String name;
    final List<ConfigCategory> children = new ArrayList<ConfigCategory>();
    final Map<String, Property> properties = new LinkedHashMap<String, Property>();
    String comment;
    String languageKey;

    ConfigCategory(String name) {
        this.name = name;
    }
}
