package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handlers shared by all Limbo raiders: terrain destruction, pillaring,
 * damage tweaks and vex replacement.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboRaidEvents {

    /** Resistance threshold for "tough" terrain raiders can't chew. Obsidian is 1200. */
    private static final float TOUGH_RESISTANCE = 1200.0F;

    private LimboRaidEvents() {}

    /**
     * Every 4th tick, while a {@link LimboRaider} has a target and collides
     * horizontally, breaks the blocks it touches at or above its feet. Skips
     * blocks with destroy speed &lt; 0 and anything at or above
     * {@link #TOUGH_RESISTANCE}, then tries to pillar toward the target.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof LimboRaider) || !(event.getEntity() instanceof Mob mob)) return;
        Level level = mob.m_9236_();
        if (level.m_5776_()) return;
        // Cheapen terrain scan to every 4th tick.
        if ((mob.f_19797_ & 3) != 0) return;

        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        if (!mob.f_19862_) return;

        ServerLevel serverLevel = (ServerLevel) level;
        // Inflate the entity AABB slightly and only break blocks at or above
        // the mob's feet so it doesn't dig into the floor.
        AABB box = mob.m_20191_().m_82400_(0.2);
        int feetY = Mth.m_14107_(mob.m_20186_());
        BlockPos lo = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos hi = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);
        for (BlockPos p : BlockPos.m_121940_(lo, hi)) {
            if (p.m_123342_() < feetY) continue;
            BlockState state = serverLevel.m_8055_(p);
            if (state.m_60795_()) continue;
            if (state.m_60800_(serverLevel, p) < 0) continue;       // unbreakable blocks
            if (state.m_60734_().m_7325_() >= TOUGH_RESISTANCE) continue;
            serverLevel.m_46961_(p, true);
        }

        pillarTowardTarget(mob, serverLevel);
    }

    /**
     * If the raider's target is more than 2 blocks above the mob and the two
     * blocks above the mob are free, lays a cheap scaffold block at the mob's
     * feet and lifts it on top. Vexes and ravagers are skipped.
     */
    private static void pillarTowardTarget(Mob mob, ServerLevel serverLevel) {
        if (mob instanceof LimboVexEntity) return;
        if (mob instanceof LimboRavagerEntity) return;
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        double dy = target.m_20186_() - mob.m_20186_();
        if (dy <= 2.0) return;
        BlockPos under = mob.m_20183_();
        if (isSolid(serverLevel, under.m_7494_())) return;
        // Only pillar when there's headroom for the mob to rise.
        if (!isSolid(serverLevel, under.m_6630_(2))) {
            BlockState at = serverLevel.m_8055_(under);
            if (at.m_247087_()) {
                serverLevel.m_7731_(under, ModBlocks.CHEAP_SCAFFOLD.get().m_49966_(), 3);
            } else if (!at.m_60713_(ModBlocks.CHEAP_SCAFFOLD.get())) {
                return;
            }
            mob.m_6034_(under.m_123341_() + 0.5, under.m_123342_() + 1, under.m_123343_() + 0.5);
            mob.f_19789_ = 0.0F;
        }
    }

    private static boolean isSolid(ServerLevel level, BlockPos p) {
        return level.m_8055_(p).m_280555_();
    }

    /**
     * Raiders ignore the two damage types checked below; damage dealt by a
     * raider is tripled.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof LimboRaider) {
            if (event.getSource().m_276093_(DamageTypes.f_268612_)
                    || event.getSource().m_276093_(DamageTypes.f_268613_)) {
                event.setCanceled(true);
                return;
            }
        }
        if (event.getSource().m_7639_() instanceof LimboRaider) {
            event.setAmount(event.getAmount() * 3.0F);
        }
    }

    /**
     * Intercepts vanilla vex summons: if the summoning evoker is a
     * {@link LimboEvokerEntity}, cancel the vanilla spawn and emit a
     * {@link LimboVexEntity} in its place with a 30–119 s life timer.
     * Non-limbo evokers pass through untouched.
     */
    @SubscribeEvent
    public static void onVexSummon(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Vex vanillaVex)) return;
        if (vanillaVex instanceof LimboVexEntity) return;
        net.minecraft.world.entity.Entity owner = vanillaVex.m_19749_();
        if (!(owner instanceof LimboEvokerEntity evoker)) return;
        event.setCanceled(true);
        ServerLevel sl = (ServerLevel) event.getLevel();
        LimboVexEntity replacement = ModEntities.LIMBO_VEX.get().m_20615_(sl);
        if (replacement == null) return;
        replacement.m_7678_(vanillaVex.m_20185_(), vanillaVex.m_20186_(), vanillaVex.m_20189_(),
                vanillaVex.m_146908_(), vanillaVex.m_146909_());
        replacement.m_33994_(evoker);
        replacement.m_34033_(vanillaVex.m_20183_());
        replacement.m_6518_(sl, sl.m_6436_(vanillaVex.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        replacement.m_33987_(20 * (30 + sl.m_213780_().m_188503_(90)));
        sl.m_7967_(replacement);
    }
}
