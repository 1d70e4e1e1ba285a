/*
 * Boots a fresh world and writes a seed mark, a rich spot, an infested path and one conversion
 * into InfectionData, then stops the server. It boots the same world again and reads each value
 * back.
 */
package com.example.villagefightsback.infection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.GameTest;

import net.minecraft.core.BlockPos;
import standin.Launcher;

/** The infection state is saved with the world and read back when the world is started again. */
class InfectionDataTest {

    @Test
    void stateSurvivesSaveAndLoad() throws IOException {
        Path world = GameTest.freshWorld("InfectionDataTest");
        Launcher game = Launcher.boot(world);
        InfectionData data = InfectionData.get(game.server.m_129783_());
        BlockPos rich = new BlockPos(7, -61, 9);
        data.markSeeded(42L);
        data.addRich(rich.m_121878_());
        data.addInfestedPath(new BlockPos(1, -61, 1).m_121878_());
        data.incConverted();
        game.stop();

        game = Launcher.boot(world);
        InfectionData loaded = InfectionData.get(game.server.m_129783_());
        assertTrue(loaded.hasSeeded(42L));
        // Seeds are matched by value, so 43 must not count as seeded.
        assertFalse(loaded.hasSeeded(43L));
        // (7,-61,9) lies about 11.4 blocks from the query point, inside the 64 radius.
        assertEquals(rich, loaded.nearestRich(new BlockPos(0, -61, 0), 64));
        assertEquals(1, loaded.convertedCount());
        assertTrue(loaded.infestedSnapshot().iterator().hasNext());
        game.stop();
    }
}
