/*
 * Gives each villager with the Limbo Sage profession a SageVolatileThrowGoal when it joins a
 * level, through a Forge event subscriber. onEntityJoin runs a chain of early returns. It checks
 * the level flag, then the entity type, then the profession, and last scans existing goals, so a
 * villager that joins more than once ends up with only one such goal.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.goal.SageVolatileThrowGoal;

import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives Limbo Sage villagers their volatile-throw goal whenever they join a
 * level, unless they already have it.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboSageEvents {
    private LimboSageEvents() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Villager v)) return;

        // Only villagers with the sage profession.
        VillagerProfession prof = v.m_7141_().m_35571_();
        if (prof != ModVillagers.LIMBO_SAGE.get()) return;

        if (hasGoal(v)) return;

        v.f_21345_.m_25352_(1, new SageVolatileThrowGoal(v));
    }

    private static boolean hasGoal(Villager v) {
        for (WrappedGoal wrapped : v.f_21345_.m_148105_()) {
            // Each WrappedGoal is unwrapped through m_26015_, so any instance of the goal class
            // counts, whatever priority it was added at.
            if (wrapped.m_26015_() instanceof SageVolatileThrowGoal) return true;
        }
        return false;
    }
}
