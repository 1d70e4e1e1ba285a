// Stand-in for Minecraft's Salmon: only what The Village Fights Back calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.level.Level;

/** A salmon: a fish that breathes water; out of water its air runs out and it suffocates (handleAirSupply). */
public class Salmon extends PathfinderMob {

    /** A salmon of a type in a level. */
    public Salmon(EntityType<? extends Salmon> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_27495_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 3.0);
    }

    /** registerGoals: panic when hurt, look around. */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new PanicGoal(this, 1.25));
        f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    /** baseTick: plus the air supply (handleAirSupply). */
    @Override
    protected void baseTick() {
        int air = getAirSupply();
        super.baseTick();
        if (m_6084_() && !m_9236_().m_5776_()) m_6229_(air);
    }

    /** handleAirSupply: in water the air refills, out of it it drains and at -20 the fish takes 2 damage. */
    protected void m_6229_(int air) {
        if (m_20069_()) {
            m_20301_(300);
        } else {
            m_20301_(air - 1);
            if (getAirSupply() == -20) {
                m_20301_(0);
                m_6469_(m_269291_().m_269425_(), 2.0F);
            }
        }
    }
}
