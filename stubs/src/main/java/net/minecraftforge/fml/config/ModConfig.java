// Stand-in for Forge's ModConfig: one registered config (type, spec, file name).
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** A mod config: its spec and the TOML file it lives in. */
public class ModConfig {
    /** Config kinds; the mod uses COMMON. */
    public enum Type { COMMON }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    /** Creates a config named {@code <modid>-<type>.toml}. */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml";
        spec.setOwner(this);
    }

    /** The spec. */
    public ForgeConfigSpec getSpec() { return spec; }

    /** The file name (under the config folder). */
    public String getFileName() { return fileName; }
}
