package com.example.villagefightsback;

import org.junit.jupiter.api.Test;
import com.example.villagefightsback.wall.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.npc.Villager;

class WallScratchTest extends GameTest {
    @Test
    void scratch() throws Exception {
        for (int k = 0; k < 8; k++) {
            GlobalPos gp = WallVillageTest.village(4000 + 300 * k, 0, 6, 2);
            int t = 0;
            for (; t < 2000; t += 10) { game.tick(10); WallPlan p = WallVillageTest.plan(gp); if (p != null && p.isComplete()) break; }
            WallPlan plan = WallVillageTest.plan(gp);
            System.out.println("K" + k + " t=" + t + " complete=" + plan.isComplete() + " vill=" + WallVillageTest.villagers(gp.m_122646_(), 30).size());
            if (!plan.isComplete()) for (WallBlock wb : plan.blocks()) if (!plan.satisfied(overworld(), wb)) System.out.println("  UNSAT " + wb.pos() + " c" + wb.course() + " " + wb.type() + " ab=" + WallBuild.abandonCount(gp, wb.pos()));
        }
    }
}
