/*
 * Exercises the village around a brain node through helpers inherited from BrainGame. Each test
 * sets up its own area, at its own z coordinate (500, 1000, 1500, 2000, 2500, 3000, 3500), with
 * place, use, run and summon commands. game.tick then advances time, and the test asserts on
 * nearby entities, chat lines, effects and node data. Tests that give the player the enemy effect
 * remove it before they end, so the next test starts without it.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import standin.PlayerInput;
import standin.Recipes;

/** The village around a node: node blocks, stage upgrades, Enemy of the Village and the village chests. */
class BrainVillageTest extends BrainGame {
    /**
     * Registry key of the guard entity type. The guard-kill test stops early when this type is not
     * registered, while the node-block test asserts that it is.
     */
    private static final ResourceLocation GUARD = new ResourceLocation("guardvillagers", "guard");

    @Test
    void nodeBlocksFireTheirPayloadOnPlacementAndAtSunsetUntilRemoved() {
        BlockPos brain = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 500);
        // Uses the brain with a stack of 32; the golem count asserted below ties this to the
        // brain's level 2.
        use(brain, new ItemStack(Items.f_42616_, 32));
        // These gives supply the inputs the golem factory recipe consumes; the craft result text
        // must start with "crafted".
        run("/give minecraft:iron_block 4");
        run("/give minecraft:jack_o_lantern");
        run("/give minecraft:emerald");
        assertTrue(Recipes.craft(game.player, "thevillagefightsback:golem_factory_node").startsWith("crafted"));
        BlockPos factory = place(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get(), 40, 500);
        // Placing a node registers it in the saved node set under at(factory), and its payload
        // fires at once: one defender golem.
        assertTrue(data().nodes().contains(at(factory)));
        assertEquals(1, defenderGolems(factory)); // the brain is at level 2
        BlockPos tower = place(ModBlocks.LURE_TOWER_NODE_ITEM.get(), -40, 500);
        // The lure tower spawns a WallDefenderEntity within 1 block of tower.m_7494_(); its saved
        // tag must have GunOnly set.
        WallDefenderEntity turret = near(WallDefenderEntity.class, tower.m_7494_(), 1).get(0);
        CompoundTag tag = new CompoundTag();
        turret.m_7380_(tag);
        assertTrue(tag.m_128471_("GunOnly"));
        game.tick(40); // the brain's first cycle: it founds its settlement, with its guards
        EntityType<?> guard = ForgeRegistries.ENTITY_TYPES.getValue(GUARD);
        // Guards are counted before the barracks is placed, so the later check measures only what
        // the barracks adds.
        long guards = near(Mob.class, brain, 200).stream().filter(m -> m.m_6095_() == guard).count();
        place(ModBlocks.BARRACKS_NODE_ITEM.get(), 0, 560);
        game.tick(80);
        assertNotNull(guard, "the guard stand-in is registered");
        // The barracks adds exactly four guards within 80 ticks.
        assertEquals(guards + 4, near(Mob.class, brain, 200).stream().filter(m -> m.m_6095_() == guard).count());
        // Time 12000 is sunset, so the factory fires again: 1 + 1 = 2 golems.
        run("/time set 12000");
        game.tick(40);
        assertEquals(2, defenderGolems(factory));
        // Breaking the factory removes it from the node set and drops its own node item within 2
        // blocks.
        breakWith(factory, new ItemStack(Items.f_42385_));
        assertFalse(data().nodes().contains(at(factory)));
        assertEquals(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get(), near(ItemEntity.class, factory, 2).get(0).m_32055_().m_41720_());
        // 36000 = 12000 + 24000 is the next sunset, so a registered factory would fire here; the
        // count stays 2.
        run("/time set 36000");
        game.tick(40);
        assertEquals(2, defenderGolems(factory)); // a removed node spawns no more
        // Hitting a node block, here the tower, marks the player as an enemy.
        PlayerInput.hit(game.player, tower);
        assertTrue(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        game.player.m_21195_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
    }

    /**
     * Counts only golems of the mod's defender type within 100 blocks, so other iron golems nearby
     * are not counted.
     */
    private static long defenderGolems(BlockPos node) {
        return near(IronGolem.class, node, 100).stream().filter(g -> g.m_6095_() == ModEntities.DEFENDER_GOLEM.get()).count();
    }

    @Test
    void unitsAreUpgradedWithTheStage() {
        BlockPos brain = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 1000);
        run("/summon minecraft:villager 5 -60 1005");
        run("/summon minecraft:iron_golem -5 -60 1005");
        Villager v = near(Villager.class, brain, 8).get(0);
        assertSame(Items.f_42428_, v.m_21205_().m_41720_()); // stone axe until level 3
        // After 32, one DefenderGolemEntity is within 30 blocks once 100 ticks have passed.
        use(brain, new ItemStack(Items.f_42616_, 32));
        game.tick(100);
        assertEquals(1, near(DefenderGolemEntity.class, brain, 30).size());
        // After a further 256, UpgradeState marks the villager upgraded and it holds
        // ALIEN_SLASHER.
        use(brain, new ItemStack(Items.f_42616_, 256));
        game.tick(100);
        assertTrue(UpgradeState.isUpgraded(v));
        assertSame(ModItems.ALIEN_SLASHER.get(), v.m_21205_().m_41720_());
        // After a further 512, no DefenderGolemEntity is left nearby, and a GigachadGolemEntity
        // holds ROCKET_LAUNCHER.
        use(brain, new ItemStack(Items.f_42616_, 512));
        game.tick(100);
        assertTrue(near(DefenderGolemEntity.class, brain, 30).isEmpty());
        GigachadGolemEntity g = near(GigachadGolemEntity.class, brain, 30).get(0);
        assertSame(ModItems.ROCKET_LAUNCHER.get(), g.m_21205_().m_41720_());
    }

    @Test
    void anEnemyOfTheVillageIsHuntedUntilTheEffectEnds() {
        BlockPos brain = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 1500);
        goTo(brain.m_7918_(3, 0, 0));
        run("/summon minecraft:iron_golem -5 -60 1505");
        run("/summon minecraft:villager 5 -60 1505");
        game.tick(40); // hits within 40 ticks of another count as one
        IronGolem golem = near(IronGolem.class, brain, 20).get(0);
        Villager v = near(Villager.class, brain, 20).get(0);
        // Records the chat length so that only the messages after the hits are counted.
        int chat = game.player.standinChat.size();
        // One hit on the brain gives the enemy effect, sets the golem's m_5448_() to the player
        // and sets the villager's aggro player.
        PlayerInput.hit(game.player, brain);
        assertTrue(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        assertSame(game.player, golem.m_5448_());
        assertSame(game.player, VillageEvents.getAggroPlayer(v));
        // A second hit inside the 40-tick window must not announce again: exactly one "attacks the
        // village!" line.
        PlayerInput.hit(game.player, brain);
        assertEquals(1, game.player.standinChat.subList(chat, game.player.standinChat.size()).stream()
                .filter(s -> s.contains("attacks the village!")).count());
        // Removing the effect clears the golem's m_5448_() and the villager's persisted
        // vgun_aggro_uuid key.
        game.player.m_21195_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        assertNull(golem.m_5448_());
        assertFalse(v.getPersistentData().m_128441_("vgun_aggro_uuid"));

        float health = v.m_21223_();
        v.m_6469_(overworld().m_269111_().m_269333_(golem), 5); // allies never hurt each other
        assertEquals(health, v.m_21223_());
        // Pointing the golem at the villager is refused, so m_5448_() stays null.
        golem.m_6710_(v);
        assertNull(golem.m_5448_());
        game.tick(20); // past the villager's hurt cooldown
        PlayerInput.attack(game.player, v); // a player hurting a villager is an enemy too
        assertTrue(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        game.player.m_21195_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
    }

    @Test
    void stoneAndUpgradedAxesStopWhenTheEnemyEffectRunsOut() {
        goTo(new BlockPos(0, Y, 3500));
        run("/summon minecraft:villager 3 -60 3500");
        Villager v = near(Villager.class, new BlockPos(0, Y, 3500), 8).get(0);
        // The first run has no brain nearby, so it checks the villager's stone-axe behaviour.
        huntedNoMoreAfterAOneSecondEnemy(v);
        place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), -3, 3500);
        // The console command sets the stage to 3 directly, and 100 ticks let the upgrade reach
        // the villager.
        run("/thevillagefightsback brain_stage_set 3");
        game.tick(100);
        assertTrue(UpgradeState.isUpgraded(v)); // the upgraded axe's goal now
        // The player is moved next to the villager's current position before the second run.
        goTo(v.m_20183_().m_7918_(2, 0, 0));
        huntedNoMoreAfterAOneSecondEnemy(v);
    }

    /**
     * The effect lasts 1 second (20 ticks); after 30 ticks it has expired. For 100 more ticks,
     * each tick must show v.m_5448_() null, so one tick with a target fails the test.
     */
    private static void huntedNoMoreAfterAOneSecondEnemy(Villager v) {
        run("/effect give @s thevillagefightsback:enemy_of_the_village 1");
        game.tick(30);
        for (int i = 0; i < 100; i++) {
            game.tick(1);
            assertNull(v.m_5448_(), "still hunted after the effect ended");
        }
    }

    @Test
    void villageChestsThankWarnAndCatchThieves() {
        BlockPos brain = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 2000);
        game.player.m_146922_(0); // facing south, so chests placed side by side along x join
        BlockPos chest = place(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:chest")), 5, 2000);
        // A chest placed near a brain is claimed at once, with this chat line.
        assertEquals("Thanks! This chest now belongs to the village.", lastChat());
        Container box = (Container) overworld().m_7702_(chest);
        // Fills slot 0 directly through the container, so the player has taken nothing yet.
        box.m_6836_(0, new ItemStack(Items.f_42616_, 3));
        use(chest, ItemStack.f_41583_);
        assertTrue(lastChat().startsWith("You don't have the right to take objects from here"), lastChat());
        // Emptying the slot while the chest is open, then closing it, is theft: enemy effect plus
        // chat.
        box.m_6836_(0, ItemStack.f_41583_);
        PlayerInput.closeContainer(game.player);
        assertTrue(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        assertTrue(lastChat().endsWith("is stealing from the village!"), lastChat());
        game.player.m_21195_(ModEffects.ENEMY_OF_THE_VILLAGE.get());

        // a double chest counts as one: moving between its halves is no theft, taking from the other half is
        Container other = (Container) overworld().m_7702_(place(
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:chest")), 6, 2000));
        // Moving 3 items from one half's slot 0 to the other half's slot 0 leaves the double
        // chest's contents as a whole unchanged, so closing it is no theft.
        box.m_6836_(0, new ItemStack(Items.f_42616_, 3));
        use(chest, ItemStack.f_41583_);
        box.m_6836_(0, ItemStack.f_41583_);
        other.m_6836_(0, new ItemStack(Items.f_42616_, 3));
        PlayerInput.closeContainer(game.player);
        assertFalse(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()), "moved within the chest");
        // Emptying the other half's slot after opening the first half still counts, because both
        // halves form one container.
        use(chest, ItemStack.f_41583_);
        other.m_6836_(0, ItemStack.f_41583_);
        PlayerInput.closeContainer(game.player);
        assertTrue(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()), "took from the other half");
        game.player.m_21195_(ModEffects.ENEMY_OF_THE_VILLAGE.get());

        // With the effect the following comment calls a hero (1000 ticks), taking gives no chat
        // line and no enemy effect.
        game.player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 1000));
        box.m_6836_(0, new ItemStack(Items.f_42616_, 3));
        int chat = game.player.standinChat.size();
        use(chest, ItemStack.f_41583_);
        box.m_6836_(0, ItemStack.f_41583_);
        PlayerInput.closeContainer(game.player);
        assertEquals(chat, game.player.standinChat.size()); // a hero may take
        assertFalse(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
    }

    @Test
    void guardKillsPayAndFallenUnitsDropTheirGear() {
        BlockPos brain = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 2500);
        run("/summon minecraft:villager 3 -60 2503");
        run("/summon thevillagefightsback:gigachad_golem -6 -60 2494");
        // 10000 damage kills the GigachadGolemEntity, which must drop ROCKET_LAUNCHER within 16
        // blocks.
        near(GigachadGolemEntity.class, brain, 10).get(0).m_6469_(overworld().m_269111_().m_269425_(), 10000);
        assertTrue(dropped(brain, ModItems.ROCKET_LAUNCHER.get()));
        // The guard part runs only when the guard entity type is registered.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(GUARD)) return;
        run("/summon guardvillagers:guard 4 -60 2496");
        run("/summon minecraft:zombie 6 -60 2496");
        Mob guard = near(Mob.class, brain, 10).stream().filter(m -> m.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(GUARD)).findFirst().get();
        // The zombie's damage is attributed to the guard, so the kill pays the brain's economy
        // exactly 1 emerald.
        near(net.minecraft.world.entity.monster.Zombie.class, brain, 10).get(0).m_6469_(overworld().m_269111_().m_269333_(guard), 1000);
        assertEquals(1, econ(brain).getEmeralds());
        // A fallen guard drops WIND_CHARGE.
        guard.m_6469_(overworld().m_269111_().m_269425_(), 1000);
        assertTrue(dropped(brain, ModItems.WIND_CHARGE.get()));
    }

    /**
     * True when any item entity within 16 blocks carries the given item.
     */
    private static boolean dropped(BlockPos pos, net.minecraft.world.item.Item item) {
        return near(ItemEntity.class, pos, 16).stream().anyMatch(e -> e.m_32055_().m_41720_() == item);
    }

    @Test
    void weaponsmithsSellTheModsBooksChargesAndMace() {
        // Each level's listings are run against a fresh villager. Each result becomes its item
        // plus the text of m_41784_(), so the substring checks can find the book ids.
        var trades = net.minecraft.world.entity.npc.VillagerTrades.standinTrades(net.minecraft.world.entity.npc.VillagerProfession.f_35599_);
        Villager trader = new Villager(net.minecraft.world.entity.EntityType.f_20492_, overworld());
        java.util.function.Function<Integer, String> sold = lvl -> trades.get(lvl).stream()
                .map(l -> l.m_213663_(trader, overworld().m_213780_()).getResult())
                .map(r -> r.m_41720_() + r.m_41784_().toString()).toList().toString();
        assertTrue(sold.apply(3).contains("thevillagefightsback:density"), sold.apply(3));
        assertTrue(sold.apply(4).contains("wind_charge") && sold.apply(4).contains("thevillagefightsback:breach"), sold.apply(4));
        assertTrue(sold.apply(5).contains("mace") && sold.apply(5).contains("thevillagefightsback:wind_burst"), sold.apply(5));
    }

    @Test
    void immunityRefusesFireAndHarmfulEffects() {
        // Under immunity, 4 fire damage leaves health unchanged, and a harmful effect added
        // afterwards is not present.
        game.player.m_7292_(new MobEffectInstance(ModEffects.IMMUNITY.get(), 200));
        float health = game.player.m_21223_();
        game.player.m_6469_(overworld().m_269111_().inFire(), 4);
        assertEquals(health, game.player.m_21223_());
        game.player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200));
        assertFalse(game.player.m_21023_(MobEffects.f_19597_));
        game.player.m_21195_(ModEffects.IMMUNITY.get());
    }

    @Test
    void theStarterBellFoundsAVillageAndAHostilePlayerStaysAnEnemy() {
        // The player's persisted data must already record that the starter bell was given.
        assertTrue(game.player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("vgun_got_starter_bell"));
        BlockPos spot = new BlockPos(0, Y, 3000);
        goTo(spot.m_7918_(5, 0, 0));
        place(Items.f_42777_, 0, 3000); // the starter bell
        game.tick(40);
        // 40 ticks after the bell is placed, spot.m_7494_() holds a brain node and the player is
        // told.
        assertTrue(overworld().m_8055_(spot.m_7494_()).m_60713_(ModBlocks.VILLAGE_BRAIN_NODE.get()));
        assertTrue(told("Your bell has founded a village"));
        breakWith(spot.m_7494_(), new ItemStack(Items.f_42385_)); // destroyed: this village gets no new node
        dismissSpirits();
        place(Items.f_42777_, 10, 3000);
        game.tick(40);
        // A second bell, 10 blocks away, must not found a new brain once this village's brain was
        // destroyed.
        assertTrue(overworld().m_8055_(new BlockPos(10, Y + 1, 3000)).m_60795_());

        // Hostile mode for 20 ticks leaves the enemy effect in place after it is switched off, and
        // it strips the hero effect.
        run("/thevillagefightsback config player_is_hostile true");
        game.player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 1000));
        game.tick(20);
        run("/thevillagefightsback config player_is_hostile false");
        assertTrue(game.player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        assertFalse(game.player.m_21023_(MobEffects.f_19595_));
        game.player.m_21195_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
    }
}
