// Stand-in of Forge's Configuration, for building and running BelvoNo without Forge; not Forge itself.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A config file of plain text: each comment as "# " lines, then "category.key=value". Category
 * names ignore case, and a dot makes a child category.
 */
public class Configuration {

    private final File file;
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<String, ConfigCategory>();
    /** The values read from the file, by "category.key". */
    private final Map<String, String> loaded = new HashMap<String, String>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        if (!file.exists()) return;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                int equals = line.indexOf('=');
                if (line.trim().startsWith("#") || equals < 0) continue;
                String path = line.substring(0, equals).trim();
                int dot = path.lastIndexOf('.');
                loaded.put(path.substring(0, dot + 1).toLowerCase() + path.substring(dot + 1), line.substring(equals + 1).trim());
            }
        } catch (IOException e) {
            // A file that cannot be read fails construction here with an UncheckedIOException,
            // where Forge's Configuration catches the IOException and only prints its stack trace.
            throw new UncheckedIOException(e);
        }
    }

    public ConfigCategory getCategory(String category) {
        String name = category.toLowerCase();
        ConfigCategory found = categories.get(name);
        if (found == null) {
            found = new ConfigCategory(name);
            categories.put(name, found);
            int dot = name.lastIndexOf('.');
            if (dot > 0) getCategory(name.substring(0, dot)).children.add(found);
        }
        return found;
    }

    public void setCategoryComment(String category, String comment) {
        getCategory(category).comment = comment;
    }

    public void setCategoryLanguageKey(String category, String languageKey) {
        getCategory(category).languageKey = languageKey;
    }

    /** The key's property; a key that the file lacks is added with the default. */
    private Property property(String category, String key, String defaultValue, String comment) {
        ConfigCategory found = getCategory(category);
        Property property = found.properties.get(key);
        if (property == null) {
            String value = loaded.get(found.name + "." + key);
            if (value == null) {
                value = defaultValue;
                changed = true;
            }
            property = new Property(key, value);
            found.properties.put(key, property);
        }
        property.comment = comment;
        return property;
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        return property(category, key, String.valueOf(defaultValue), comment);
    }

    public Property get(String category, String key, int[] defaultValues, String comment) {
        return property(category, key, Property.join(defaultValues), comment);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment, String langKey) {
        return get(category, name, defaultValue, comment).setLanguageKey(langKey).getBoolean();
    }

    /** The value, clamped to min..max; a value that is no int gives the default. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment, String langKey) {
        Property property = property(category, name, String.valueOf(defaultValue), comment).setLanguageKey(langKey);
        int value = defaultValue;
        try {
            value = Integer.parseInt(property.getString());
        } catch (NumberFormatException ignored) {}
        return Math.max(minValue, Math.min(maxValue, value));
    }

    /** The value, clamped to min..max; a value that is no number gives the default. */
    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment, String langKey) {
        Property property = property(category, name, String.valueOf(defaultValue), comment).setLanguageKey(langKey);
        float value = defaultValue;
        try {
            value = Float.parseFloat(property.getString());
        } catch (NumberFormatException ignored) {}
        return Math.max(minValue, Math.min(maxValue, value));
    }

    /** True after a key was added or a value set since the last save. */
    public boolean hasChanged() {
        boolean any = changed;
        for (ConfigCategory category : categories.values()) {
            for (Property property : category.properties.values()) any |= property.changed;
        }
        return any;
    }

    public void save() {
        StringBuilder text = new StringBuilder();
        for (ConfigCategory category : categories.values()) {
            comment(text, category.comment);
            if (category.comment != null) text.append('\n');
            for (Property property : category.properties.values()) {
                comment(text, property.comment);
                text.append(category.name).append('.').append(property.getName()).append('=').append(property.getString()).append("\n\n");
                property.changed = false;
            }
        }
        changed = false;
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is thrown here as an UncheckedIOException, where Forge's
            // Configuration catches the IOException and only prints its stack trace, so a caller
            // of this stub's save must expect it to throw.
            throw new UncheckedIOException(e);
        }
    }

    private static void comment(StringBuilder text, String comment) {
        if (comment == null) return;
        for (String line : comment.split("\n")) text.append("# ").append(line).append('\n');
    }
}
