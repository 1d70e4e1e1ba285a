// Stand-in for Minecraft's Bat: only what The Village Fights Back calls.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A bat: flies without gravity, fluttering toward a new random spot now and then (roosting is inert). */
public class Bat extends Mob {
    private Vec3 flutterTo;

    /** A bat of a type in a level. */
    public Bat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_27455_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 6.0);
    }

    /** registerGoals: none (a bat flutters in its custom AI step). */
    @Override
    protected void m_8099_() {
    }

    /** customServerAiStep: picks a random nearby spot (up to 7 blocks away) and accelerates toward it. */
    @Override
    protected void m_8024_() {
        if (flutterTo == null || f_19796_.m_188503_(30) == 0 || flutterTo.m_82557_(m_20182_()) < 4.0) {
            flutterTo = m_20182_().m_82520_(f_19796_.m_188503_(15) - 7, f_19796_.m_188503_(6) - 2, f_19796_.m_188503_(15) - 7);
        }
        Vec3 d = flutterTo.m_82520_(0.5, 0.1, 0.5).m_82546_(m_20182_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ + (Math.signum(d.f_82479_) * 0.5 - v.f_82479_) * 0.1,
                v.f_82480_ + (Math.signum(d.f_82480_) * 0.7 - v.f_82480_) * 0.1,
                v.f_82481_ + (Math.signum(d.f_82481_) * 0.5 - v.f_82481_) * 0.1);
    }
}
