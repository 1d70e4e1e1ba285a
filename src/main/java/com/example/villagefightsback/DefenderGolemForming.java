/*
 * Turns a wall defender standing on a T of iron blocks into a defender golem. Both event handlers
 * funnel into tryForm. One runs when a wall defender joins a server level and cancels that join if
 * a golem forms. The other runs when an iron block is placed and tries each nearby wall defender
 * until one succeeds. tryForm checks the body, leg and one pair of arms below the defender, clears
 * those four blocks with break effects, spawns the golem on the leg block, removes the defender
 * and updates neighbours.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Demir bloklardan "Savunma Heykeli" oluşturur:
 *
 *    W          <- duvar askeri
 *   KKK         <- gövde demiri ve iki yanındaki demirler (kollar)
 *    K          <- bacak demiri
 *
 * Kollar doğu-batı ya da kuzey-güney yönünde olabilir. Eşleşirse demirler
 * kaldırılır, asker silinir ve DefenderGolemEntity doğar.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DefenderGolemForming {

    private DefenderGolemForming() {}

    /** Asker yerleştirilmiş/spawnlandığında dene. */
    @SubscribeEvent
    public static void onWallDefenderJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof WallDefenderEntity wd
                && wd.m_9236_() instanceof ServerLevel sl) {
            // Cancelling stops the defender from being added, because tryForm has already replaced
            // it with a golem.
            if (tryForm(sl, wd)) event.setCanceled(true);
        }
    }

    /** Demir blok yerleştirildiğinde yakındaki askerleri dene. */
    @SubscribeEvent
    public static void onIronBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        if (!event.getPlacedBlock().m_60713_(Blocks.f_50075_)) return;
        BlockPos at = event.getPos();
        // Searches the placed cell expanded by 3.0 and stops at the first defender that forms,
        // since forming uses up the iron.
        for (WallDefenderEntity wd : sl.m_45976_(WallDefenderEntity.class,
                new AABB(at).m_82400_(3.0))) {
            if (tryForm(sl, wd)) break;
        }
    }

    private static boolean isIron(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60713_(Blocks.f_50075_);
    }

    /**
     * Returns false and changes nothing unless the defender is alive, the two blocks below its
     * cell are iron and the body has iron on two opposite sides. Once the shape matches, it clears
     * the blocks and returns true even if no golem could be created.
     */
    private static boolean tryForm(ServerLevel level, WallDefenderEntity wd) {
        if (!wd.m_6084_()) return false;
        BlockPos headPos = wd.m_20183_();          // askerin hücresi
        BlockPos body  = headPos.m_7495_();         // gövde
        if (!isIron(level, body)) return false;
        BlockPos leg   = body.m_7495_();            // bacak
        if (!isIron(level, leg)) return false;

        // Kollar: gövdenin doğu-batı ya da kuzey-güney komşuları demir olmalı.
        BlockPos armA, armB;
        // The east-west pair is tried first, so when both axes qualify, the north-south iron stays
        // in place.
        if (isIron(level, body.m_122029_()) && isIron(level, body.m_122024_())) {
            armA = body.m_122029_(); armB = body.m_122024_();
        } else if (isIron(level, body.m_122012_()) && isIron(level, body.m_122019_())) {
            armA = body.m_122012_(); armB = body.m_122019_();
        } else {
            return false;
        }

        // Demirleri kırılma partikülüyle kaldır.
        clear(level, body);
        clear(level, leg);
        clear(level, armA);
        clear(level, armB);

        DefenderGolemEntity golem = ModEntities.DEFENDER_GOLEM.get().m_20615_(level);
        if (golem != null) {
            // Centred on the leg block and raised 0.05, so the golem's feet stand in the leg's
            // cell.
            golem.m_7678_(leg.m_123341_() + 0.5, leg.m_123342_() + 0.05,
                    leg.m_123343_() + 0.5, 0f, 0f);
            golem.m_6518_(level, level.m_6436_(leg), MobSpawnType.TRIGGERED, null, null);
            level.m_7967_(golem);
        }

        // Askeri kaldır; komşu bloklara güncelleme bildir.
        wd.m_146870_();
        // clear used flag 2 only, so the neighbour update for all four cells happens here, after
        // the golem and defender are handled.
        level.m_6289_(body, Blocks.f_50016_);
        level.m_6289_(leg,  Blocks.f_50016_);
        level.m_6289_(armA, Blocks.f_50016_);
        level.m_6289_(armB, Blocks.f_50016_);
        return true;
    }

    private static void clear(ServerLevel level, BlockPos pos) {
        BlockState old = level.m_8055_(pos);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
        // Level event 2001 plays block-break effects for the old state's id, which is why the
        // state is read before it is replaced.
        level.m_46796_(2001, pos, Block.m_49956_(old));
    }
}
