// Stand-in for Minecraft's ClampedItemPropertyFunction: an item model property computed from a stack.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Item property value (clamped to 0..1 by call). */
@FunctionalInterface
public interface ClampedItemPropertyFunction {
    /** unclampedCall: the raw value. */
    float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);

    /** Host: the value clamped to 0..1, as the model override sees it. */
    default float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        return Math.max(0f, Math.min(1f, unclampedCall(stack, level, entity, seed)));
    }
}
