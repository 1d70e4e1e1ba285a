// Stand-in for Minecraft's Evoker: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** An evoker: a raider that, while it has a target, summons three vexes every 340 ticks (fangs are inert). */
public class Evoker extends AbstractIllager {
    private int summonCooldown = 100;

    /** An evoker of a type in a level. */
    public Evoker(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_32657_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 12.0)
                .m_22268_(Attributes.f_22276_, 24.0);
    }

    /** registerGoals: the raider set (it keeps its distance by summoning rather than biting). */
    @Override
    protected void m_8099_() {
        standinRaiderGoals(null);
    }

    /** customServerAiStep: summons vexes (owner set, 30 to 119 s of life) next to itself when the spell is ready. */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        LivingEntity target = m_5448_();
        if (--summonCooldown > 0 || target == null || !target.m_6084_() || !(m_9236_() instanceof ServerLevel sl)) return;
        summonCooldown = 340;
        for (int i = 0; i < 3; i++) {
            Vex vex = EntityType.f_20491_.m_20615_(sl);
            if (vex == null) continue;
            double x = m_20185_() + f_19796_.m_188503_(5) - 2, z = m_20189_() + f_19796_.m_188503_(5) - 2;
            vex.m_7678_(x, m_20186_() + 1.0, z, 0.0F, 0.0F);
            vex.m_33994_(this);
            vex.m_34033_(vex.m_20183_());
            vex.m_6518_(sl, sl.m_6436_(vex.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            vex.m_33987_(20 * (30 + f_19796_.m_188503_(90)));
            sl.m_7967_(vex);
        }
    }
}
