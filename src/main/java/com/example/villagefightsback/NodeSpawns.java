package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Spawn helpers for golems, guards and wall defenders around village nodes.
 */
public final class NodeSpawns {
    private NodeSpawns() {
    }

    /**
     * The guard of the Guard Villagers mod.
     */
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");
    /**
     * Most living iron golems (of any kind) within GOLEM_ZONE_RADIUS of the node
     * before {@link #spawnGolem} gives up.
     */
    private static final int GOLEM_CAP = 20;
    static double GOLEM_ZONE_RADIUS = 100.0;


    /**
     * Finds room around the node: prefers below it, falls back to above it.
     */
    public static BlockPos belowOrAbove(ServerLevel level, BlockPos node, int height) {
        BlockPos below = node.m_6625_(height);
        if (clear(level, below, height)) return below;
        BlockPos above = node.m_7494_();
        if (clear(level, above, height)) return above;
        // Null when neither spot has room, and every caller then skips the spawn.
        return null;
    }

    /**
     * Whether there are 'height' consecutive free spaces from 'feet' (the entity fits).
     */
    public static boolean clear(ServerLevel level, BlockPos feet, int height) {
        // With a height of zero, this returns true without checking any block.
        for (int i = 0; i < height; i++) {
            BlockPos p = feet.m_6630_(i);
            if (!level.m_8055_(p).m_60812_(level, p).m_83281_()) return false;
        }
        return true;
    }

    /**
     * Spawns a golem of the stage's tier next to the node, unless the zone already
     * holds GOLEM_CAP living iron golems or there is no room.
     */
    public static void spawnGolem(ServerLevel level, BlockPos node, int stage) {
        // The zone is a cube, not a sphere: one block grown by GOLEM_ZONE_RADIUS on every side,
        // 201 blocks across at 100.
        AABB zone = new AABB(node).m_82400_(GOLEM_ZONE_RADIUS);
        // This check runs once, before either spawn, so at 19 golems a roll that adds an emerald
        // golem leaves 21.
        if (level.m_6443_(IronGolem.class, zone, g -> g.m_6084_()).size() >= GOLEM_CAP) {
            return;
        }

        BlockPos spot = belowOrAbove(level, node, 3); // room for a three-block-tall golem
        if (spot == null) return;

        float yaw = level.m_213780_().m_188501_() * 360f;

        // One time in ten, an emerald golem of the stage's tier comes along.
        if (level.m_213780_().m_188501_() < 0.10f) {
            // Same call and inputs as for spot, with nothing placed in between, so the emerald
            // golem gets the same block as the main golem.
            BlockPos espot = belowOrAbove(level, node, 3);
            if (espot != null) {
                // These tiers use the same stage thresholds as the main golem below.
                EntityType<? extends net.minecraft.world.entity.Mob> etype = stage >= 4 ? ModEntities.EMERALD_GIGACHAD_GOLEM.get()
                        : stage >= 2 ? ModEntities.EMERALD_DEFENDER_GOLEM.get()
                        : ModEntities.EMERALD_IRON_GOLEM.get();
                net.minecraft.world.entity.Mob eg = etype.m_20615_(level);
                if (eg != null) {
                    eg.m_7678_(espot.m_123341_() + 0.5, espot.m_123342_(), espot.m_123343_() + 0.5,
                            level.m_213780_().m_188501_() * 360f, 0f);
                    eg.m_6518_(level, level.m_6436_(espot), MobSpawnType.EVENT, null, null);
                    // Only the gigachad tier is marked upgraded, matching the main gigachad.
                    if (eg instanceof EmeraldGigachadGolemEntity) {
                        UpgradeState.setUpgraded(eg);
                    }
                    level.m_7967_(eg);
                }
            }
        }

        // Tier by stage: gigachad from stage 4, defender from stage 2, otherwise a vanilla iron golem.
        if (stage >= 4) {
            GigachadGolemEntity g = ModEntities.GIGACHAD_GOLEM.get().m_20615_(level);
            if (g == null) return;
            g.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, yaw, 0f);
            g.m_6518_(level, level.m_6436_(spot), MobSpawnType.EVENT, null, null);
            UpgradeState.setUpgraded(g); // born upgraded
            level.m_7967_(g);
        } else if (stage >= 2) {
            DefenderGolemEntity d = ModEntities.DEFENDER_GOLEM.get().m_20615_(level);
            if (d == null) return;
            d.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, yaw, 0f);
            d.m_6518_(level, level.m_6436_(spot), MobSpawnType.EVENT, null, null);
            level.m_7967_(d);
        } else {
            // This path takes no yaw, so the yaw drawn above is unused for this tier.
            EntityType.f_20460_.m_262496_(level, spot, MobSpawnType.EVENT);
        }
    }


    public static void spawnGuard(ServerLevel level, BlockPos node, int stage) {
        EntityType<?> guardType = ForgeRegistries.ENTITY_TYPES.getValue(GUARD_ID);
        // Registry lookups can hand back a default type for an unknown id, so containsKey confirms
        // the guard itself is registered.
        if (guardType == null || !ForgeRegistries.ENTITY_TYPES.containsKey(GUARD_ID)) return; // no guard type registered
        BlockPos spot = belowOrAbove(level, node, 2); // room for a two-block-tall guard
        if (spot == null) return;   // no room: no guard

        Entity guard = guardType.m_262496_(level, spot, MobSpawnType.EVENT);
        // The spawn can return null, and the instanceof test also covers that case.
        if (stage >= 3 && guard instanceof PathfinderMob pathable) {
            UpgradeState.setUpgraded(pathable);
            VillageEvents.applyUpgrade(pathable);
        }
    }


    /**
     * Places a gun-only WALL DEFENDER on top of the node, unless one already stands there.
     */
    public static void spawnWallDefenderAbove(ServerLevel level, BlockPos node, int stage) {
        BlockPos feet = node.m_7494_();
        // This box is four blocks tall on the block above the node, taller than the two-block room
        // check below it.
        AABB column = new AABB(feet.m_123341_(), feet.m_123342_(), feet.m_123343_(), feet.m_123341_() + 1, feet.m_123342_() + 4, feet.m_123343_() + 1);
        if (!level.m_45976_(WallDefenderEntity.class, column).isEmpty()) return;
        if (!clear(level, feet, 2)) return; // no room: it would suffocate

        WallDefenderEntity d = ModEntities.WALL_DEFENDER.get().m_20615_(level);
        if (d == null) return;
        d.setGunOnly(true);
        d.m_7678_(feet.m_123341_() + 0.5, feet.m_123342_() + 0.1, feet.m_123343_() + 0.5, 0f, 0f);
        d.m_6518_(level, level.m_6436_(feet), MobSpawnType.EVENT, null, null);
        level.m_7967_(d);
    }
}
