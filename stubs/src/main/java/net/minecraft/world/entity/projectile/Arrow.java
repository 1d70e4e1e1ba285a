// Stand-in for Minecraft's Arrow: only what The Village Fights Back calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The plain arrow. */
public class Arrow extends AbstractArrow {
    /** An arrow in a level. */
    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    /** An arrow shot by a shooter. */
    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.f_20548_, shooter, level);
    }

    /** setEffectsFromItem: inert (arrow potion effects are not part of the stand-in). */
    public void m_36878_(ItemStack stack) {
    }

    /** getPickupItem: none (the plain arrow item is not part of the stand-in). */
    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }
}
