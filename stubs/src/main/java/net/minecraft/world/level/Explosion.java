// Stand-in for Minecraft's Explosion: only what The Village Fights Back calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * A plain explosion: {@link #m_46061_} sends rays out from the centre (when the interaction destroys blocks), each
 * with a power of 0.7 to 1.3 times the radius that falls by 0.225 a 0.3 step and by (resistance + 0.3) * 0.3 in each
 * block, which breaks while power remains; it finds the entities within twice the radius, posts ExplosionEvent.Detonate,
 * and hurts and pushes the entities; {@link #m_46075_} removes the blocks (with drops) and lights fires.
 */
public class Explosion {
    /** What the explosion does to blocks. */
    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY }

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
        Set<BlockPos> hit = new LinkedHashSet<>();
        if (interaction != BlockInteraction.KEEP) {
            for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) {
                if (i % 15 != 0 && j % 15 != 0 && k % 15 != 0) continue;
                Vec3 step = new Vec3(i / 7.5 - 1, j / 7.5 - 1, k / 7.5 - 1).m_82541_().m_82490_(0.3);
                double px = x, py = y, pz = z;
                for (float power = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F); power > 0; power -= 0.225F) {
                    BlockPos p = BlockPos.m_274561_(px, py, pz);
                    BlockState s = level.m_8055_(p);
                    if (!s.m_60795_()) power -= (s.m_60734_().m_7325_() + 0.3F) * 0.3F;
                    if (power > 0 && !s.m_60795_()) hit.add(p);
                    px += step.f_82479_; py += step.f_82480_; pz += step.f_82481_;
                }
            }
        }
        List<BlockPos> blocks = new ArrayList<>(hit);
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

    /**
     * finalizeExplosion: remove the collected blocks (with the drops their loot gives, for this radius when the drops
     * decay) and light fires.
     */
    public void m_46075_(boolean spawnParticles) {
        if (level.f_46443_) return;
        for (BlockPos p : toBlow) {
            BlockState s = level.m_8055_(p);
            if (s.m_60795_()) continue;
            if (s.m_60734_().canDropFromExplosion(s, level, p, this) && level instanceof ServerLevel sl) {
                Level.dropResources(sl, p, s, new LootParams.Builder(sl).withParameter(LootContextParams.f_81463_, ItemStack.f_41583_)
                        .withParameter(LootContextParams.EXPLOSION_RADIUS, interaction == BlockInteraction.DESTROY_WITH_DECAY ? radius : null));
            }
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

    /** The entity that caused the explosion, or null (host). */
    @Nullable public Entity getSource() { return source; }
}
