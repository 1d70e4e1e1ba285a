// Stand-in for Minecraft's Sensing: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** A mob's senses: line of sight. */
public class Sensing {
    private final Mob mob;

    /** The senses of a mob. */
    public Sensing(Mob mob) { this.mob = mob; }

    /** hasLineOfSight. */
    public boolean m_148306_(Entity entity) { return mob.m_142582_(entity); }
}
