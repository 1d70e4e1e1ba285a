/*
 * Catches hurt events at high priority for server-side players. When the damage source matches the
 * checked type and the player is not in the dimension Level.f_46430_, it cancels the damage and
 * moves the player to another dimension instead. onVoidDamage picks the destination: Limbo leads
 * to Level.f_46430_, and every other dimension leads to Limbo. relayInto then does the move,
 * keeping the horizontal coordinates, and plays effects at both ends. No state is kept between
 * calls.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A player who would take void damage (falling out of the world) outside the
 * End is relayed instead: from Limbo into the End, from anywhere else into Limbo.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VoidFallEvents {

    private VoidFallEvents() {}

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onVoidDamage(LivingHurtEvent event) {
        // Non-players and client-side entities drop out first, so everything below runs only for
        // server players.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!event.getSource().m_276093_(DamageTypes.f_268724_)) return;
        if (!(player.m_9236_() instanceof ServerLevel from)) return;

        MinecraftServer server = from.m_7654_();
        // Players already in Level.f_46430_ take the damage as usual and are never relayed.
        if (Level.f_46430_.equals(from.m_46472_())) return;   // let End players fall

        ServerLevel dest;
        if (LimboDimension.LIMBO.equals(from.m_46472_())) {
            dest = server.m_129880_(Level.f_46430_);
        } else {
            dest = server.m_129880_(LimboDimension.LIMBO);
        }
        // If the server has no level for the chosen key, the event stays uncancelled and the
        // damage goes ahead.
        if (dest == null) return;

        event.setCanceled(true);     // no void damage, no kill
        relayInto(player, from, dest);
    }

    private static void relayInto(ServerPlayer player, ServerLevel from, ServerLevel dest) {
        // Motion is read before the move so it can be reapplied after the player arrives.
        Vec3 motion = player.m_20184_();
        double x = player.m_20185_();
        double z = player.m_20189_();
        // Only the height changes: x and z carry over, and y is two below the value dest reports
        // from m_151558_.
        double y = dest.m_151558_() - 2;

        from.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 30, 0.4, 0.6, 0.4, 0.4);
        player.m_8999_(dest, x, y, z, player.m_146908_(), player.m_146909_());
        // Math.min caps the second component at -0.6. For example, 0.3 becomes -0.6 and -1.5 stays
        // -1.5, so the reapplied motion always points downward.
        player.m_20334_(motion.f_82479_, Math.min(motion.f_82480_, -0.6), motion.f_82481_);
        player.f_19789_ = 0.0F;
        player.f_19864_ = true;
        dest.m_8767_(ParticleTypes.f_123760_, x, y, z, 40, 0.4, 0.8, 0.4, 0.6);
        dest.m_8767_(ParticleTypes.f_123746_, x, y, z, 12, 0.4, 0.4, 0.4, 0.05);
        dest.m_6263_(null, x, y, z, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 0.5F);
    }
}
