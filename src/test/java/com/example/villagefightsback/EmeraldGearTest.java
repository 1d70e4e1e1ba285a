/*
 * Checks Karat's Will and the emerald gear in a running game. Once drunk or given, the effect
 * cancels a hit on the player and passes it to the attacker, and strips a harmful effect from its
 * bearer and puts it on the source; a master cleric sells the potion for 18 of an item. Emerald
 * armour pieces have set durabilities and together give 16 armour points. The pickaxe has a set
 * speed and durability, and the repair helper mends emerald gear with emeralds but not diamonds.
 * Tests clear the effects and mobs they create.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.EmeraldScene.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.trading.MerchantOffer;

/** Karat's Will and the emerald gear (jobs 14, 15). */
class EmeraldGearTest extends GameTest {

    @Test
    void karatsWillTurnsHitsAndHarmfulEffectsBackAndMasterClericsSellIt() {
        // Builds the Karat's Will potion as a regular potion stack, so it is drunk through the
        // normal use action.
        ItemStack potion = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.KARATS_WILL.get());
        game.player.m_8061_(EquipmentSlot.MAINHAND, potion);
        // The 40-tick wait gives time to finish drinking.
        run("use", "wait 40");
        assertTrue(game.player.m_21023_(ModEffects.KARATS_WILL.get()), "drunk");
        Zombie zombie = summon("minecraft:zombie", 2, -60, 0);
        float hp = game.player.m_21223_();
        zombie.m_7327_(game.player);
        assertEquals(hp, game.player.m_21223_(), "the hit is cancelled");
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "the attacker takes it");
        // The zombie is given as the source, so the effect has somewhere to go back to.
        game.player.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 200), zombie);
        assertNotNull(zombie.m_21124_(MobEffects.f_19597_), "the slowness goes back to its source");
        run("/effect clear", "/kill " + zombie.m_19879_());
        game.player.m_21195_(ModEffects.KARATS_WILL.get());
        game.player.m_21195_(MobEffects.f_19597_);

        Villager cleric = summon("minecraft:villager", 6, -60, 6);
        // Profession set at level 5, the master level the test name refers to.
        cleric.m_34375_(new VillagerData(VillagerProfession.f_35589_, 5));
        // orElseThrow fails the test if no offer produces Karat's Will.
        MerchantOffer sale = cleric.m_6616_().stream()
                .filter(o -> PotionUtils.getPotion(o.getResult()) == ModPotions.KARATS_WILL.get()).findFirst().orElseThrow();
        assertEquals(18, sale.getCostA().m_41613_());
        assertTrue(sale.getCostA().m_150930_(Items.f_42616_));
    }

    @Test
    void karatsWillStripsAHarmfulEffectOffItsBearer() {
        // The effect is given by command here rather than drunk, so this part checks the effect
        // alone.
        run("/effect give @s thevillagefightsback:karats_will 30");
        Zombie zombie = summon("minecraft:zombie", 2, -60, 0);
        game.player.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 200), zombie);
        // One tick lets the effect act on the newly applied slowness.
        game.tick(1);
        assertFalse(game.player.m_21023_(MobEffects.f_19597_), "the slowness is stripped off the bearer");
        assertNotNull(zombie.m_21124_(MobEffects.f_19597_), "and put on its source");
        run("/kill " + zombie.m_19879_());
        game.player.m_21195_(ModEffects.KARATS_WILL.get());
    }

    @Test
    void emeraldArmourDefendsAndEmeraldToolsMineAndWear() {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        net.minecraft.world.item.Item[] set = {ModArmor.EMERALD_HELMET.get(), ModArmor.EMERALD_CHESTPLATE.get(),
                ModArmor.EMERALD_LEGGINGS.get(), ModArmor.EMERALD_BOOTS.get()};
        // Expected durabilities in slot order: helmet, chestplate, leggings, boots.
        int[] durability = {264, 384, 360, 312};
        for (int i = 0; i < 4; i++) {
            game.player.m_8061_(slots[i], new ItemStack(set[i]));
            assertEquals(durability[i], new ItemStack(set[i]).getMaxDamage());
        }
        // One tick passes before the armour value is read, so all four pieces are counted.
        game.tick(1);
        assertEquals(16, game.player.m_21230_(), "2 + 7 + 5 + 2 armour points");
        Cow cow = summon("minecraft:cow", 3, -60, 3);
        float hp = game.player.m_21223_();
        game.player.m_6469_(game.player.m_269291_().m_269333_(cow), 10);
        // Less than half of the 10-point hit gets through.
        assertTrue(hp - game.player.m_21223_() < 5.0F, "armour takes most of a 10-point hit");

        hold(ModItems.EMERALD_PICKAXE.get(), 1);
        run("/setblock 4 -60 -4 minecraft:stone");
        assertEquals(7.0F, game.player.m_21205_().m_41691_(block(4, -60, -4)), "emerald tier speed");
        run("break 4 -60 -4");
        assertTrue(block(4, -60, -4).m_60795_());
        // One broken block costs one point of the pickaxe's 900.
        assertEquals(1, game.player.m_21205_().getDamageValue());
        assertEquals(900, game.player.m_21205_().getMaxDamage());

        // Pickaxe damage is set to 500 and a fresh chestplate to 200 for the repair checks.
        game.player.m_21205_().setDamageValue(500);
        game.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(set[1]));
        game.player.m_6844_(EquipmentSlot.CHEST).setDamageValue(200);
        run("/give minecraft:diamond 4");
        assertEquals(0, standin.PlayerInput.repair(game.player), "diamond does not mend emerald");
        run("/give minecraft:emerald 4");
        // Each emerald mends a quarter of the maximum: for the 900 pickaxe that is 225, so 500
        // becomes 275, then 50, then 0 with three emeralds, leaving one of the four.
        assertEquals(3, standin.PlayerInput.repair(game.player), "a quarter of the durability an emerald");
        assertEquals(0, game.player.m_21205_().getDamageValue());
        // A copy of the damaged chestplate goes into the main hand so the helper repairs it next.
        game.player.m_8061_(EquipmentSlot.MAINHAND, game.player.m_6844_(EquipmentSlot.CHEST).m_41777_());
        assertEquals(1, standin.PlayerInput.repair(game.player));
        // The last emerald mends a quarter of 384, which is 96, so the damage goes from 200 to
        // 104.
        assertEquals(104, game.player.m_21205_().getDamageValue(), "the chestplate mends with emerald too");
        // Empties the four armour slots this test filled.
        for (EquipmentSlot s : slots) game.player.m_8061_(s, ItemStack.f_41583_);
    }
}
