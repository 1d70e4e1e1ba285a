/*
 * Handles right-clicks on blocks. When the held stack is one of two igniter items and the clicked
 * block is the mod's fake obsidian, the server asks LimboPortalShape.tryLight to light a frame. On
 * success it cancels the event, plays a sound, swings the hand and spends the igniter. If the
 * frame does not light, the event is left alone.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Right-clicking a fake obsidian block with an igniter item lights the
 * surrounding frame as a Limbo portal. The block next to the clicked face is
 * the search origin for the frame.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboPortalIgniteEvents {

    private LimboPortalIgniteEvents() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();

        // Both items count as igniters, but later only the first is damaged, while the second has
        // its count reduced.
        boolean igniter = held.m_150930_(Items.f_42409_) || held.m_150930_(Items.f_42613_);
        if (!igniter) return;

        BlockState clicked = event.getLevel().m_8055_(event.getPos());
        if (!clicked.m_60713_(ModBlocks.FAKE_OBSIDIAN.get())) return;

        // The client always cancels; lighting is done on the server.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            event.setCanceled(true);
            return;
        }

        // For example, clicking the upward face of a block at (0, 64, 0) gives a search origin of
        // (0, 65, 0).
        BlockPos firePos = event.getPos().m_121945_(event.getFace());
        // If the frame does not light, the event stays uncancelled, so the click falls through to
        // normal handling.
        if (!LimboPortalShape.tryLight(serverLevel, firePos)) return;

        event.setCanceled(true);
        serverLevel.m_5594_(null, firePos,
                SoundEvents.f_11942_,
                SoundSource.BLOCKS, 1.0F, 1.0F);

        player.m_6674_(event.getHand());
        if (held.m_150930_(Items.f_42409_)) {
            // The break callback gets the equipment slot that matches the hand used, so the hand
            // holding the item is the one reported.
            held.m_41622_(1, player, user -> user.m_21166_(
                    event.getHand() == InteractionHand.MAIN_HAND
                            ? EquipmentSlot.MAINHAND
                            : EquipmentSlot.OFFHAND));
        } else if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
        }
    }
}
