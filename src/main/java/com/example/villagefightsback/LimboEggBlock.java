package com.example.villagefightsback;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Falling egg that hatches a Limbo Phantom whenever it is removed, unless it
 * was mined with Silk Touch or is leaving its spot because it starts to fall.
 * It also removes itself now and then on random ticks, which hatches it.
 */
public class LimboEggBlock extends FallingBlock {
    /** One in this many random ticks removes (and so hatches) the egg. */
    private static final int NATURAL_HATCH_CHANCE = 800;

    /** (level, pos) keys of eggs that are starting to fall in the current tick,
     *  so {@link #m_6810_} doesn't hatch them. */
    private static final Set<String> FALLING =
            ConcurrentHashMap.newKeySet();

    /** (level, pos) keys of eggs being mined with Silk Touch. */
    private static final Set<String> SILK_BREAK =
            ConcurrentHashMap.newKeySet();

    private static String key(Level level, BlockPos pos) {
        return level.m_46472_().m_135782_() + "|" + pos.m_121878_();
    }

    public LimboEggBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos,
                          RandomSource random) {
        // Same fall condition as the super; mark the position while the super
        // turns the block into a falling entity.
        boolean willFall = FallingBlock.m_53241_(level.m_8055_(pos.m_7495_()))
                && pos.m_123342_() >= level.m_141937_();
        if (willFall) FALLING.add(key(level, pos));
        super.m_213897_(state, level, pos, random);
        if (willFall) FALLING.remove(key(level, pos));
    }

    @Override
    public void m_5707_(Level level,
                        BlockPos pos,
                        BlockState state,
                        Player player) {
        // Server side only.
        if (!(level instanceof ServerLevel)) { super.m_5707_(level, pos, state, player); return; }
        // Record Silk Touch so the following removal in m_6810_ skips the hatch.
        if (EnchantmentHelper.m_44843_(
                Enchantments.f_44985_, player.m_21205_()) > 0) {
            SILK_BREAK.add(key(level, pos));
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state,
                        Level level,
                        BlockPos pos,
                        BlockState newState,
                        boolean isMoving) {
        // The egg is leaving this position: hatch unless silk-touched or falling.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel sl) {
            String k = key(sl, pos);
            boolean silk = SILK_BREAK.remove(k);
            if (!silk && !FALLING.contains(k)) hatch(sl, pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level,
                          BlockPos pos, RandomSource random) {
        // The removal goes through m_6810_, which hatches the phantom.
        if (random.m_188503_(NATURAL_HATCH_CHANCE) == 0) {
            level.m_7471_(pos, false);
        }
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return true;
    }

    private static void hatch(ServerLevel level, BlockPos pos) {
        // Spawn a phantom on the egg, plus particles and a sound.
        LimboPhantomEntity phantom =
                ModEntities.LIMBO_PHANTOM.get().m_20615_(level);
        if (phantom != null) {
            phantom.m_7678_(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360f, 0f);
            phantom.m_6518_(
                    level,
                    level.m_6436_(pos),
                    MobSpawnType.EVENT,
                    null,
                    null);
            phantom.m_21530_();
            level.m_7967_(phantom);
        }
        level.m_8767_(ParticleTypes.f_123746_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                30, 0.4, 0.4, 0.4, 0.05D);
        level.m_8767_(ParticleTypes.f_123755_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                15, 0.4, 0.4, 0.4, 0.02D);
        level.m_5594_(null,
                pos,
                SoundEvents.f_12228_,
                SoundSource.HOSTILE,
                1.2f, 0.6f);
    }
}
