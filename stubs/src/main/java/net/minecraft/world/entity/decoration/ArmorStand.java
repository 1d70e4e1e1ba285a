// Stand-in for Minecraft's ArmorStand: only what The Village Fights Back calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** An armour stand: holds equipment and keeps its display flags (ShowArms, Small, Marker, NoBasePlate, Invisible). */
public class ArmorStand extends LivingEntity {
    private boolean showArms, small, marker, noBasePlate, invisible;

    /** An armour stand of a type in a level. */
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    /** isShowArms. */
    public boolean m_31671_() {
        return showArms;
    }

    /** setInvisible. */
    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /** isPushable: never. */
    @Override
    public boolean m_6094_() {
        return false;
    }

    /** Host: a marker stand has no box to hit. */
    public boolean standinMarker() {
        return marker;
    }

    /** addAdditionalSaveData: plus the display flags. */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("ShowArms", showArms);
        tag.m_128379_("Small", small);
        tag.m_128379_("Marker", marker);
        tag.m_128379_("NoBasePlate", noBasePlate);
        tag.m_128379_("Invisible", invisible);
    }

    /** readAdditionalSaveData: plus the display flags. */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        showArms = tag.m_128471_("ShowArms");
        small = tag.m_128471_("Small");
        marker = tag.m_128471_("Marker");
        noBasePlate = tag.m_128471_("NoBasePlate");
        invisible = tag.m_128471_("Invisible");
    }
}
