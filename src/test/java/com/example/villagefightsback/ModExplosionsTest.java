package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;

/** The scorch helper lights fire only on air resting on a sturdy top face, and the fire burns a mob in it. */
class ModExplosionsTest extends GameTest {

    @Test
    void scorchLightsFireOnlyOnAirAboveSturdyGround() {
        // A radius of 2 around this centre reaches the stone one block up and the stone one block
        // east.
        BlockPos center = new BlockPos(40, -60, 40);
        overworld().m_46597_(center.m_7494_(), Blocks.f_50069_.m_49966_());     // stone: sturdy top
        overworld().m_46597_(center.m_7918_(1, 0, 0), Blocks.f_50069_.m_49966_()); // solid: not air
        ModExplosions.scorch(overworld(), center, 2);
        assertEquals(Blocks.f_50083_, overworld().m_8055_(center).m_60734_());           // on grass
        // Fire two blocks up rests on the placed stone, not on the ground, so this checks the
        // sturdy-top rule at more than one height.
        assertEquals(Blocks.f_50083_, overworld().m_8055_(center.m_7918_(0, 2, 0)).m_60734_()); // on the stone
        assertEquals(Blocks.f_50069_, overworld().m_8055_(center.m_7918_(1, 0, 0)).m_60734_());
        // This air has nothing sturdy beneath it, so it stays air.
        assertEquals(Blocks.f_50016_, overworld().m_8055_(center.m_7918_(0, 1, 1)).m_60734_()); // floating air
        // The zombie is spawned in the middle of the centre block, which is already burning.
        Zombie walkedIn = CombatProjectilesTest.zombie(center.m_123341_() + 0.5, center.m_123343_() + 0.5);
        game.tick(1);
        // One tick is enough for the mob to catch fire and lose health.
        assertTrue(walkedIn.m_6060_() && walkedIn.m_21223_() < 100.0F, "the fire burns a mob in it");
    }
}
