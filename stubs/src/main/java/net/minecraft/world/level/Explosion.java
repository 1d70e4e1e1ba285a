// Stand-in for Minecraft's Explosion: only what The Village Fights Back calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * A plain sphere explosion: {@link #m_46061_} finds the breakable blocks within the radius (when the
 * interaction destroys blocks) and the entities within twice the radius, posts ExplosionEvent.Detonate,
 * and hurts and pushes the entities; {@link #m_46075_} removes the blocks (with drops) and lights fires.
 */
public class Explosion {
    /** What the explosion does to blocks. */
    public enum BlockInteraction { KEEP, DESTROY_WITH_DECAY }

    private final Level level;
    @Nullable private final Entity source;
    @Nullable private final DamageSource damageSource;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction interaction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    /** An explosion at x, y, z; a null damage source means the level's explosion damage. */
    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource,
                     @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius,
                     boolean fire, BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.interaction = interaction;
    }

    /** explode: collect blocks and entities, post Detonate, hurt and push the entities. */
    public void m_46061_() {
        List<BlockPos> blocks = new ArrayList<>();
        if (interaction != BlockInteraction.KEEP) {
            int r = (int) Math.ceil(radius);
            BlockPos c = BlockPos.m_274561_(x, y, z);
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                BlockPos p = c.m_7918_(dx, dy, dz);
                double ddx = p.m_123341_() + 0.5 - x, ddy = p.m_123342_() + 0.5 - y, ddz = p.m_123343_() + 0.5 - z;
                if (ddx * ddx + ddy * ddy + ddz * ddz > radius * radius) continue;
                BlockState s = level.m_8055_(p);
                if (s.m_60795_()) continue;
                float hardness = s.m_60800_(level, p);
                if (hardness < 0) continue;
                blocks.add(p);
            }
        }
        double reach = radius * 2.0;
        List<Entity> entities = new ArrayList<>(level.m_6443_(Entity.class,
                new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1),
                e -> e != null));
        if (!level.f_46443_) MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, blocks, entities));
        toBlow.addAll(blocks);
        Vec3 centre = new Vec3(x, y, z);
        for (Entity e : entities) {
            double dist = Math.sqrt(e.m_20238_(centre)) / reach;
            if (dist > 1.0) continue;
            double impact = 1.0 - dist;
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            e.m_6469_(damageSource != null ? damageSource : level.m_269111_().m_269093_(this), damage);
            Vec3 push = e.m_20182_().m_82546_(centre);
            if (push.m_82556_() > 1.0E-6) e.m_20256_(e.m_20184_().m_82549_(push.m_82541_().m_82490_(impact)));
        }
    }

    /** finalizeExplosion: remove the collected blocks (DESTROY_WITH_DECAY drops each with chance 1/radius) and light fires. */
    public void m_46075_(boolean spawnParticles) {
        if (level.f_46443_) return;
        for (BlockPos p : toBlow) {
            BlockState s = level.m_8055_(p);
            if (s.m_60795_()) continue;
            boolean drop = s.m_60734_().canDropFromExplosion(s, level, p, this)
                    && level.f_46441_.m_188501_() < 1.0F / radius;
            if (drop && level instanceof ServerLevel sl) Level.dropResources(sl, p, s, ItemStack.f_41583_);
            level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        }
        if (!fire) return;
        for (BlockPos p : toBlow) {
            if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(p).m_60795_()
                    && level.m_8055_(p.m_7495_()).m_280555_()) {
                level.m_46597_(p, Blocks.f_50083_.m_49966_());
            }
        }
    }

    /** getToBlow: the blocks this explosion removes (host: after {@link #m_46061_}). */
    public List<BlockPos> getToBlow() { return toBlow; }

    /** The entity that caused the explosion, or null (host). */
    @Nullable public Entity getSource() { return source; }

    /** The explosion's centre (host). */
    public Vec3 getPosition() { return new Vec3(x, y, z); }

    /** The explosion's radius (host). */
    public float getRadius() { return radius; }
}
