// Stand-in for Minecraft's ClipContext: only what The Village Fights Back calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A ray for {@link Level#m_45547_}: its ends and what it stops at. */
public class ClipContext {
    /** Which block shapes stop the ray. */
    public enum Block { COLLIDER }

    /** Which fluids stop the ray. */
    public enum Fluid { NONE }

    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    @Nullable private final Entity entity;

    /** A ray from {@code from} to {@code to}, cast by {@code entity}. */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    /** The start (host). */
    public Vec3 getFrom() { return from; }

    /** The end (host). */
    public Vec3 getTo() { return to; }

    /** Whether the ray stops at this block: COLLIDER stops at any non-empty collision shape, as the caster sees it (host). */
    public boolean hits(BlockState state, BlockGetter level, BlockPos pos) {
        // Any non-empty collision shape stops the ray; vanilla instead intersects the ray with the
        // shape.
        return !state.m_60795_() && !state.m_60742_(level, pos, entity == null
                ? net.minecraft.world.phys.shapes.CollisionContext.empty()
                : net.minecraft.world.phys.shapes.CollisionContext.of(entity)).m_83281_();
    }
}
