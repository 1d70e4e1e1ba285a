/*
 * Follows one Spirit from its release through the kills that turn it back into a node, then slays
 * a second Spirit to check what it drops. Each kill is staged by spawning a villager on the Spirit
 * and killing it with the Spirit as the source.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The Vindictive Village Spirit a broken node releases: its kills, its return to a node, its death. */
class BrainSpiritTest extends BrainGame {

    @Test
    void theSpiritTurnsBackIntoANodeAfter64KillsAndDropsOneWhenSlain() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 500);
        breakWith(node, new ItemStack(Items.f_42385_));
        UnleashedBrainNodeEntity spirit = near(UnleashedBrainNodeEntity.class, node, 2).get(0);
        // KILLS_TO_WIN - 1 kills, which is 63, stop one short of the Spirit's return.
        for (int i = 0; i < UnleashedBrainNodeEntity.KILLS_TO_WIN - 1; i++) kill(spirit);
        assertEquals(63, spirit.getKillCount());
        VindictiveGuardEntity raised = near(VindictiveGuardEntity.class, node, 4).get(0);
        // Raised guards stop at 20 even after 63 kills.
        assertEquals(20, near(VindictiveGuardEntity.class, node, 4).size()); // then kills only count
        raised.m_6710_(spirit); // the infected never target each other
        assertNull(raised.m_5448_());

        kill(spirit);
        // The position is read after the final kill; the node reappears where the Spirit stood.
        BlockPos back = spirit.m_20183_();
        assertTrue(spirit.m_213877_());
        assertTrue(overworld().m_8055_(back).m_60713_(ModBlocks.VILLAGE_BRAIN_NODE.get()));
        assertTrue(data().blocks().contains(at(back)));
        assertTrue(told("The Village Brain Node is reborn"));
        assertTrue(near(VindictiveGuardEntity.class, node, 4).isEmpty()); // the last Spirit gone, they revert

        breakWith(back, new ItemStack(Items.f_42385_));
        UnleashedBrainNodeEntity second = near(UnleashedBrainNodeEntity.class, back, 2).get(0);
        // This damage is far above any health and is attributed to the player.
        second.m_6469_(game.player.m_269291_().playerAttack(game.player), 100000);
        // Drops within 3 blocks are gathered as a set of items, so their order and count do not
        // matter.
        Set<Item> drops = near(ItemEntity.class, back, 3).stream().map(e -> e.m_32055_().m_41720_()).collect(Collectors.toSet());
        assertTrue(drops.contains(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()), drops.toString());
        assertTrue(drops.contains(ModBlocks.FERTILE_SCULK_CATALYST_ITEM.get()), drops.toString());
    }

    /** A villager killed by the Spirit where it stands. */
    private static void kill(UnleashedBrainNodeEntity spirit) {
        // The villager is spawned at the Spirit's exact position and hurt with the Spirit as the
        // source, so the kill is credited to the Spirit.
        Villager v = EntityType.f_20492_.m_20615_(overworld());
        v.m_6021_(spirit.m_20185_(), spirit.m_20186_(), spirit.m_20189_());
        overworld().m_7967_(v);
        v.m_6469_(overworld().m_269111_().m_269333_(spirit), 1000);
    }
}
