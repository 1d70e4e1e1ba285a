// Stand-in for Forge's ModLoadingContext: where the loading mod registers its configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The loading context of the (single) mod. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId = "minecraft";

    /** The context of the mod being loaded. */
    public static ModLoadingContext get() { return INSTANCE; }

    /** Registers a config; its file is {@code <modid>-<type>.toml}. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
    }

    /** Host: the configs registered so far. */
    public List<ModConfig> getConfigs() { return Collections.unmodifiableList(configs); }

    /** The id of the mod being loaded. */
    public String getActiveNamespace() { return activeModId; }

    /** Host: sets the id of the mod being loaded (from its @Mod value). */
    public void setActiveModId(String modId) { activeModId = modId; }
}
