/*
 * Static combat helpers shared by the mod's mobs: turning toward a target, launching a wind charge
 * downward, raising follow range, finding or counting hostiles by faction, checking for blocks of
 * the fromanotherworld namespace, and priming TNT. Methods that spawn entities return early when
 * the level's m_5776_ is true. The hostile search and count apply the same faction filter.
 */
package com.example.villagefightsback;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public final class CombatUtil {
    private CombatUtil() {}

    /** Namespace of the fromanotherworld mod. */
    public static final String FAW_NAMESPACE = "fromanotherworld";

    /**
     * A fixed UUID marks the follow-range modifier, so extendFollowRange can detect whether it is
     * already present.
     */
    private static final UUID FOLLOW_RANGE_BOOST_UUID =
            UUID.fromString("c0ffee00-0000-4000-8000-000000000001");

    public static void aimAt(Mob shooter, LivingEntity target) {
        shooter.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20191_().m_82399_());
        // Copies the shooter's m_146908_ into m_5616_, so both rotations match after m_7618_ turns
        // it.
        shooter.m_5616_(shooter.m_146908_());
    }

    public static boolean windChargeAvailable() {
        // Always returns true.
        return true;
    }

    /** Throw a wind charge straight down from {@code shooter}. Returns true if thrown. */
    public static boolean throwWindChargeDown(Mob shooter) {
        if (shooter.m_9236_().m_5776_()) return false;
        WindChargeEntity proj = new WindChargeEntity(shooter.m_9236_(), shooter);
        // Spawns 0.5 above the shooter's base, and pitch 90 is passed to both positioning and
        // launch, with 1.5 and 0 as the last two launch arguments.
        proj.m_7678_(shooter.m_20185_(), shooter.m_20186_() + 0.5, shooter.m_20189_(),
                shooter.m_146908_(), 90.0f);
        proj.m_37251_(shooter, 90.0f, shooter.m_146908_(), 0.0f, 1.5f, 0.0f);
        shooter.m_9236_().m_7967_(proj);
        return true;
    }
    /**
     * Raise {@code mob}'s follow range so its attack goals start engaging at
     * {@code target} blocks.
     */
    public static void extendFollowRange(PathfinderMob mob, double target) {
        AttributeInstance inst = mob.m_21051_(Attributes.f_22277_);
        if (inst == null) return;
        // The delta is measured from the current value, so with a value of 16 and a target of 48
        // the modifier adds 32, while a target at or below 16 changes nothing.
        double delta = target - inst.m_22135_();
        if (delta <= 0) return;
        AttributeModifier mod = new AttributeModifier(FOLLOW_RANGE_BOOST_UUID,
                "vgun follow range", delta, AttributeModifier.Operation.ADDITION);
        // The modifier is added only when the m_22109_ check fails, so a modifier with this UUID
        // is not added twice.
        if (!inst.m_22109_(mod)) inst.m_22125_(mod);
    }

    /**
     * Nearest visible hostile to {@code mob} - any {@link Enemy} or infected entity,
     * depending on {@code mob}'s own faction - within {@code range}, or null.
     */
    public static LivingEntity findNearestHostile(Mob mob, double range) {
        double rangeSqr = range * range;
        // The box is a cube around the mob, so the squared-distance test below trims it to a
        // sphere.
        AABB box = mob.m_20191_().m_82400_(range);
        boolean mobInfected = Factions.isInfected(mob);
        List<LivingEntity> candidates = mob.m_9236_().m_6443_(LivingEntity.class, box,
                e -> (mobInfected
                        ? (e instanceof Enemy && !Factions.isInfected(e))
                        : (e instanceof Enemy || Factions.isInfected(e)))
                        && (mobInfected || !Factions.isSparedByVillage(e))
                        && e.m_6084_() && e != mob
                        && mob.m_20280_(e) <= rangeSqr
                        && mob.m_21574_().m_148306_(e));
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        // A linear scan keeps the smallest squared distance; on ties the first found stays, and an
        // empty list returns null.
        for (LivingEntity e : candidates) {
            double d = mob.m_20280_(e);
            if (d < best) { best = d; nearest = e; }
        }
        return nearest;
    }

    /** Count hostiles within {@code range} of {@code mob}. */
    public static int countHostilesWithin(Mob mob, double range) {
        double rangeSqr = range * range;
        AABB box = mob.m_20191_().m_82400_(range);
        boolean mobInfected = Factions.isInfected(mob);
        // Uses the same filter as findNearestHostile but without the m_148306_ visibility check,
        // so hostiles behind walls are counted too.
        return mob.m_9236_().m_6443_(LivingEntity.class, box,
                e -> (mobInfected
                        ? (e instanceof Enemy && !Factions.isInfected(e))
                        : (e instanceof Enemy || Factions.isInfected(e)))
                        && (mobInfected || !Factions.isSparedByVillage(e))
                        && e.m_6084_() && e != mob
                        && mob.m_20280_(e) <= rangeSqr)
                .size();
    }

    /** Is {@code e} standing on (or inside) a block from the {@code fromanotherworld} mod? */
    public static boolean isOnFawBlock(Entity e) {
        Level level = e.m_9236_();
        // Checks two block states: the one from m_20075_ and the one at the entity's m_20183_
        // position.
        return isFawBlock(e.m_20075_()) || isFawBlock(level.m_8055_(e.m_20183_()));
    }

    private static boolean isFawBlock(BlockState state) {
        // Null states and states where m_60795_ is true count as not matching.
        if (state == null || state.m_60795_()) return false;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return id != null && FAW_NAMESPACE.equals(id.m_135827_());
    }

    /**
     * Spawn a {@link PrimedTnt} at {@code igniter}'s position with {@code fuse} game
     * ticks, seeded with the igniter as owner.
     */
    public static void primeTnt(LivingEntity igniter, int fuse) {
        Level level = igniter.m_9236_();
        if (level.m_5776_()) return;
        // The igniter is passed to the constructor as the owner, and the sound plays at the TNT's
        // own position.
        PrimedTnt tnt = new PrimedTnt(level, igniter.m_20185_(), igniter.m_20186_(), igniter.m_20189_(), igniter);
        tnt.m_32085_(fuse);
        level.m_7967_(tnt);
        level.m_6263_(null, tnt.m_20185_(), tnt.m_20186_(), tnt.m_20189_(),
                SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0f, 1.0f);
    }
}
