package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Config-gated "Spawn in Village" feature. When the server starts, moves the overworld's world
 * spawn to the nearest village found from the current spawn, at the surface height there
 * (motion-blocking heightmap, ignoring leaves). If no village is found, the spawn is left alone.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpawnInVillage {

    /** Chunk-radius search for the nearest village from the current world spawn. */
    private static final int SEARCH_CHUNKS = 100;

    private SpawnInVillage() { }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        if (!Config.playerSpawnInVillage()) return;
        ServerLevel overworld = event.getServer().m_129783_();
        BlockPos from = overworld.m_220360_();
        BlockPos village = overworld.m_215011_(StructureTags.f_215889_, from, SEARCH_CHUNKS, false);
        if (village == null) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] no village within {} chunks of spawn; leaving spawn as-is.",
                    SEARCH_CHUNKS);
            return;
        }
        int y = overworld.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                village.m_123341_(), village.m_123343_());
        BlockPos spawn = new BlockPos(village.m_123341_(), y, village.m_123343_());
        overworld.m_8733_(spawn, 0.0F);
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] world spawn set to village at {}.", spawn);
    }
}
