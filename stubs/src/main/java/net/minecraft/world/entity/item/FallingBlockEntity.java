// Stand-in for Minecraft's FallingBlockEntity: only what The Village Fights Back calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A falling block: falls with gravity 0.04; on the first solid block below it is placed back where it stopped
 * (the block's onLand is called) or, if that spot is taken, breaks (onBrokenAfterFall).
 */
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_50069_.m_49966_();
    private BlockPos startPos = BlockPos.ZERO;

    /** A falling block of a type in a level. */
    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    /** fall: takes the block at pos out of the level and drops it as a falling block entity (host entry for falling blocks). */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(EntityType.f_20450_, level);
        e.blockState = state;
        e.startPos = pos.m_7949_();
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // Leaves air, unlike Minecraft, which leaves the state's fluid behind (water for a
        // waterlogged block).
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(e);
        return e;
    }

    /** getStartPos: where the block fell from. */
    public BlockPos m_31978_() {
        return startPos;
    }

    /** tick: falls until the block below is solid, then lands (or breaks). */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_() || m_9236_().m_5776_()) return;
        m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0).m_82490_(0.98));
        standinMove(m_20184_());
        if (!m_20096_()) return;
        BlockPos at = m_20183_();
        m_146870_();
        BlockState there = m_9236_().m_8055_(at);
        if (there.m_60795_()) {
            m_9236_().m_7731_(at, blockState, 3);
            if (blockState.m_60734_() instanceof FallingBlock fb) fb.m_48792_(m_9236_(), at, blockState, there, this);
        } else if (blockState.m_60734_() instanceof FallingBlock fb) {
            // No item drops here, unlike Minecraft, which also drops the block as an item.
            fb.m_142525_(m_9236_(), at, this);
        }
    }

    /** defineSynchedData: nothing synced. */
    @Override
    protected void m_8097_() {
    }

    /** addAdditionalSaveData: nothing kept (the block is lost on save). */
    @Override
    public void m_7380_(CompoundTag tag) {
    }

    /** readAdditionalSaveData: nothing kept. */
    @Override
    public void m_7378_(CompoundTag tag) {
    }
}
