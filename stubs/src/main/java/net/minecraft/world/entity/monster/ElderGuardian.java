// Stand-in for Minecraft's ElderGuardian: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** The elder guardian: a bigger guardian. */
public class ElderGuardian extends Guardian {

    /** An elder guardian of a type in a level. */
    public ElderGuardian(EntityType<? extends ElderGuardian> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_32471_() {
        return Guardian.m_32853_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22276_, 80.0);
    }
}
