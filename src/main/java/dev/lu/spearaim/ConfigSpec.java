/*
 * Holds the defaults and current values of one TOML file in the Fabric config directory, both kept
 * in definition order. Callers define every key and then call reload(), which writes the file if
 * it is missing, reads each defined key coerced to its default's type, and runs the single
 * onReload listener.
 */
package dev.lu.spearaim;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * A TOML file in the config dir with a default for each key (a dotted key is in a table). A missing file is written
 * with the defaults; a missing or mistyped key takes its default.
 */
public final class ConfigSpec {

    private final Path file;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private Runnable onReload = () -> { };
    private boolean loaded;

    public ConfigSpec(String name) {
        // The tests expect names such as spearaim-server-v4.toml.
        file = FabricLoader.getInstance().getConfigDir()
                .resolve(SpearAim.MOD_ID + "-" + name + "-" + SpearAim.CONFIG_VERSION + ".toml");
    }

    public ConfigSpec define(String key, Object defaultValue) {
        // A key defined again gets the new default but keeps its first position, which fixes the
        // order of values() and defaults().
        defaults.put(key, defaultValue);
        return this;
    }

    /** Runs after every load. */
    public ConfigSpec onReload(Runnable listener) {
        onReload = listener;
        return this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Reads the file again, first writing the defaults to it when it is missing. */
    public void reload() {
        try {
            if (Files.notExists(file)) {
                // Filling values first lets toToml write the defaults; the new file is then read
                // back like any other.
                values.putAll(defaults);
                Files.createDirectories(file.getParent());
                Files.writeString(file, toToml(), StandardCharsets.UTF_8);
            }
            CommentedConfig read = TomlFormat.instance().createParser().parse(Files.readString(file, StandardCharsets.UTF_8));
            // Extra keys in the file are ignored, and a dotted key such as iron.delay is looked up
            // inside the [iron] table.
            defaults.forEach((key, fallback) -> values.put(key, typed(read.get(key), fallback)));
            loaded = true;
            onReload.run();
        } catch (IOException exception) {
            throw new UncheckedIOException("Could not load " + file, exception);
        }
    }

    /**
     * For example, a true default with "no" gives true, an Integer default with 3.9 gives 3, and a
     * Double default with 1 gives 1.0.
     */
    private static Object typed(Object value, Object fallback) {
        if (fallback instanceof Boolean) {
            return value instanceof Boolean ? value : fallback;
        }
        if (!(value instanceof Number number)) {
            return fallback;
        }
        return fallback instanceof Integer ? (Object) number.intValue() : (Object) number.doubleValue();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // Returns null for an undefined key; a wrong T fails with ClassCastException where the
        // caller uses the result.
        return (T) values.get(key);
    }

    public List<Object> values() {
        return List.copyOf(values.values());
    }

    public List<Object> defaults() {
        return List.copyOf(defaults.values());
    }

    public String toToml() {
        CommentedConfig out = TomlFormat.newConfig();
        values.forEach(out::set);
        return TomlFormat.instance().createWriter().writeToString(out);
    }
}
