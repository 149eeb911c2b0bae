// Stand-in of FML's IConfigElement, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.client.config;

import java.util.List;

/** One entry of a config screen: a category, which holds entries, or a property. */
public interface IConfigElement {
    String getName();

    /** The entries of a category; null for a property. */
    List<IConfigElement> getChildElements();

    /** Stores a value into the property. */
    void set(String value);
}
