// Stand-in for Minecraft's Endermite: the vanilla type the mod converts (EntityType.ENDERMITE).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An endermite: a small melee monster. */
public class Endermite extends Monster {

    /** An endermite of a type in a level. */
    public Endermite(EntityType<? extends Endermite> type, Level level) {
        super(type, level);
    }

    /** registerGoals: the plain hostile set. */
    @Override
    protected void m_8099_() {
        standinHostileGoals(1.0, null);
    }
}
