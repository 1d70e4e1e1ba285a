// Stand-in for Minecraft's Creeper: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/** A creeper: walks up to its target and, after swelling for 30 ticks within 3 blocks, explodes (power 3). */
public class Creeper extends Monster {
    private int swell;

    /** A creeper of a type in a level. */
    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_32318_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25);
    }

    /** registerGoals: approach and stalk players; retaliate. */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    /** doHurtTarget: a creeper does not bite; it explodes instead. */
    @Override
    public boolean m_7327_(Entity target) {
        return true;
    }

    /** tick: swells while its target is within 3 blocks, shrinks otherwise; explodes when fully swollen. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_6084_() || m_9236_().m_5776_()) return;
        LivingEntity target = m_5448_();
        boolean near = target != null && target.m_6084_() && m_20280_(target) < 9.0;
        swell = Math.max(0, swell + (near ? 1 : -1));
        if (swell >= 30) {
            boolean grief = m_9236_() instanceof ServerLevel sl && sl.m_46469_().m_46207_(GameRules.f_46132_);
            m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), 3.0F, false,
                    grief ? Level.ExplosionInteraction.MOB : Level.ExplosionInteraction.NONE);
            m_146870_();
        }
    }
}
