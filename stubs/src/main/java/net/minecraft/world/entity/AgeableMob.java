// Stand-in for Minecraft's AgeableMob: only what The Village Fights Back calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** A mob with an age: below 0 it is a baby that grows up one tick at a time. */
public abstract class AgeableMob extends PathfinderMob {
    private int age;

    /** An adult ageable mob. */
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    /** isBaby. */
    @Override public boolean m_6162_() { return age < 0; }

    /** setBaby. */
    @Override public void m_6863_(boolean baby) { age = baby ? -24000 : 0; }

    /** aiStep: babies grow up. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (age < 0) age++;
        else if (age > 0) age--;
    }

    /** addAdditionalSaveData: plus Age. */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", age);
    }

    /** readAdditionalSaveData: plus Age. */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        age = tag.m_128451_("Age");
    }
}
