package com.example.villagefightsback;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The entity taxonomy: which entities count as infected, village, emerald, Limbo or Wither Storm,
 * kept in one place so the classifications don't drift apart.
 */
public final class Factions {
    private Factions() {}

    /** The infection: the unleashed brain node and the vindictive guards and gigachads. */
    public static boolean isInfected(Entity e) {
        return e instanceof UnleashedBrainNodeEntity
                || e instanceof VindictiveGuardEntity
                || e instanceof VindictiveGigachadEntity;
    }

    /** Darius: the village's champion. */
    public static boolean isVillageChampion(Entity e) {
        return e instanceof GeneralDariusEntity;
    }

    /** Entities the village spares: Darius, the unleashed brain node and emerald units. */
    public static boolean isSparedByVillage(Entity e) {
        return e instanceof GeneralDariusEntity
                || e instanceof UnleashedBrainNodeEntity
                || isEmerald(e);
    }

    // --- the Wither Storm ---

    public static final ResourceLocation WITHER_STORM_ID =
            new ResourceLocation("witherstormmod", "wither_storm");

    public static boolean isWitherStorm(Entity e) {
        return WITHER_STORM_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    /**
     * Registry paths, in the Wither Storm mod's namespace, of the entity types counted as part of the storm.
     */
    private static final Set<String> WITHER_STORM_PARTS = Set.of(
            "wither_storm", "wither_storm_head", "wither_storm_segment", "tentacle", "tentacle_spike");

    public static boolean isWitherStormPart(Entity e) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return id != null && "witherstormmod".equals(id.m_135827_())
                && WITHER_STORM_PARTS.contains(id.m_135815_());
    }

    public static LivingEntity findNearestWitherStorm(ServerLevel level, Vec3 center, double radius) {
        double best = radius * radius;
        LivingEntity nearest = null;
        for (Entity e : level.m_8583_()) { // every entity in the loaded level
            if (e instanceof LivingEntity le && le.m_6084_() && isWitherStorm(le)) {
                double d = le.m_20238_(center);
                if (d <= best) { best = d; nearest = le; }
            }
        }
        return nearest;
    }

    // --- the Limbo Raid ---

    public static boolean isLimbo(Entity e) {
        return e instanceof LimboPhantomEntity
                || e instanceof LimboRaider;
    }

    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    /**
     * The village collective: villagers, iron golems, wall defenders, Darius and the guard villagers
     * (matched by registry id). Infected and emerald entities never count, even if they are villagers.
     */
    public static boolean isVillage(Entity e) {
        if (isInfected(e)) return false;
        if (isEmerald(e)) return false; // emerald units are their own faction
        return e instanceof Villager
                || e instanceof IronGolem
                || e instanceof WallDefenderEntity
                || e instanceof GeneralDariusEntity
                || GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    public static boolean isEmerald(Entity e) {
        return e instanceof EmeraldUnit;
    }
}
