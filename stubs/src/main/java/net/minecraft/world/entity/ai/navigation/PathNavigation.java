// Stand-in for Minecraft's PathNavigation: only what The Village Fights Back calls, plus the host's tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/**
 * Walks a mob straight toward a point or an entity, speed x movement-speed blocks per tick, with no obstacle
 * avoidance; done on arrival, on stop, or after 100 ticks without progress (a repeated moveTo to the same point
 * keeps counting).
 */
public abstract class PathNavigation {
    /** nodeEvaluator (made by createPathFinder). */
    protected NodeEvaluator f_26508_;
    private final Mob mob;
    private final Level level;
    private Vec3 targetPos;
    private Entity targetEntity;
    private double speed;
    private int stuckTicks;
    private Vec3 stuckCheckPos = Vec3.f_82478_;

    /** A navigation for the mob; creates its path finder from the follow range. */
    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
        m_5532_((int) Math.floor(mob.m_21133_(Attributes.f_22277_) * 16.0));
    }

    /** createPathFinder. */
    protected abstract PathFinder m_5532_(int maxVisitedNodes);

    /** moveTo a point at a speed modifier. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        Vec3 point = new Vec3(x, y, z);
        boolean same = point.equals(targetPos);
        targetPos = point;
        targetEntity = null;
        if (same) this.speed = speed;
        else begin(speed);
        return true;
    }

    /** moveTo an entity (followed as it moves) at a speed modifier. */
    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        targetEntity = entity;
        targetPos = null;
        begin(speed);
        return true;
    }

    private void begin(double speed) {
        this.speed = speed;
        stuckTicks = 0;
        stuckCheckPos = mob.m_20182_();
    }

    /** stop. */
    public void m_26573_() {
        targetPos = null;
        targetEntity = null;
        mob.standinWalk(0, 0);
    }

    /** isDone. */
    public boolean m_26571_() { return targetPos == null && targetEntity == null; }

    /** The point walked to, or null (host). */
    public Vec3 getTargetPos() { return targetEntity != null ? targetEntity.m_20182_() : targetPos; }

    /** One tick: sets the mob's walk step toward the target, or ends on arrival or when stuck (host). */
    public void tick() {
        if (targetEntity != null && (targetEntity.m_213877_() || targetEntity.m_9236_() != level)) m_26573_();
        Vec3 t = getTargetPos();
        if (t == null) {
            mob.standinWalk(0, 0);
            return;
        }
        double dx = t.f_82479_ - mob.m_20185_(), dz = t.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        float w = mob.getBbWidth();
        if (dist < (w > 0.75F ? w / 2.0F : 0.75F - w / 2.0F)) {
            m_26573_();
            return;
        }
        if (++stuckTicks >= 100) {
            if (mob.m_20182_().m_82557_(stuckCheckPos) < 2.25) {
                m_26573_();
                return;
            }
            stuckTicks = 0;
            stuckCheckPos = mob.m_20182_();
        }
        double step = Math.min(dist, speed * mob.m_21133_(Attributes.f_22279_));
        mob.standinWalk(dx / dist * step, dz / dist * step);
    }
}
