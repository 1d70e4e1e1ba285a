/*
 * Grants each server player an item once, tracked by a boolean flag in the "PlayerPersisted"
 * compound of their persistent data. While Config.playerIsHostile() holds, it also keeps the enemy
 * effect from ModEffects applied and the f_19595_ effect removed. Both Forge handlers call
 * enforceHostile: login calls it once, and the tick handler calls it again at a throttled rate, so
 * the effect returns if it is removed.
 */
package com.example.villagefightsback;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Gives each player a starter bell once, and enforces Enemy of the Village. */
@Mod.EventBusSubscriber(modid = TheVillageFightsBack.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StartingItems {

    /**
     * If this key changes, stored flags are no longer found and every player receives the item
     * again.
     */
    private static final String NBT_GOT_BELL = "vgun_got_starter_bell";

    private StartingItems() {}

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Persistent "enemy of the village" mode: re-apply the permanent effect on login.
        if (Config.playerIsHostile()) enforceHostile(player);
        if (!Config.playerGivenBellAtSpawn()) return;
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        // The flag is set and the tag stored back before the item is handed out.
        if (persisted.m_128471_(NBT_GOT_BELL)) return;
        persisted.m_128379_(NBT_GOT_BELL, true);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        ItemStack bell = new ItemStack(Items.f_42777_);
        // When the first call returns false, the same stack is passed to m_36176_ instead.
        if (!player.m_150109_().m_36054_(bell)) player.m_36176_(bell, false);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Config.playerIsHostile()) return;
        // Runs only when f_19797_ is a multiple of 20, such as 0, 20 or 40, so the check happens
        // on one tick in twenty.
        if (!(event.player instanceof ServerPlayer sp) || sp.f_19797_ % 20 != 0) return;
        enforceHostile(sp);
    }

    private static void enforceHostile(ServerPlayer player) {
        // Hostile players can't keep Hero of the Village.
        if (player.m_21023_(MobEffects.f_19595_)) {
            player.m_21195_(MobEffects.f_19595_);
        }
        MobEffect effect = ModEffects.ENEMY_OF_THE_VILLAGE.get();
        // The effect is added only when absent, so repeated calls never restart its duration.
        if (!player.m_21023_(effect)) {
            MobEffectInstance inst = new MobEffectInstance(effect, Integer.MAX_VALUE, 0,
                    false, false, true);
            inst.setCurativeItems(new ArrayList<>()); // permanent, no milk cure
            player.m_7292_(inst);
        }
    }
}
