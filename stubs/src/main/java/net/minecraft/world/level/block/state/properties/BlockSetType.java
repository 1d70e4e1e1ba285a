// Stand-in for Minecraft's BlockSetType: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

/** A family of doors/trapdoors/buttons sharing sounds and rules (only its name is kept). */
public final class BlockSetType {
    /** OAK. */
    public static final BlockSetType f_271198_ = new BlockSetType("oak");
    /** IRON (host constant for the vanilla iron door). */
    public static final BlockSetType IRON = new BlockSetType("iron");

    private final String name;

    /** A set type with the given name (host constructor). */
    public BlockSetType(String name) { this.name = name; }

    /** The set type's name (host helper). */
    public String name() { return name; }
}
