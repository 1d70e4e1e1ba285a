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
 * Green TNT. When placed on the server it is detonated on the next tick through
 * {@link HouseBuildManager#detonateNextTick}, with an explosion sound and particles, and then
 * one of three tower structures (chosen at random) is placed with its loot chest by
 * {@link HousePlacer}.
 */
public class GreenTntBlock extends Block {

    private static final ResourceLocation TOWER         = new ResourceLocation("thevillagefightsback", "village_tower_fix");
    private static final ResourceLocation TOWER_STONE   = new ResourceLocation("thevillagefightsback", "village_tower_fix_stone");
    private static final ResourceLocation TOWER_DEEPSLATE =
        new ResourceLocation("thevillagefightsback", "village_tower_fix_deepslate");

    private static final ResourceLocation LOOT =
        new ResourceLocation("thevillagefightsback", "chests/basic_house");

    public GreenTntBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.m_6807_(state, level, pos, old, moving);
        if (!(level instanceof ServerLevel sLevel)) return;

        BlockPos explodePos = pos.m_7949_();
        // Three tower variants: 40% regular, 40% stone, 20% deepslate.
        int roll = sLevel.f_46441_.m_188503_(100);
        ResourceLocation structure =
            roll < 40 ? TOWER : (roll < 80 ? TOWER_STONE : TOWER_DEEPSLATE);

        HouseBuildManager.detonateNextTick(sLevel, explodePos, () -> {
            sLevel.m_5594_(null, explodePos, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0F, 0.8F);
            sLevel.m_8767_(ParticleTypes.f_123813_,
                explodePos.m_123341_() + 0.5, explodePos.m_123342_() + 0.5, explodePos.m_123343_() + 0.5,
                10, 2.0, 2.0, 2.0, 0.0);
            HousePlacer.place(sLevel, explodePos, Rotation.NONE, structure, LOOT);
        });
    }
}
