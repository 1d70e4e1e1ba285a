package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Limbo Pickaxe behavior: left-clicking bedrock, reinforced deepslate or
 * fake bedrock with it shatters the block (outside creative mode).
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboPickaxeEvents {

    private LimboPickaxeEvents() {}

    private static boolean isUnmineableTarget(BlockState state) {
        return state.m_60713_(Blocks.f_50752_)          // bedrock, explicitly
                || state.m_60713_(Blocks.f_220863_)     // reinforced deepslate
                || state.m_60713_(ModBlocks.FAKE_BEDROCK.get()); // fake bedrock
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.LIMBO_PICKAXE.get())) return;

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        if (!isUnmineableTarget(state)) return;

        // Leave creative mode alone — creative already breaks bedrock.
        if (player.m_150110_().f_35937_) return;

        event.setCanceled(true);
        if (level instanceof ServerLevel serverLevel) {
            // Break without drops, then play the block's own break sound.
            serverLevel.m_46953_(pos, false, player);
            serverLevel.m_5594_(null, pos, state.m_60827_().m_56775_(),
                    SoundSource.BLOCKS, 1.0f, 0.7f);
            held.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
        }
    }
}
