/*
 * Exercises the Limbo armor set on the client: the beam key, the cooldown box on the HUD, passing
 * through bedrock, and the fog and sky settings of the Limbo dimension. Beam presses are counted
 * from packets the client sends to the server, cooldowns arrive as LimboCooldownPacket, and the
 * HUD is read from the recorded text and fill rectangles of one GUI render. Tests that equip the
 * set rely on the AfterEach hook to empty all four armor slots.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.example.villagefightsback.client.LimboAbilityClient;
import com.example.villagefightsback.network.LimboBeamPacket;
import com.example.villagefightsback.network.LimboCooldownPacket;
import com.example.villagefightsback.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import standin.PlayerInput;

/** The Limbo set's client side: the beam key and its HUD, bedrock phasing, and the look of Limbo. */
class ClientLimboTest extends GameTest {
    /**
     * Colours of the cooldown box fill: the same RGB, fully opaque when ready and 0x80 alpha while
     * filling; box() finds the box among all fills by these two values.
     */
    private static final int READY = 0xFF3BF07A, FILLING = 0x803BF07A;

    /**
     * Empties all four armor slots and ticks once, so the client drops the full-set state before
     * the next test.
     */
    @AfterEach
    void takeOffTheSet() {
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            game.player.m_8061_(slot, ItemStack.f_41583_);
        }
        game.tick(1);
    }

    @Test
    void beamKeySendsOnlyWithTheFullSetAndNoCooldownAndTheHudCountsDown() {
        Minecraft mc = Minecraft.m_91087_();
        LimboAbility.clear(game.player.m_20148_());      // no cooldown left by an earlier game in this JVM
        long before = beamsSent();
        PlayerInput.key("g");
        assertEquals(before, beamsSent());               // no set: nothing sent, no HUD
        assertFalse(mc.standinRenderGui().standinText.contains("G"));
        wearFullSet();
        game.tick(1);
        // Wearing the set puts the G key hint on the HUD.
        assertTrue(mc.standinRenderGui().standinText.contains("G"));
        PlayerInput.key("g");
        assertEquals(before + 1, beamsSent());
        assertEquals(LimboAbility.COOLDOWN_TICKS, LimboAbilityClient.getCooldownTicks()); // the server's cooldown packet
        game.tick(20);
        // The countdown is read from the rendered text, after 20 ticks of the cooldown have run.
        assertTrue(mc.standinRenderGui().standinText.contains("30"), mc.standinRenderGui().standinText.toString());
        PlayerInput.key("g");
        assertEquals(before + 1, beamsSent());           // cooling down: nothing sent
        // Waiting the whole cooldown brings the client count to 0 and the key hint back, and the
        // next press sends a second beam.
        game.tick(LimboAbility.COOLDOWN_TICKS);
        assertEquals(0, LimboAbilityClient.getCooldownTicks());
        assertTrue(mc.standinRenderGui().standinText.contains("G"));
        PlayerInput.key("g");
        assertEquals(before + 2, beamsSent());
    }

    @Test
    void cooldownBoxFillsAsTheCooldownRunsOut() {
        wearFullSet();
        // The box is 18 pixels tall and fills in proportion to the cooldown spent: 600 left is
        // empty, 300 left is 9 pixels, and only 0 turns it to the READY colour.
        assertArrayEquals(new int[] {0, FILLING}, box(600));
        assertArrayEquals(new int[] {9, FILLING}, box(300));
        assertArrayEquals(new int[] {17, FILLING}, box(20));   // 18 * (1 - 20/600) = 17.4
        assertArrayEquals(new int[] {18, READY}, box(0));
        // With that option on, the GUI render draws no fills at all; the option is reset straight
        // after.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;           // hidden GUI: no box
        assertTrue(Minecraft.m_91087_().standinRenderGui().standinFills.isEmpty());
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
    }

    @Test
    void fullSetWearerTouchingBedrockPassesThrough() {
        Minecraft mc = Minecraft.m_91087_();
        // Only both together, the full set worn and bedrock at this position, set the player flag
        // checked here; removing either clears it within a tick.
        BlockPos feet = game.player.m_20183_();
        overworld().m_46597_(feet, Blocks.f_50752_.m_49966_());
        game.tick(1);
        assertFalse(mc.f_91074_.f_19794_);               // bedrock without the set
        wearFullSet();
        game.tick(1);
        assertTrue(mc.f_91074_.f_19794_);
        overworld().m_46597_(feet, Blocks.f_50016_.m_49966_());
        game.tick(1);
        assertFalse(mc.f_91074_.f_19794_);               // the set without bedrock
    }

    @Test
    void limboHasGreenTealFogAndItsOwnDimensionEffects() {
        Minecraft mc = Minecraft.m_91087_();
        // The overworld fog colour is captured first so the return trip can be checked to restore
        // it exactly.
        float[] overworldFog = mc.standinComputeFogColor();
        ServerLevel limbo = game.server.m_129880_(LimboDimension.LIMBO);
        assertNotNull(limbo);
        ServerLevel home = game.player.m_284548_();
        BlockPos at = game.player.m_20183_();
        // Moves the player into Limbo; one tick lets the client switch level before the fog is
        // read.
        game.player.m_8999_(limbo, 0.5, 100, 0.5, 0f, 0f);
        game.tick(1);
        assertArrayEquals(new float[] {0.06f, 0.28f, 0.13f}, mc.standinComputeFogColor());
        // Limbo's effects are found under the mod's limbo id: NaN cloud level, no sky, forced
        // bright lightmap, and false from the check at 0, 0.
        DimensionSpecialEffects effects = mc.standinDimensionEffects.get(new ResourceLocation(TheVillageFightsBack.MODID, "limbo"));
        assertTrue(Float.isNaN(effects.cloudLevel));
        assertEquals(DimensionSpecialEffects.SkyType.NONE, effects.skyType);
        assertTrue(effects.forceBrightLightmap);
        assertFalse(effects.m_5781_(0, 0));
        // Returns the player to the saved level and block centre so later tests run where they
        // began.
        game.player.m_8999_(home, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0f, 0f);
        game.tick(1);
        assertArrayEquals(overworldFog, mc.standinComputeFogColor());
    }

    private static void wearFullSet() {
        game.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModArmor.LIMBO_HELMET.get()));
        game.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModArmor.LIMBO_CHESTPLATE.get()));
        game.player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModArmor.LIMBO_LEGGINGS.get()));
        game.player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModArmor.LIMBO_BOOTS.get()));
    }

    /**
     * Counts LimboBeamPacket messages in the channel's sent-to-server log; tests compare counts
     * before and after, since earlier tests may have sent some.
     */
    private static long beamsSent() {
        return ModNetwork.CHANNEL.sentToServer.stream().filter(m -> m instanceof LimboBeamPacket).count();
    }

    /** The HUD box's fill height and colour for a cooldown sent by the server. */
    private static int[] box(int cooldown) {
        // The packet sets the client's cooldown, which the following GUI render draws.
        ModNetwork.sendTo(game.player, new LimboCooldownPacket(cooldown));
        GuiGraphics g = Minecraft.m_91087_().standinRenderGui();
        // Picks the first fill drawn in either box colour; its height is f[3] - f[1] and f[4] its
        // colour.
        int[] fill = g.standinFills.stream().filter(f -> f[4] == READY || f[4] == FILLING).findFirst().orElseThrow();
        return new int[] {fill[3] - fill[1], fill[4]};
    }
}
