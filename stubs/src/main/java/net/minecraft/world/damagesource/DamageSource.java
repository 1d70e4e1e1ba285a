// Stand-in for Minecraft's DamageSource: only what The Village Fights Back calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** A cause of damage: its type, the entity that dealt it directly and the one responsible. */
public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    /** Host: a source of {@code type} dealt by {@code directEntity} on behalf of {@code causingEntity} (both may be null). */
    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity: the responsible entity (the shooter for a projectile), or null. */
    public Entity m_7639_() { return causingEntity; }

    /** getDirectEntity: the entity that hit (the projectile itself), or null. */
    public Entity m_7640_() { return directEntity; }

    /** is: whether the type carries the tag (tag data files, else the vanilla tags). */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return tag.containsId(type.m_135782_()) || DamageTypes.inVanillaTag(tag.location(), type.m_135782_());
    }

    /** is: whether the type is {@code key}. */
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }

    /** Host: the death-message id (the type's path). */
    public String getMsgId() { return type.m_135782_().m_135815_(); }

    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
