// Stand-in of Forge's Property, for building and running BelvoNo without Forge; not Forge itself.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

/** One value of a config file, kept as its text. */
public class Property {

    private final String name;
    private String value;
    String comment;
    String languageKey;
    boolean showInGui = true;
    boolean changed;

    Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getString() {
        return value;
    }

    public Property setShowInGui(boolean showInGui) {
        this.showInGui = showInGui;
        return this;
    }

    public Property setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
        return this;
    }

    public boolean getBoolean() {
        return Boolean.parseBoolean(value);
    }

    /** The comma-separated ints; an entry that is no int is left out. */
    public int[] getIntList() {
        List<Integer> ints = new ArrayList<Integer>();
        for (String part : value.split(",")) {
            try {
                ints.add(Integer.valueOf(part.trim()));
            } catch (NumberFormatException ignored) {}
        }
        int[] list = new int[ints.size()];
        for (int i = 0; i < list.length; i++) list[i] = ints.get(i);
        return list;
    }

    public void set(boolean value) {
        set(String.valueOf(value));
    }

    public void set(int[] values) {
        set(join(values));
    }

    public void set(String value) {
        if (!value.equals(this.value)) {
            this.value = value;
            changed = true;
        }
    }

    static String join(int[] values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) text.append(i == 0 ? "" : ",").append(values[i]);
        return text.toString();
    }
}
