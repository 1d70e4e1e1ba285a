// Stand-in for Minecraft's ShearsItem with Forge's shearing hook: shears used on a shearable entity cut it.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.IForgeShearable;

/** Shears: used on an {@link IForgeShearable} entity they shear it, drop what it gives and wear by one. */
public class ShearsItem extends Item {
    /** Shears with their properties. */
    public ShearsItem(Item.Properties properties) { super(properties); }

    /** interactLivingEntity (Forge): shears a shearable target, spilling its drops with a little spread. */
    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        if (!(entity instanceof IForgeShearable target)) return InteractionResult.PASS;
        if (entity.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        BlockPos pos = entity.m_20183_();
        if (!target.isShearable(stack, entity.m_9236_(), pos)) return InteractionResult.PASS;
        List<ItemStack> drops = target.onSheared(player, stack, entity.m_9236_(), pos, 0);
        for (ItemStack drop : drops) {
            ItemEntity item = entity.m_19983_(drop);
            if (item != null) item.m_20256_(item.m_20184_().m_82520_((entity.m_217043_().m_188501_() - entity.m_217043_().m_188501_()) * 0.1F,
                    entity.m_217043_().m_188501_() * 0.05F, (entity.m_217043_().m_188501_() - entity.m_217043_().m_188501_()) * 0.1F));
        }
        stack.m_41622_(1, player, p -> p.m_21190_(hand));
        return InteractionResult.SUCCESS;
    }
}
