// Stand-in of the game: Forge's config spec backed by a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A fixed list of typed config values. Built by {@link Builder}; the launcher calls
 * {@link #load(Path)} to bind it to a TOML file. Values, sections and comments live in a
 * night-config {@link CommentedFileConfig}; all access is synchronized on the spec.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : this.values) {
            value.spec = this;
        }
    }

    /**
     * Opens the TOML file, creating it with every default and comment when missing, reads it,
     * replaces missing, mistyped or out-of-range entries with their defaults, drops keys the spec
     * does not define, writes the file back when anything was corrected, and binds every value
     * to it. Values set before loading are dropped: the file wins. Calling it again reloads.
     */
    public synchronized void load(Path file) {
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config folder for " + file, e);
        }
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE)
                .onFileNotFound(FileNotFoundAction.CREATE_EMPTY)
                .build();
        loaded.load();

        Set<List<String>> sections = new HashSet<>();
        Set<List<String>> keys = new HashSet<>();
        for (ConfigValue<?> value : values) {
            keys.add(value.path);
            for (int i = 1; i < value.path.size(); i++) {
                sections.add(value.path.subList(0, i));
            }
        }
        boolean corrected = hasForeignEntries(loaded, List.of(), sections, keys);
        List<Object> valid = new ArrayList<>();
        for (ConfigValue<?> value : values) {
            Object raw = find(loaded, value.path, false);
            Object good = value.validOrDefault(raw);
            String oldComment = (String) find(loaded, value.path, true);
            corrected |= !good.equals(raw) || !Objects.equals(value.comment, oldComment);
            valid.add(good);
        }

        // The TOML parser keeps tables in hash order, so the content is rebuilt in spec order.
        loaded.clear();
        loaded.clearComments();
        for (int i = 0; i < values.size(); i++) {
            ConfigValue<?> value = values.get(i);
            loaded.set(value.path, valid.get(i));
            if (value.comment != null) {
                loaded.setComment(value.path, value.comment);
            }
        }
        if (corrected) {
            loaded.save();
        }
        if (config != null && config != loaded) {
            config.close();
        }
        config = loaded;
        for (ConfigValue<?> value : values) {
            value.unloadedValue = null;
        }
    }

    /** True when the parsed file holds keys the spec does not define, or comments on sections. */
    private static boolean hasForeignEntries(Config cfg, List<String> prefix,
                                             Set<List<String>> sections, Set<List<String>> keys) {
        for (Map.Entry<String, Object> entry : cfg.valueMap().entrySet()) {
            List<String> path = new ArrayList<>(prefix);
            path.add(entry.getKey());
            if (keys.contains(path)) {
                continue;
            }
            if (!(entry.getValue() instanceof Config sub) || !sections.contains(path)) {
                return true;
            }
            if (cfg instanceof CommentedConfig commented && commented.getComment(entry.getKey()) != null) {
                return true;
            }
            if (hasForeignEntries(sub, path, sections, keys)) {
                return true;
            }
        }
        return false;
    }

    /** The value (or its comment) at path, or null when absent or a section is not a table. */
    private static Object find(Config cfg, List<String> path, boolean comment) {
        Config current = cfg;
        for (int i = 0; i < path.size() - 1; i++) {
            if (!(current.valueMap().get(path.get(i)) instanceof Config next)) {
                return null;
            }
            current = next;
        }
        String last = path.get(path.size() - 1);
        if (comment) {
            return current instanceof CommentedConfig commented ? commented.getComment(last) : null;
        }
        return current.valueMap().get(last);
    }

    /** Writes the current values, with their comments, to the file. Does nothing before loading. */
    public synchronized void save() {
        if (config != null) {
            config.save();
        }
    }

    /** Builds a spec: push/pop make sections, comment applies to the next define. */
    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> usedPaths = new HashSet<>();
        private String pendingComment;
        private boolean built;

        public Builder() {
        }

        /** Sets the comment written above the next defined key; lines are joined with newlines. */
        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        /** Opens a section (dotted names open nested sections) until the matching pop. */
        public Builder push(String path) {
            currentPath.addAll(split(path));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment(null)));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(fullPath(path), defaultValue, takeComment(null)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            checkRange(defaultValue, min, max, path);
            String range = "Range: " + min + " ~ " + max;
            return add(new IntValue(fullPath(path), defaultValue, takeComment(range), min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            checkRange(defaultValue, min, max, path);
            String range = "Range: " + min + " ~ " + max;
            return add(new DoubleValue(fullPath(path), defaultValue, takeComment(range), min, max));
        }

        /** Finishes the spec. Every push must have been popped. */
        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Unclosed push(): " + String.join(".", currentPath));
            }
            if (built) {
                throw new IllegalStateException("build() called twice");
            }
            built = true;
            return new ForgeConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            if (built) {
                throw new IllegalStateException("define after build(): " + value.getPath());
            }
            if (!usedPaths.add(value.getPath())) {
                throw new IllegalArgumentException("Key defined twice: " + String.join(".", value.getPath()));
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return full;
        }

        private String takeComment(String extraLine) {
            String comment = pendingComment;
            pendingComment = null;
            if (extraLine == null) {
                return comment;
            }
            return comment == null ? extraLine : comment + "\n" + extraLine;
        }

        private static List<String> split(String path) {
            List<String> parts = Arrays.asList(path.split("\\."));
            for (String part : parts) {
                if (part.isEmpty()) {
                    throw new IllegalArgumentException("Bad config path: '" + path + "'");
                }
            }
            return parts;
        }

        private static void checkRange(double value, double min, double max, String path) {
            if (!(min <= max) || value < min || value > max) {
                throw new IllegalArgumentException("Default of " + path + " (" + value
                        + ") is outside " + min + " ~ " + max);
            }
        }
    }

    /** One key of the spec. */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;
        private T unloadedValue;

        private ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = List.copyOf(path);
            this.defaultValue = Objects.requireNonNull(defaultValue);
            this.comment = comment;
        }

        public List<String> getPath() {
            return path;
        }

        /**
         * The loaded value. Unlike real Forge (which throws before the config is loaded), this
         * stand-in returns the default, or the value last set, until the spec is loaded.
         */
        public T get() {
            ForgeConfigSpec s = spec;
            if (s == null) {
                synchronized (this) {
                    return unloadedValue != null ? unloadedValue : defaultValue;
                }
            }
            synchronized (s) {
                if (s.config == null) {
                    return unloadedValue != null ? unloadedValue : defaultValue;
                }
                T value = coerce(s.config.get(path));
                return value != null ? value : defaultValue;
            }
        }

        /** Stores the value in the loaded config (kept in memory before loading); not written until save(). */
        public void set(T value) {
            Objects.requireNonNull(value, "config value");
            ForgeConfigSpec s = spec;
            // Forge throws when a value is set before loading; here it is held until load, which
            // then drops it.
            if (s == null) {
                synchronized (this) {
                    unloadedValue = value;
                }
                return;
            }
            synchronized (s) {
                if (s.config == null) {
                    unloadedValue = value;
                } else {
                    s.config.set(path, value);
                }
            }
        }

        /** The raw file value converted to T, or null when it has the wrong type. */
        @SuppressWarnings("unchecked")
        T coerce(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? (T) raw : null;
        }

        boolean inRange(T value) {
            return true;
        }

        /** The raw file value when it has the right type and is in range, else the default. */
        Object validOrDefault(Object raw) {
            T value = coerce(raw);
            return value != null && inRange(value) ? value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        private IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer coerce(Object raw) {
            if (raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte) {
                long v = ((Number) raw).longValue();
                if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
                    return (int) v;
                }
            }
            return null;
        }

        @Override
        boolean inRange(Integer value) {
            return value >= min && value <= max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        private DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Double coerce(Object raw) {
            return raw instanceof Number n ? n.doubleValue() : null;
        }

        @Override
        boolean inRange(Double value) {
            return value >= min && value <= max;
        }
    }
}
