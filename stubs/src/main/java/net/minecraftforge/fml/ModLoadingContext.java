// Stand-in of the game: the mod loading context that collects registered configs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

/** One shared instance; mods register configs here, the launcher reads and loads them. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId = "minecraft";

    protected ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public synchronized void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }

    /** Launcher: every config registered so far, in registration order. */
    public synchronized List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }

    /** Launcher: the mod being constructed, used as the owner of configs it registers. */
    public synchronized void setActiveModId(String modId) {
        activeModId = modId;
    }
}
