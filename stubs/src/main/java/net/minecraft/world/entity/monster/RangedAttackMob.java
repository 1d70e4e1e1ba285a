// Stand-in for Minecraft's RangedAttackMob: the hook the host's ranged attack goal calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

/** A mob that attacks from range. */
public interface RangedAttackMob {
    /** performRangedAttack: shoots or throws at the target (velocity is the draw strength, 0..1). */
    void m_6504_(LivingEntity target, float velocity);
}
