package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * When an UPGRADED guard is killed by a monster or an infected mob, it explodes like a
 * TNT detonation at its position ({@link Level.ExplosionInteraction#TNT}, so blocks are broken),
 * and then every air cell with solid ground below within a sphere around the epicentre is set
 * to {@link Blocks#FIRE}. Only active when enabled in the config.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GuardDeathExplosionEvents {

    private GuardDeathExplosionEvents() {}

    private static final ResourceLocation GUARD_ID =
        new ResourceLocation("guardvillagers", "guard");

    /** Blast power. */
    private static final float BLAST_RADIUS = 4.0F;
    /** Radius, in blocks, of the fire field left around the blast. */
    private static final int FIRE_RADIUS = 4;

    @SubscribeEvent
    public static void onGuardDeath(LivingDeathEvent event) {
        if (!Config.guardsDropFireGrenadeUponDeath()) return;

        LivingEntity victim = event.getEntity();
        if (!(victim.m_9236_() instanceof ServerLevel level)) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(victim.m_6095_());
        if (!GUARD_ID.equals(id)) return;

        // Only an UPGRADED guard explodes, and only when a monster or an infected mob killed it.
        if (!UpgradeState.isUpgraded(victim)) return;
        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof Enemy) && !Factions.isInfected(killer)) return;

        explodeWithFire(level, victim.m_20185_(), victim.m_20186_() + 0.5, victim.m_20189_());
    }

    /** TNT-style explosion, then fire on the surrounding air cells that stand on solid ground. */
    private static void explodeWithFire(ServerLevel level, double x, double y, double z) {
        level.m_255391_(null, x, y, z, BLAST_RADIUS, true, Level.ExplosionInteraction.TNT);

        // Set fire in every air cell of the sphere that has solid ground below it.
        BlockPos center = BlockPos.m_274561_(x, y, z);
        int r = FIRE_RADIUS;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-r, -r, -r), center.m_7918_(r, r, r))) {
            // Spherical area of effect, like the blast itself.
            if (center.m_123331_(pos) > (long) r * r) continue;
            if (!level.m_8055_(pos).m_60795_()) continue;
            // Fire only onto solid ground (keeps it from floating mid-air).
            BlockPos below = pos.m_7495_();
            if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) continue;
            level.m_46597_(pos.m_7949_(), Blocks.f_50083_.m_49966_());
        }
    }
}
