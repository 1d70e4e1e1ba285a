// Stand-in for Minecraft's ChorusFruitItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Chorus fruit: eaten like food, then the eater teleports up to 8 blocks away (16 tries). */
public class ChorusFruitItem extends Item {
    /** A chorus fruit item. */
    public ChorusFruitItem(Item.Properties properties) { super(properties); }

    /** finishUsingItem: eat, then try random teleports; players get a 20-tick cooldown. */
    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        ItemStack result = super.m_5922_(stack, level, entity);
        if (!level.f_46443_) {
            for (int i = 0; i < 16; i++) {
                double x = entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * 16.0;
                double y = entity.m_20186_() + (entity.m_217043_().m_188503_(16) - 8);
                double z = entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * 16.0;
                if (entity.m_20984_(x, y, z, true)) break;
            }
            if (entity instanceof Player p) p.m_36335_().m_41524_(this, 20);
        }
        return result;
    }
}
