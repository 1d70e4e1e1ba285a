/*
 * Checks how the client reacts to three server packets and one render rule, by sending each packet
 * to the player and then reading what the client computes or renders. Screen shake is measured by
 * sampling camera angles over 60 frames against a still baseline. The emerald tint is read from
 * the shader colour calls made while one entity renders, and the angry faces from the textures a
 * render asks for. Shake tests wait 80 ticks first so earlier shakes have ended, and spawned mobs
 * have no AI so only the test makes them swing.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.network.EmeraldTintPacket;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.ScreenShakePacket;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/** Screen shake, the emerald tint and the angry faces, in the launcher's client. */
class ClientEffectsTest extends GameTest {

    @Test
    void shakePacketJittersTheCameraLessEachTickUntilItStops() {
        game.tick(80);                                   // any earlier shake is over
        float[] still = mc().standinComputeCameraAngles();
        ModNetwork.sendTo(game.player, new ScreenShakePacket(2.0f, 10));
        // Right after the packet, the measured jitter must lie between half and all of the 2.0
        // strength.
        float full = jitter(still);
        assertTrue(full > 1.0f && full <= 2.0f + 1e-4f, "full strength " + full);
        game.tick(5);
        // After 5 of 10 ticks the strength has decayed in proportion to about 1.0.
        float half = jitter(still);
        assertTrue(half > 0.5f && half <= 1.0f + 1e-4f, "half way " + half);
        game.tick(5);
        // After all 10 ticks the camera matches the baseline exactly.
        assertEquals(0f, jitter(still));
    }

    @Test
    void overlappingShakesKeepTheStrongerAndTheLongerAndALaterOneStartsFresh() {
        game.tick(80);
        float[] still = mc().standinComputeCameraAngles();
        // Two shakes sent in the same tick merge into strength 3.0 and duration 40, the larger of
        // each.
        ModNetwork.sendTo(game.player, new ScreenShakePacket(3.0f, 10));
        ModNetwork.sendTo(game.player, new ScreenShakePacket(1.0f, 40));
        game.tick(20);
        float merged = jitter(still);                    // 3.0 * 20 / 40 left
        assertTrue(merged > 1.0f && merged <= 1.5f + 1e-4f, "merged " + merged);
        game.tick(20);
        assertEquals(0f, jitter(still));
        // A shake sent after the merged one has ended starts from its own 0.5 strength rather than
        // adding to the old one.
        ModNetwork.sendTo(game.player, new ScreenShakePacket(0.5f, 10));
        float fresh = jitter(still);
        assertTrue(fresh > 0f && fresh <= 0.5f + 1e-4f, "fresh " + fresh);
        // Lets the fresh shake run out before the next test.
        game.tick(10);
    }

    @Test
    void tintPacketGreensTheEntityDuringItsRenderUntilClearedOrGone() {
        LivingEntity villager = spawn(EntityType.f_20492_, 3);
        // Strength 0.4 gives red and blue 1 - 0.4 * 0.75 = 0.7; the second call restores white
        // once the entity is drawn.
        ModNetwork.sendTo(game.player, new EmeraldTintPacket(villager.m_19879_(), 0.4f));
        List<float[]> calls = shaderColours(villager);
        assertEquals(2, calls.size());
        assertArrayEquals(new float[] {0.7f, 1f, 0.7f, 1f}, calls.get(0), 1e-6f);
        assertArrayEquals(new float[] {1f, 1f, 1f, 1f}, calls.get(1));
        // 3.0 is clamped to 1, giving red and blue 1 - 1 * 0.75 = 0.25.
        ModNetwork.sendTo(game.player, new EmeraldTintPacket(villager.m_19879_(), 3f)); // clamped to 1
        assertArrayEquals(new float[] {0.25f, 1f, 0.25f, 1f}, shaderColours(villager).get(0), 1e-6f);
        // Strength 0 clears the tint: the render makes no shader colour calls at all.
        ModNetwork.sendTo(game.player, new EmeraldTintPacket(villager.m_19879_(), 0f));
        assertTrue(shaderColours(villager).isEmpty());
        ModNetwork.sendTo(game.player, new EmeraldTintPacket(villager.m_19879_(), 0.5f));
        // A tint held for a removed entity is dropped within one tick, so rendering it makes no
        // calls.
        villager.m_146870_();
        game.tick(1);
        assertTrue(shaderColours(villager).isEmpty());
    }

    @Test
    void villagerOrGuardSwingingAWeaponLooksAngryForSixtyTicks() {
        angryForSixtyTicks(spawn(EntityType.f_20492_, 5), "angry_villager_face");
        EntityType<?> guard = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("guardvillagers", "guard"));
        assertNotNull(guard, "the guard stand-in is registered");
        angryForSixtyTicks(spawn(guard, 7), "angry_guard_face");
    }

    private static void angryForSixtyTicks(LivingEntity mob, String face) {
        mob.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_); // the mod may have armed it
        mob.m_6674_(InteractionHand.MAIN_HAND);          // empty-handed swing: not angry
        assertFalse(renders(mob, face));
        // Ten ticks separate the unarmed swing from the armed one.
        game.tick(10);
        mob.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        mob.m_6674_(InteractionHand.MAIN_HAND);
        assertTrue(renders(mob, face));
        game.tick(59);                                   // the swing ended long ago
        assertTrue(renders(mob, face));
        // One more tick, 60 after the armed swing, and the face is gone.
        game.tick(1);
        assertFalse(renders(mob, face));
    }

    private static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    /**
     * Creates the entity dx blocks along x from the player at the player's height, adds it to the
     * overworld, and ticks once before returning it.
     */
    private static LivingEntity spawn(EntityType<?> type, int dx) {
        LivingEntity e = (LivingEntity) type.m_20615_(overworld());
        e.m_6034_(game.player.m_20185_() + dx, game.player.m_20186_(), game.player.m_20189_());
        overworld().m_7967_(e);
        ((net.minecraft.world.entity.Mob) e).m_21557_(true); // no AI: it swings only when told
        game.tick(1);
        return e;
    }

    /**
     * Renders the entity once and reports whether any requested render type's texture path ends in
     * /face.png.
     */
    private static boolean renders(LivingEntity e, String texture) {
        mc().standinRenderEntity(e);
        return mc().standinRenderTypes.stream().anyMatch(t -> t.standinTexture() != null
                && t.standinTexture().m_135815_().endsWith("/" + texture + ".png"));
    }

    /**
     * Clears the recorded calls first so only the colours set during this one render are returned,
     * copied so later renders leave the result unchanged.
     */
    private static List<float[]> shaderColours(LivingEntity e) {
        RenderSystem.standinShaderColorCalls.clear();
        mc().standinRenderEntity(e);
        return List.copyOf(RenderSystem.standinShaderColorCalls);
    }

    /** The largest camera-angle offset over 60 frames (roll scaled back by its 1.4 factor). */
    private static float jitter(float[] still) {
        float max = 0f;
        // Keeping the largest offset over 60 frames gives the shake's current size rather than a
        // single frame's value.
        for (int i = 0; i < 60; i++) {
            float[] a = mc().standinComputeCameraAngles();
            max = Math.max(max, Math.max(Math.abs(a[0] - still[0]), Math.abs(a[1] - still[1])));
            // Roll is divided by 1.4 so all three axes are compared on the same scale as the
            // packet's strength.
            max = Math.max(max, Math.abs(a[2] - still[2]) / 1.4f);
        }
        return max;
    }
}
