// Stand-in of the game: one registered mod config file.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

import java.nio.file.Path;

/** A spec registered by a mod under a file name; the launcher loads it from the config folder. */
public class ModConfig {
    public enum Type {
        COMMON
    }

    private final ForgeConfigSpec spec;
    private final String fileName;

    /**
     * type and modId are dropped; Forge's ModConfig keeps both.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    /** Launcher hook: loads (or creates) configDir/fileName and binds the spec to it. */
    public void load(Path configDir) {
        spec.load(configDir.resolve(fileName));
    }
}
