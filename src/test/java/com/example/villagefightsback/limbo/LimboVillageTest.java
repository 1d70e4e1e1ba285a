/*
 * Checks the Limbo Sage and the Limbo loot on the overworld. The sage test places a brain node and
 * lets a villager take the job, then raises the sage to level 5 to read its 13 offers. It then
 * reboots and waits for the sage to throw a volatile potion that sends a witch to Limbo. The loot
 * test fills 100 village-house chests and checks that the counts of two items fall within bounds.
 */
package com.example.villagefightsback.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.ModItems;
import com.example.villagefightsback.ModVillagers;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.AABB;

/** Jobs 10 and 11: the Limbo Sage's job, trades and throws; Limbo loot in village chests. */
class LimboVillageTest extends LimboGame {

    @Test
    void aVillagerBecomesALimboSageAtAFreeBrainNode() {
        toOverworld(0, 0);
        run("/summon minecraft:villager 10 -60 10", "/setblock 14 -60 10 thevillagefightsback:village_brain_node", "wait 25");
        Villager sage = villagers().get(0);
        assertEquals(ModVillagers.LIMBO_SAGE.get(), sage.m_7141_().m_35571_());
        // A second villager near the node, which is already taken, must stay without a profession,
        // so only one sage is counted.
        run("/summon minecraft:villager 12 -60 8", "wait 25");
        assertEquals(1, villagers().stream().filter(v -> v.m_7141_().m_35571_() != VillagerProfession.f_35585_).count(),
                "the node takes one sage");

        // Level 5 opens every trade tier, so all 13 offers are present.
        sage.m_34375_(sage.m_7141_().setLevel(5));
        List<Item> sold = sage.m_6616_().stream().map(MerchantOffer::getResult).map(s -> s.m_41720_()).toList();
        assertEquals(13, sold.size(), sold.toString());
        assertTrue(sold.contains(ModItems.VOLATILE_LIMBO_POTION.get()));
        assertTrue(sold.contains(ModItems.LIMBO_HOE.get()));

        // A sage (as loaded) throws a volatile potion at a strong enemy in reach.
        UUID id = sage.m_20148_();
        // After the reboot the sage comes from saved data. The old Villager object belonged to the
        // stopped server, so it is looked up again by UUID.
        reboot();
        sage = (Villager) overworld().m_8791_(id);
        // The witch stands 5 blocks to the sage's -x side, at the same z.
        run("/summon minecraft:witch " + (sage.m_20185_() - 5) + " -60 " + sage.m_20189_());
        Mob witch = overworld().m_45976_(Witch.class, area()).get(0);
        witch.m_21557_(true);
        witch.m_20331_(true); // the villagers' axes must not kill it before a throw lands
        UUID witchId = witch.m_20148_();
        // a throw may miss (inaccuracy 8): the next comes after the cooldown, counted down on every other tick's check
        for (int t = 0; t < 7400 && find(overworld(), witchId) != null; t += 20) run("wait 20"); // three throws
        assertNull(find(overworld(), witchId));
        assertNotNull(find(limbo(), witchId));
    }

    @Test
    void villageChestsHoldTheLimboPotionAndTemplateAtTheirChances() {
        toOverworld(100, 100);
        int potions = 0, templates = 0;
        // The 100 chests form a 10 by 10 grid two blocks apart, x 90 to 108 and z 120 to 138, so
        // no two share a spot.
        for (int i = 0; i < 100; i++) {
            int x = 90 + i % 10 * 2, z = 120 + i / 10 * 2;
            Container chest = chest(x, z, "minecraft:chests/village/village_plains_house");
            for (int s = 0; s < chest.m_6643_(); s++) {
                Item item = chest.m_8020_(s).m_41720_();
                if (item == ModItems.LIMBO_POTION.get()) potions++;
                if (item == ModItems.LIMBO_SMITHING_TEMPLATE.get()) templates++;
            }
        }
        // The bounds are per 100 chests: 12 to 40 potions and 2 to 20 templates.
        assertTrue(potions >= 12 && potions <= 40, "potions " + potions);
        assertTrue(templates >= 2 && templates <= 20, "templates " + templates);
    }

    /** A chest with a loot table, opened by the player. */
    private static Container chest(int x, int z, String table) {
        // Sets the loot table with seed 0, then opens the chest through the player so its loot is
        // rolled before the slots are read.
        run("/setblock " + x + " -60 " + z + " minecraft:chest");
        var chest = (RandomizableContainerBlockEntity) overworld().m_7702_(new BlockPos(x, -60, z));
        chest.m_59626_(new ResourceLocation(table), 0L);
        run("useon " + x + " -60 " + z);
        return chest;
    }

    private static AABB area() {
        // The box reaches 40 blocks on every side of the block at 10 -60 10, which covers the
        // villagers, the node and the witch.
        return new AABB(new BlockPos(10, -60, 10)).m_82400_(40);
    }

    private static List<Villager> villagers() {
        return overworld().m_45976_(Villager.class, area());
    }
}
