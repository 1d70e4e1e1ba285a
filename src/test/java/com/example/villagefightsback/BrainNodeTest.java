/*
 * Covers the node block from placement to removal: the level ladder driven by donations and
 * spending, the status screen opened with an empty hand, what breaking it releases, and the
 * periodic check that removes a node whose village has died. At the default multiplier, level 2
 * costs 32, level 3 costs 256 and level 4 costs 512. Each cost is counted from the emeralds left
 * over after the previous level-up.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.client.BrainNodeScreen;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;
import com.example.villagefightsback.network.ScreenShakePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

/** The Village Brain Node block: placing, feeding, the status screen, breaking, and the rules under them. */
class BrainNodeTest extends BrainGame {

    @Test
    void placingANodeRecordsItAtLevelOneAndBringsTwoEmeraldCats() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 500);
        assertTrue(data().blocks().contains(at(node)));
        assertEquals(1, econ(node).getLevel());
        // The block's CHARGES property mirrors the level, so every level change must also update
        // the block state.
        assertEquals(1, overworld().m_8055_(node).m_61143_(VillageBrainNodeBlock.CHARGES));
        game.tick(40);
        assertEquals(2, near(EmeraldCat.class, node, 4).size());
    }

    @Test
    void donatedEmeraldsRaiseTheLevelAndMakeTheDonorAHero() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 1000);
        // The hostile effect is given first so the test can check that the donation removes it.
        game.player.m_7292_(new MobEffectInstance(ModEffects.ENEMY_OF_THE_VILLAGE.get(), 2000));
        use(node, new ItemStack(Items.f_42616_, 31));
        assertTrue(game.player.m_21205_().m_41619_());
        // Each donated emerald buys 1200 ticks of the granted effect, so 31 emeralds give 37200
        // ticks.
        assertEquals(31 * 1200, game.player.m_21124_(MobEffects.f_19595_).m_19557_());
        assertFalse(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        // The section-sign pairs are chat colour codes; the line reads 31 of the 32 needed for
        // level 2.
        assertTrue(lastChat().contains("31\u00a77/\u00a7a32"), lastChat());
        use(node, new ItemStack(Items.f_42616_, 1));
        assertEquals(2, econ(node).getLevel());
        assertEquals(2, overworld().m_8055_(node).m_61143_(VillageBrainNodeBlock.CHARGES));
        assertEquals("\u00a76\u00a7lThe village brain is now at Phase 2/4", lastChat());
        use(node, new ItemStack(Items.f_42616_, 256));
        assertEquals(3, econ(node).getLevel());
        // With the hostile setting on, the 512 donation still lifts the node to level 4 but grants
        // no effect. The effect is removed just before, so the final check sees only this
        // donation.
        run("/thevillagefightsback config player_is_hostile true");
        game.player.m_21195_(MobEffects.f_19595_);
        use(node, new ItemStack(Items.f_42616_, 512));
        run("/thevillagefightsback config player_is_hostile false");
        assertEquals(4, overworld().m_8055_(node).m_61143_(VillageBrainNodeBlock.CHARGES));
        assertFalse(game.player.m_21023_(MobEffects.f_19595_));
    }

    @Test
    void theLadderFollowsTheThresholdMultiplierAndStopsAtFour() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 1500);
        // A multiplier of 0.5 halves every threshold, to 16, 128 and 256.
        run("/thevillagefightsback config multiplier_level_up_emerald_threshold 0.5");
        try {
            // Each pair is {donation, expected level}. 15 stays below 16, and 1 more reaches level
            // 2 with nothing left over. 127 stays below 128, and 1 more reaches level 3. 256
            // reaches level 4, and the last 50 pile up at the top.
            int[][] steps = {{15, 1}, {1, 2}, {127, 2}, {1, 3}, {256, 4}, {50, 4}};
            for (int[] step : steps) {
                use(node, new ItemStack(Items.f_42616_, step[0]));
                assertEquals(step[1], econ(node).getLevel(), "after " + step[0]);
            }
            assertEquals(50, econ(node).getEmeralds());
            // At level 4 there is no next level, which costForNext reports as -1.
            assertEquals(-1, econ(node).costForNext());
            assertTrue(lastChat().contains("(max)"), lastChat());
        } finally {
            // This runs in finally, so a failed assertion cannot leave the halved thresholds in
            // place for later tests.
            run("/thevillagefightsback config multiplier_level_up_emerald_threshold 1.0");
        }
    }

    @Test
    void spendingBelowZeroDemotesWithABannerDownToTheLevelOneFloor() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 2000);
        use(node, new ItemStack(Items.f_42616_, 290)); // level 3 with 2 left
        BrainNodeData.Econ econ = econ(node);
        // Spending 10 out of 2 leaves -8. That demotes the node to level 2 and refunds level 3's
        // cost of 256: 256 - 8 = 248.
        assertTrue(econ.spendEmeralds(10));
        assertEquals(2, econ.getLevel());
        assertEquals(248, econ.getEmeralds());
        assertEquals("\u00a76\u00a7lThe village brain is now at Phase 2/4", lastChat());
        // 248 - 1000 is far below zero, so the node stops at level 1 with the MIN_EMERALDS_LEVEL1
        // floor rather than a negative balance.
        econ.spendEmeralds(1000);
        assertEquals(1, econ.getLevel());
        assertEquals(BrainNodeData.MIN_EMERALDS_LEVEL1, econ.getEmeralds());
        // A spend of zero returns false even though the balance could cover it.
        assertFalse(econ.spendEmeralds(0));
    }

    @Test
    void anEmptyHandOpensTheStatusScreenWithItsToggle() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 2500);
        run("/summon minecraft:villager 3 -60 2503");
        run("/summon minecraft:villager 4 -60 2503");
        run("/summon minecraft:iron_golem 5 -60 2497");
        // Five emeralds keep the node at level 1, so the screen shows 5 of the 32 needed.
        use(node, new ItemStack(Items.f_42616_, 5));
        use(node, ItemStack.f_41583_);
        List<Object> sent = ModNetwork.CHANNEL.sentToClient;
        // The empty-hand use must send the last message on the channel; otherwise the cast fails
        // the test.
        OpenBrainNodeScreenPacket p = (OpenBrainNodeScreenPacket) sent.get(sent.size() - 1);
        // The field order is level, max level, emeralds, cost of the next level, villagers,
        // guards, golems. The two summoned villagers and the one golem are counted.
        assertEquals(List.of(1, 4, 5, 32, 2, 0, 1), List.of(p.level, p.maxLevel, p.emeralds, p.costNext, p.villagers, p.guards, p.golems));
        BrainNodeScreen screen = (BrainNodeScreen) Minecraft.m_91087_().f_91080_;
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, 0, 0, 0);
        assertTrue(g.standinText.contains("5 / 32 emeralds to level 2"), String.valueOf(g.standinText));
        assertTrue(g.standinText.contains("Villagers: 2   Guards: 0   Golems: 1"), String.valueOf(g.standinText));
        // Pressing the first widget switches the screen to its other view. Its label then reads
        // Upgrades, and the empty reflex list shows the placeholder line.
        screen.renderables.get(0).m_5691_();
        assertEquals("Upgrades", screen.renderables.get(0).m_6035_().getString());
        g = new GuiGraphics();
        screen.m_88315_(g, 0, 0, 0);
        assertTrue(g.standinText.contains("No reflexes yet."), String.valueOf(g.standinText));
        // Closes the screen so it does not stay open for later tests.
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void breakingTheNodeRaisesTheSpiritButSilkTouchPicksItUp() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 3000);
        goTo(node.m_7918_(5, 0, 0));
        assertTrue(breakWith(node, new ItemStack(Items.f_42385_)));
        assertFalse(data().blocks().contains(at(node)));
        assertEquals(1, near(UnleashedBrainNodeEntity.class, node, 2).size());
        assertTrue(near(ItemEntity.class, node, 2).isEmpty());
        assertTrue(told("A Vindictive Village Spirit has risen"));
        assertTrue(game.player.f_8906_.standinSent.stream().anyMatch(s -> s instanceof ClientboundSetTitleTextPacket t
                && t.text().getString().equals("Prepare...")));
        // The shake must be the very last message on the channel after the break.
        assertTrue(ModNetwork.CHANNEL.sentToClient.get(ModNetwork.CHANNEL.sentToClient.size() - 1) instanceof ScreenShakePacket);

        BlockPos other = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 40, 3000);
        int chat = game.player.standinChat.size();
        ItemStack silk = new ItemStack(Items.f_42385_);
        silk.m_41663_(Enchantments.f_44985_, 1);
        assertTrue(breakWith(other, silk));
        assertFalse(data().blocks().contains(at(other)));
        assertTrue(near(UnleashedBrainNodeEntity.class, other, 4).isEmpty());
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), near(ItemEntity.class, other, 2).get(0).m_32055_().m_41720_());
        // An unchanged chat size means the silk break announced nothing.
        assertEquals(chat, game.player.standinChat.size());
        dismissSpirits();
    }

    /**
     * The silk break marks only that one removal as clean. A new node placed at the same spot and
     * removed two ticks later without a player still raises a Spirit.
     */
    @Test
    void onlyTheSilkBreakItselfIsClean() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 3500);
        ItemStack silk = new ItemStack(Items.f_42385_);
        silk.m_41663_(Enchantments.f_44985_, 1);
        breakWith(node, silk);
        place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 3500);
        game.tick(2);
        overworld().m_7471_(node, false); // removed two ticks after the clean break, at the same spot
        assertEquals(1, near(UnleashedBrainNodeEntity.class, node, 2).size());
        dismissSpirits();
    }

    @Test
    void aVillageWhoseLastVillagerDiesLosesItsNodeAtTheNextCheck() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 4000);
        run("/summon minecraft:villager 3 -60 4003");
        run("/summon thevillagefightsback:emeraldger 2 -60 4002"); // not a villager of the village
        game.tick(40);
        Villager v = near(Villager.class, node, 64).stream().filter(e -> !(e instanceof EmeraldgerEntity)).findFirst().get();
        // The only villager of the village takes 1000 damage, yet the node is still there right
        // after.
        v.m_6469_(overworld().m_269111_().m_269425_(), 1000);
        assertTrue(overworld().m_8055_(node).m_60713_(ModBlocks.VILLAGE_BRAIN_NODE.get()));
        int ticks = 0;
        while (!overworld().m_8055_(node).m_60795_() && ticks < 100) { game.tick(1); ticks++; }
        // The loop ticks one at a time, for at most 100 ticks. Removal within 40 ticks, on a
        // server tick count (m_129921_) that is a multiple of 40, shows that the check runs on a
        // 40-tick cycle.
        assertTrue(ticks <= 40 && game.server.m_129921_() % 40 == 0, "removed after " + ticks);
        assertEquals(1, near(UnleashedBrainNodeEntity.class, node, 2).size());
        dismissSpirits();
    }

    @Test
    void aPlayerNearANodeIsGrantedItsStagesSoFar() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 5000);
        // 32 reaches level 2, so the player 50 blocks away must be granted stages 1 and 2 but not
        // stages 3 and 4.
        use(node, new ItemStack(Items.f_42616_, 32));
        goTo(node.m_7918_(50, 0, 0));
        game.tick(40);
        for (int stage = 1; stage <= 4; stage++) {
            // Each stage's advancement is looked up by the id brain_node_stage_N and must exist;
            // its criterion is reached_stage_N.
            var adv = game.server.m_129889_().m_136041_(new ResourceLocation(TheVillageFightsBack.MODID, "brain_node_stage_" + stage));
            assertNotNull(adv);
            assertEquals(stage <= 2, game.player.m_8960_().awarded(adv).contains("reached_stage_" + stage), "stage " + stage);
        }
    }
}
