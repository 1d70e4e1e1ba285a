package com.example.villagefightsback;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Harmful effect that acts only once, on its last tick: a player loses 6
 * hunger, drops an item with a sound, and is granted the
 * "emerald_diarrhea" advancement.
 */
public class EmeraldDiarrheaEffect extends MobEffect {
    public EmeraldDiarrheaEffect() {
        super(MobEffectCategory.HARMFUL, 0x3FA34D);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration == 1; // only the final tick
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        if (!(living instanceof ServerPlayer player)) return;
        int h = player.m_36324_().m_38702_();
        player.m_36324_().m_38705_(Math.max(0, h - 6)); // 6 more hunger at the door
        // poof: it goes exactly where you'd expect
        player.m_36176_(new ItemStack(Items.f_42616_), true);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12098_,
                SoundSource.PLAYERS, 1.0F, 0.6F);
        MinecraftServer server = player.f_8924_;
        Advancement adv = server.m_129889_().m_136041_(
                new ResourceLocation("thevillagefightsback", "emerald_diarrhea"));
        if (adv != null) player.m_8960_().m_135988_(adv, "got_it");
    }
}
