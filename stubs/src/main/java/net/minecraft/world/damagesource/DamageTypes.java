// Stand-in for Minecraft's DamageTypes: only the keys The Village Fights Back names (plus the host's own, private).
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Damage type keys, and the vanilla damage type tags the host knows without data files. */
public final class DamageTypes {
    private DamageTypes() {}

    private static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));

    /** in_wall (suffocation). */
    public static final ResourceKey<DamageType> f_268612_ = key("in_wall");
    /** cramming. */
    public static final ResourceKey<DamageType> f_268613_ = key("cramming");
    /** fell_out_of_world (the void). */
    public static final ResourceKey<DamageType> f_268724_ = key("fell_out_of_world");

    /** Vanilla damage type tags: tag path → damage type paths. */
    private static final Map<String, Set<String>> VANILLA_TAGS = Map.of(
            "is_fire", Set.of("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball"),
            "is_explosion", Set.of("explosion", "player_explosion", "fireworks", "bad_respawn_point"),
            "is_fall", Set.of("fall", "stalagmite"),
            "bypasses_armor", Set.of("on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither",
                    "dragon_breath", "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic",
                    "fell_out_of_world", "generic_kill", "sonic_boom", "outside_border"),
            "bypasses_resistance", Set.of("fell_out_of_world", "generic_kill"),
            "is_projectile", Set.of("arrow", "trident", "mob_projectile", "fireball", "unattributed_fireball", "wither_skull", "thrown"));

    /** The key of the damage type {@code minecraft:<path>}. */
    static ResourceKey<DamageType> key(String path) { return ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", path)); }

    /** Whether vanilla puts the damage type {@code type} in the tag {@code tag}. */
    static boolean inVanillaTag(ResourceLocation tag, ResourceLocation type) {
        if (!tag.m_135827_().equals("minecraft") || !type.m_135827_().equals("minecraft")) return false;
        Set<String> types = VANILLA_TAGS.get(tag.m_135815_());
        return types != null && types.contains(type.m_135815_());
    }
}
