/*
 * Every 100 server ticks, upgrades the living entities within RADIUS of each brain node according
 * to that node's economy level from BrainNodeData. Golems are handled from level 2: below level 4
 * they become defender golems, and at level 4 or above they become gigachad golems. Villagers and
 * guards are marked upgraded through UpgradeState and given VillageEvents' upgrade at level 3 or
 * above. needsProcessing filters the entities, so entities already upgraded or already gigachads
 * are skipped.
 */
package com.example.villagefightsback;

import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Periodically upgrades villagers/guards/golems due to a settlement level:
 * <ul>
 *   <li>Econ level 2 → iron golems that aren't player-made become Defender Golems.</li>
 *   <li>Econ level 3 → villagers and guards get upgraded.</li>
 *   <li>Econ level 4 → every such golem becomes a Gigachad Golem.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = TheVillageFightsBack.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UpgradeEvents {

    private static final int REQUIRED_LEVEL = 3;
    private static final int DEFENDER_LEVEL = 2;
    private static final int GIGACHAD_LEVEL = 4;
    /**
     * Not final: other code in the package can change it, and each run reads the current value.
     */
    static double RADIUS = 100.0;
    private static final int INTERVAL = 100;
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    private UpgradeEvents() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Runs on ticks divisible by 100: tick 200 runs, 250 does not.
        if (server == null || server.m_129921_() % INTERVAL != 0) return;
        long profileStart = ModProfiler.now();

        BrainNodeData data = BrainNodeData.get(server);
        // Iterates the node collection directly; unloaded or missing levels are skipped without
        // any stored state.
        for (GlobalPos gp : data.blocks()) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            int stage = data.econ(gp).getLevel();
            // A level below 2 does nothing; level 2 affects only golems.
            if (stage < DEFENDER_LEVEL) continue;
            AABB box = new AABB(gp.m_122646_()).m_82400_(RADIUS);
            for (LivingEntity e : level.m_6443_(LivingEntity.class, box, UpgradeEvents::needsProcessing)) {
                if (e instanceof IronGolem golem) {
                    // At level 4 every selected golem, including a defender, becomes a gigachad;
                    // at levels 2 and 3 only non-defender golems become defenders.
                    if (stage >= GIGACHAD_LEVEL) {
                        VillageEvents.convertToGigachad(golem); // defenders also become gigachads
                    } else if (!(golem instanceof DefenderGolemEntity)) {
                        VillageEvents.convertToDefenderGolem(golem);
                    }
                } else if (stage >= REQUIRED_LEVEL) {
                    UpgradeState.setUpgraded(e);
                    VillageEvents.applyUpgrade(e);
                }
            }
        }
        ModProfiler.add("upgrades", profileStart);
    }

    private static boolean needsProcessing(LivingEntity e) {
        // Dead entities and the emerald faction are never processed.
        if (!e.m_6084_()) return false;
        if (Factions.isEmerald(e)) return false;
        // A golem qualifies whenever m_28876_ is false and it is not already a gigachad, so
        // defenders stay eligible for the level-4 conversion.
        if (e instanceof IronGolem golem) return !golem.m_28876_() && !(golem instanceof GigachadGolemEntity);
        return !UpgradeState.isUpgraded(e) && isUpgradable(e);
    }

    private static boolean isUpgradable(LivingEntity e) {
        if (e instanceof GigachadGolemEntity) return false;
        if (e instanceof IronGolem golem) return !golem.m_28876_();
        if (e instanceof Villager) return true;
        // Apart from golems and villagers, only entities whose registry key is the guard id count;
        // for any other type the key comparison is false.
        return GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }
}
