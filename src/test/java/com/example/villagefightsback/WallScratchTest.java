package com.example.villagefightsback;

import org.junit.jupiter.api.Test;
import com.example.villagefightsback.wall.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.npc.Villager;
import static net.minecraft.world.level.Level.ExplosionInteraction.TNT;

class WallScratchTest extends GameTest {
    @Test
    void scratch() throws Exception {
        for (int k = 0; k < 3; k++) {
            GlobalPos gp = WallVillageTest.village(4000 + 300 * k, 0, 6, 2);
            WallPlan plan = WallVillageTest.untilComplete(gp, 2000);
            BlockPos blown = plan.blocks().get(plan.blocks().size() - 1).pos();
            System.out.println("BLOWN " + blown + " villagers " + WallVillageTest.villagers(gp.m_122646_(), 30).size());
            overworld().m_255391_(null, blown.m_123341_() + .5, blown.m_123342_() + .5, blown.m_123343_() + .5, 1.5F, false, TNT);
            for (int t = 0; t < 1500 && !plan.isComplete(); t += 10) game.tick(10);
            System.out.println("K" + k + " complete=" + plan.isComplete() + " villagers " + WallVillageTest.villagers(gp.m_122646_(), 30).size());
            if (!plan.isComplete()) {
                for (WallBlock wb : plan.blocks()) if (!plan.satisfied(overworld(), wb)) System.out.println("  UNSAT " + wb + " now " + overworld().m_8055_(wb.pos()) + " abandons " + WallBuild.abandonCount(gp, wb.pos()));
                for (Villager v : WallVillageTest.villagers(gp.m_122646_(), 40)) System.out.println("  V " + v.m_20182_() + " " + v.getPersistentData() + " goals=" + v.f_21345_.m_148105_().stream().filter(g -> g.isRunning()).map(g -> g.m_26015_().getClass().getSimpleName()).toList());
            }
        }
    }
}
