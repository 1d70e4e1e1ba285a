/*
 * Implements spawn eggs that check the Emerald population cap before spawning, whether used on a
 * block or in the air. On the server, EmeraldPopulation.atCap is asked first; at the cap the
 * player gets a message and the parent spawn logic never runs, otherwise the parent egg behaves as
 * usual.
 */
package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * Spawn eggs for Emerald units cannot create population above the configured local cap.
 */
public class EmeraldSpawnEggItem extends ForgeSpawnEggItem {

    public EmeraldSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type,
                               int background, int highlight, Item.Properties props) {
        super(type, background, highlight, props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // Only the server counts units; the client falls through to the parent. The cap is
        // measured around the clicked point, e.g. with a cap of 10, ten Emerald units within 128
        // blocks refuse the spawn.
        if (!level.m_5776_() && level instanceof ServerLevel sl
                && EmeraldPopulation.atCap(sl, ctx.m_43720_())) {
            Player p = ctx.m_43723_();
            if (p != null) {
                p.m_5661_(Component.m_237113_(
                        "Too many emerald units nearby (cap " + Config.emeraldMobsMaxNumber()
                        + "). No emerald unit was spawned."), true);
            }
            return InteractionResult.FAIL;
        }
        return super.m_6225_(ctx);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand hand) {
        if (!level.m_5776_() && level instanceof ServerLevel sl
                && EmeraldPopulation.atCap(sl, p.m_20182_())) {
            p.m_5661_(Component.m_237113_(
                    "Too many emerald units nearby (cap " + Config.emeraldMobsMaxNumber()
                    + "). No emerald unit was spawned."), true);
            // Returning the held stack without calling the parent leaves the egg unconsumed; here
            // the cap is measured at the player's own position.
            return InteractionResultHolder.m_19100_(p.m_21120_(hand));
        }
        return super.m_7203_(level, p, hand);
    }
}
