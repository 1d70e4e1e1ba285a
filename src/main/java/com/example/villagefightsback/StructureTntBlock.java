/*
 * Block that, when placed in a server level, passes a callback to
 * HouseBuildManager.detonateNextTick instead of exploding. The callback plays a sound, spawns
 * particles and calls HousePlacer.place with the block's structure, loot and floor layer. All
 * three constructors chain to the four-argument one, so loot defaults to null and floorLayer to 0.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * "Fake TNT": placing it sets off, on the next tick, a fake explosion
 * which instead builds a house structure at its position.
 */
public class StructureTntBlock extends Block {

    /**
     * Structure, loot and floor layer are fixed for each block instance and are captured by the
     * placement callback.
     */
    private final ResourceLocation structure;
    private final ResourceLocation loot;
    private final int floorLayer;

    public StructureTntBlock(BlockBehaviour.Properties props, ResourceLocation structure) {
        this(props, structure, null, 0);
    }

    public StructureTntBlock(BlockBehaviour.Properties props, ResourceLocation structure,
                             ResourceLocation loot) {
        this(props, structure, loot, 0);
    }

    public StructureTntBlock(BlockBehaviour.Properties props, ResourceLocation structure,
                             ResourceLocation loot, int floorLayer) {
        super(props);
        this.structure = structure;
        this.loot = loot;
        this.floorLayer = floorLayer;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        // Client levels skip this branch, so only the server schedules the build.
        if (level instanceof ServerLevel sl) {
            // The position is computed once here, so the sound, the particles and the placement
            // all use the same at.
            BlockPos at = pos.m_7949_();
            HouseBuildManager.detonateNextTick(sl, at, () -> {
                sl.m_5594_(null, at, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0F, 0.9F);
                // Adding 0.5 on each axis centres the 8 particles in the block, with a spread of
                // 1.5 on each axis.
                sl.m_8767_(ParticleTypes.f_123813_,
                        at.m_123341_() + 0.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5, 8, 1.5, 1.5, 1.5, 0.0);
                HousePlacer.place(sl, at, Rotation.NONE, structure, loot, floorLayer);
            });
        }
    }
}
