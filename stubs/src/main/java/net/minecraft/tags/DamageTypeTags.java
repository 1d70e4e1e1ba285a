// Stand-in for Minecraft's DamageTypeTags: only the tags The Village Fights Back names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** Damage type tags (membership by id: TagKey.containsId). */
public class DamageTypeTags {
    /** #minecraft:is_explosion. */
    public static final TagKey<DamageType> f_268415_ = create("is_explosion");
    /** #minecraft:is_fall. */
    public static final TagKey<DamageType> f_268549_ = create("is_fall");
    /** #minecraft:is_fire. */
    public static final TagKey<DamageType> f_268745_ = create("is_fire");
    /** #minecraft:bypasses_armor (host: damage that armour does not reduce). */
    public static final TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor");
    /** #minecraft:bypasses_resistance (host: damage that Resistance does not reduce). */
    public static final TagKey<DamageType> BYPASSES_RESISTANCE = create("bypasses_resistance");

    private static TagKey<DamageType> create(String path) {
        return TagKey.create(ResourceKey.createRegistryKey(new ResourceLocation("damage_type")), new ResourceLocation(path));
    }
}
