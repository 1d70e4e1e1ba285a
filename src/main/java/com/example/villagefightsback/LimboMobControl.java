package com.example.villagefightsback;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels natural, chunk-generation, structure, patrol, jockey and reinforcement spawns in
 * Limbo. Limbo phantoms are always allowed; other spawn reasons are left alone.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboMobControl {

    private LimboMobControl() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        ServerLevel level = event.getLevel().m_6018_();
        if (!LimboDimension.LIMBO.equals(level.m_46472_())) return;

        // Phantoms are always allowed.
        if (event.getEntity() instanceof LimboPhantomEntity) return;

        MobSpawnType reason = event.getSpawnType();
        if (reason == MobSpawnType.NATURAL
                || reason == MobSpawnType.CHUNK_GENERATION
                || reason == MobSpawnType.STRUCTURE
                || reason == MobSpawnType.PATROL
                || reason == MobSpawnType.JOCKEY
                || reason == MobSpawnType.REINFORCEMENT) {
            event.setSpawnCancelled(true);
        }
    }
}
