// Stand-in for Minecraft's Vex: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A vex: a flying summon that charges its (or its owner's) target, hurting itself to death when its life runs out. */
public class Vex extends Monster {
    private Mob owner;
    private BlockPos boundOrigin;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    /** A vex of a type in a level. */
    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_34040_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 14.0).m_22268_(Attributes.f_22281_, 4.0);
    }

    /** registerGoals: retaliates and hunts players. */
    @Override
    protected void m_8099_() {
        f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
    }

    /** getOwner: the mob that summoned it. */
    public Mob m_19749_() {
        return owner;
    }

    /** setOwner. */
    public void m_33994_(Mob owner) {
        this.owner = owner;
    }

    /** setBoundOrigin: where it hovers when idle. */
    public void m_34033_(BlockPos pos) {
        boundOrigin = pos;
    }

    /** setLimitedLife: ticks until it starts dying. */
    public void m_33987_(int ticks) {
        hasLimitedLife = true;
        limitedLifeTicks = ticks;
    }

    /** tick: counts its life down and takes 1 damage a second once it is over. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (hasLimitedLife && --limitedLifeTicks <= 0 && !m_9236_().m_5776_()) {
            limitedLifeTicks = 20;
            m_6469_(m_269291_().m_269425_(), 1.0F);
        }
    }

    /** customServerAiStep: takes its owner's target, flies at the target and bites on contact, else drifts home. */
    @Override
    protected void m_8024_() {
        if (m_5448_() == null && owner != null && owner.m_5448_() != null) m_6710_(owner.m_5448_());
        LivingEntity target = m_5448_();
        Vec3 goal = target != null && target.m_6084_() ? target.m_146892_()
                : boundOrigin != null ? Vec3.m_82512_(boundOrigin) : null;
        if (goal == null) { m_20256_(m_20184_().m_82490_(0.5)); return; }
        Vec3 dir = goal.m_82546_(m_20182_());
        double len = dir.m_82553_();
        if (len > 1.0E-4) m_20256_(dir.m_82490_(Math.min(len, 0.25) / len));
        if (target != null && f_19797_ % 20 == 0 && m_20191_().m_82400_(0.3).intersects(target.m_20191_())) m_7327_(target);
    }
}
