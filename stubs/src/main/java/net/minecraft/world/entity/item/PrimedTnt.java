// Stand-in for Minecraft's PrimedTnt: only what The Village Fights Back calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Lit TNT: falls with gravity 0.04, counts its fuse down, then explodes (power 4) through the level. */
public class PrimedTnt extends Entity {
    private int fuse = 80;

    /** Primed TNT of a type in a level. */
    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    /** Primed TNT lit by someone at a position, with a small random hop. */
    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.f_20515_, level);
        m_6034_(x, y, z);
        double a = f_19796_.m_188500_() * Math.PI * 2;
        m_20334_(-Math.sin(a) * 0.02, 0.2, -Math.cos(a) * 0.02);
        f_19790_ = x;
        f_19791_ = y;
        f_19792_ = z;
    }

    /** setFuse: ticks until it explodes. */
    public void m_32085_(int ticks) {
        fuse = ticks;
    }

    /** tick: falls onto the first solid block, then explodes when the fuse runs out. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        standinMove(m_20184_());
        double f = m_20096_() ? 0.7 : 0.98;
        m_20334_(m_20184_().f_82479_ * f, m_20184_().f_82480_ * 0.98, m_20184_().f_82481_ * f);
        if (--fuse <= 0) {
            m_146870_();
            if (!m_9236_().m_5776_()) {
                m_9236_().m_255391_(this, m_20185_(), m_20186_() + 0.0625, m_20189_(), 4.0F, false, Level.ExplosionInteraction.TNT);
            }
        }
    }

    /** defineSynchedData: nothing synced. */
    @Override
    protected void m_8097_() {
    }

    /** addAdditionalSaveData: the fuse. */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Fuse", fuse);
    }

    /** readAdditionalSaveData: the fuse. */
    @Override
    public void m_7378_(CompoundTag tag) {
        fuse = tag.m_128451_("Fuse");
    }
}
