// Stand-in for Minecraft's Warden: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The warden: a strong melee monster (its brain, sniffing, digging and sonic boom are inert). */
public class Warden extends Monster {

    /** A warden of a type in a level. */
    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_219463_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 500.0).m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22278_, 1.0).m_22268_(Attributes.f_22281_, 30.0);
    }

    /** registerGoals: the plain hostile set at speed 1.2. */
    @Override
    protected void m_8099_() {
        standinHostileGoals(1.2, null);
    }
}
