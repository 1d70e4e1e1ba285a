/*
 * Intercepts right-clicks on blocks in the Limbo dimension: when a server player uses the main
 * hand on a bed that is not a LimboBedBlock, the event is cancelled and LimboManager.requestReturn
 * is called for that player.
 */
package com.example.villagefightsback;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** In Limbo, right-clicking a bed (other than a Limbo bed) requests the return home instead of sleeping. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboSleepEvents {
    private LimboSleepEvents() {}

    @SubscribeEvent
    public static void onRightClickBed(PlayerInteractEvent.RightClickBlock event) {
        // Forge fires this event once per hand, so filtering to the main hand keeps one click from
        // requesting the return twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        Level level = event.getLevel();
        if (level.m_5776_()) return;
        if (!LimboDimension.LIMBO.equals(level.m_46472_())) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        // Cancel the vanilla bed use and ask to return instead.
        var block = level.m_8055_(event.getPos()).m_60734_();
        // A LimboBedBlock is a BedBlock too, so it is excluded here and its click goes on
        // uncancelled.
        if (block instanceof BedBlock
                && !(block instanceof com.example.villagefightsback.LimboBedBlock)) {
            event.setCanceled(true);
            // With the event cancelled, SUCCESS is the result reported for the click.
            event.setCancellationResult(InteractionResult.SUCCESS);
            LimboManager.requestReturn(sp);
        }
    }
}
