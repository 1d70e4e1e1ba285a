/*
 * Drives a villager tagged "vgun_founding" through one short run. For 20 ticks from the start it
 * moves away from the nearest other tagged villager. When none is within 5 blocks, it instead
 * wanders outward from the brain node. Then it places a blue TNT block facing the node. Every
 * movement target and the TNT position are pushed out to a 6-block horizontal radius around the
 * node. The placed flag ends the goal for good once the TNT is set.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.NavThrottle;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Founding settler: scatters away from the other founding settlers for a short
 * while, staying clear of the brain node, then places a blue TNT where it
 * stands, facing the brain node.
 */
public class FoundingSettlerGoal extends Goal {
    private static final int SCATTER_TICKS = 20;
    private static final double SPACING = 5.0;
    private static final double WANDER_SPEED = 1.15;
    private static final int SAFE_RADIUS = 6; // horizontal keep-clear radius around the brain node

    private final Villager villager;
    private final BlockPos brainNode;
    private int startTick;
    /**
     * Once true, both the start and continue checks fail, so this goal instance never runs again.
     */
    private boolean placed;

    public FoundingSettlerGoal(Villager villager, BlockPos brainNode) {
        this.villager = villager;
        this.brainNode = brainNode;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // The ServerLevel check matters because placeTnt casts the level to ServerLevel.
        return !placed && villager.m_9236_() instanceof ServerLevel
            && villager.getPersistentData().m_128471_("vgun_founding");
    }

    @Override
    public boolean m_8045_() { return !placed; }

    @Override public void m_8056_() { startTick = villager.f_19797_; }

    @Override
    public void m_8037_() {
        // With startTick 100, ticks 100 to 119 scatter and tick 120 places the TNT.
        if (villager.f_19797_ - startTick < SCATTER_TICKS) {
            scatter();
        } else {
            placeTnt();
            placed = true;
        }
    }

    /** Walk away from the nearest other founding settler; wander when isolated. */
    private void scatter() {
        Villager other = nearestOtherSettler();
        // Squared distances are compared, so this means "closer than 5 blocks" (25 squared).
        if (other != null && villager.m_20280_(other) < SPACING * SPACING) {
            Vec3 away = villager.m_20182_().m_82546_(other.m_20182_());
            // Two villagers at the same spot give no direction to flee, so +x is used instead.
            if (away.m_82556_() < 1.0E-4) away = new Vec3(1, 0, 0);
            // The target is always 6 blocks from the villager. Another settler 2 blocks east gives
            // (-2,0,0), scaled to (-6,0,0).
            away = away.m_82541_().m_82490_(SPACING + 1);
            moveTo(villager.m_20183_().m_7918_((int) Math.round(away.f_82479_), 0, (int) Math.round(away.f_82481_)));
        } else if (villager.m_21573_().m_26571_()) {
            double awayAng = Math.atan2(villager.m_20189_() - brainNode.m_123343_(),
                villager.m_20185_() - brainNode.m_123341_());
            // The heading is the direct-away angle from the node, turned by (random − 0.5) × π. A
            // random value of 0.75 turns it 45°.
            double ang = awayAng + (villager.m_217043_().m_188500_() - 0.5) * Math.PI;
            int r = 3 + villager.m_217043_().m_188503_(4);
            moveTo(villager.m_20183_().m_7918_((int) Math.round(Math.cos(ang) * r), 0,
                (int) Math.round(Math.sin(ang) * r)));
        }
    }

    /** Walk to the target, pushed out of the keep-clear radius around the brain node. */
    private void moveTo(BlockPos t) {
        t = keepClearOfBrainNode(t);
        NavThrottle.goTo(villager, t.m_123341_() + 0.5, t.m_123342_(), t.m_123343_() + 0.5, WANDER_SPEED);
    }

    /**
     * Moves a target that lies within 6 blocks of the node, horizontally, outward along the same
     * direction to the 6-block circle, keeping its y. With the node at (0,0) and the target at
     * (3,4): d = 5, s = 1.2, giving (3.6, 4.8), which rounds to (4, 5).
     */
    private BlockPos keepClearOfBrainNode(BlockPos t) {
        double dx = t.m_123341_() - brainNode.m_123341_(), dz = t.m_123343_() - brainNode.m_123343_();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d >= SAFE_RADIUS) return t;
        // A target exactly on the node has no direction, so it is pushed toward +x.
        if (d < 1.0e-4) { dx = 1; dz = 0; d = 1; }
        double s = SAFE_RADIUS / d;
        return new BlockPos((int) Math.round(brainNode.m_123341_() + dx * s), t.m_123342_(),
            (int) Math.round(brainNode.m_123343_() + dz * s));
    }

    /**
     * Looks within the villager's bounding box grown by 8 for other living tagged villagers. It
     * returns null when none is found, and on a tie it keeps the one found first.
     */
    private Villager nearestOtherSettler() {
        List<Villager> others = villager.m_9236_().m_6443_(Villager.class,
            villager.m_20191_().m_82400_(8.0),
            v -> v != villager && v.m_6084_() && v.getPersistentData().m_128471_("vgun_founding"));
        Villager best = null; double bestSqr = Double.MAX_VALUE;
        for (Villager v : others) {
            double s = villager.m_20280_(v);
            if (s < bestSqr) { bestSqr = s; best = v; }
        }
        return best;
    }

    private void placeTnt() {
        ServerLevel l = (ServerLevel) villager.m_9236_();
        // The block is placed at the pushed-out position, which may not be the block the villager
        // stands on.
        BlockPos pos = keepClearOfBrainNode(villager.m_20183_());
        // Face the brain node.
        Direction face = Direction.m_122372_(
            brainNode.m_123341_() - pos.m_123341_(), 0, brainNode.m_123343_() - pos.m_123343_());
        // If the derived direction is on the axis that m_122478_ tests, the villager's own m_6350_
        // direction is used instead, so the facing property gets the fallback value.
        if (face.m_122434_().m_122478_()) face = villager.m_6350_();
        BlockState tnt = ModBlocks.BLUE_TNT.get().m_49966_()
            .m_61124_(HorizontalDirectionalBlock.f_54117_, face);
        l.m_7731_(pos, tnt, 3);
    }
}
