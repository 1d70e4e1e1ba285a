package com.example.villagefightsback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

/**
 * Limbo Gravel block.
 *
 * Falls like vanilla gravel and cannot be pushed by pistons. Its lifecycle is reported to
 * LimboManager:
 *  • placing a soul gravel item registers it,
 *  • breaking it (silk touch or not) is routed to the matching LimboManager handler,
 *  • a falling gravel that lands elsewhere or breaks during its fall is tracked from→to.
 */
public class LimboGravelBlock extends FallingBlock implements EntityBlock {

    /** Positions currently inside the scheduled falling-block phase. */
    private static final Set<String> FALLING = ConcurrentHashMap.newKeySet();

    /** Where each falling gravel STARTED, keyed by its start position, so landing can match from→to. */
    private static final Map<String, BlockPos> PENDING_FALL = new ConcurrentHashMap<>();

    /** Positions broken with a silk-touch tool. */
    private static final Set<String> SILK_BREAK = ConcurrentHashMap.newKeySet();

    /** Positions whose break must NOT be reported back to LimboManager (internal moves). */
    private static final Set<String> SUPPRESS = ConcurrentHashMap.newKeySet();

    public LimboGravelBlock(BlockBehaviour.Properties properties) { super(properties); }

    private static String posKey(Level level, BlockPos pos) {
        // Keys join the dimension and the position, so equal coordinates in different dimensions
        // stay distinct. Every set and map here must build keys only through this method.
        return level.m_46472_().m_135782_() + "|" + pos.m_121878_();
    }

    /** Suppress break-tracking for a position about to be moved internally. */
    public static void suppress(ServerLevel level, BlockPos pos) { SUPPRESS.add(posKey(level, pos)); }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LimboGravelBlockEntity(pos, state);
    }

    // ─── Placing ──────────────────────────────────────────────────────────

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state,
                        LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (level instanceof ServerLevel sl && LimboSoulGravelItem.isSoulGravel(stack)) {
            LimboManager.onSoulGravelPlaced(sl, pos, stack);
        }
    }

    // ─── Falling behaviour ────────────────────────────────────────────────

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean willFall = FallingBlock.m_53241_(level.m_8055_(pos.m_7495_()))
                && pos.m_123342_() >= level.m_141937_();
        if (willFall) {
            FALLING.add(posKey(level, pos));
            // An entry is stored only when a fall is expected. An entry that never gets a landing
            // or a break callback would stay in the map.
            PENDING_FALL.put(posKey(level, pos), pos.m_7949_());
            super.m_213897_(state, level, pos, random);
            // The key is cleared right after the superclass call, so only the removal that happens
            // during that call is treated as a fall rather than a break.
            FALLING.remove(posKey(level, pos));
        } else {
            super.m_213897_(state, level, pos, random);
        }
    }

    // ─── Break tracking ───────────────────────────────────────────────────

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Remember silk-touch breaks so the removal can be routed accordingly.
        if (level instanceof ServerLevel) {
            // Any silk-touch level above zero counts.
            if (EnchantmentHelper.m_44843_(Enchantments.f_44985_, player.m_21205_()) > 0) {
                SILK_BREAK.add(posKey(level, pos));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // State changes that keep the same block are not removals and are skipped.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel sl) {
            String k = posKey(sl, pos);
            // The silk flag is removed on every real removal, even a suppressed or falling one, so
            // it can't carry over to a later block at the same spot.
            boolean silk = SILK_BREAK.remove(k);
            // && short-circuits, so a SUPPRESS entry is consumed only when the break is not part
            // of a fall. Each suppression covers exactly one later removal at that key.
            if (!FALLING.contains(k) && !SUPPRESS.remove(k)) {
                LimboData.Entry entry = LimboData.get(sl.m_7654_()).getByGravel(sl.m_46472_(), pos);
                if (entry != null) {
                    // Tracked gravel: LimboManager handles the break.
                    if (silk) LimboManager.onGravelSilkHarvested(sl, pos);
                    else LimboManager.onGravelDestroyed(sl, pos);
                } else {
                    // Untracked gravel drops a plain Limbo Gravel item.
                    m_49840_(sl, pos, new ItemStack(ModBlocks.LIMBO_GRAVEL_ITEM.get()));
                }
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    // ─── Falling-block tracking ───────────────────────────────────────────

    @Override
    public void m_48792_(Level level, BlockPos pos, BlockState state, BlockState replaceable,
                         FallingBlockEntity fallingBlock) {
        if (level instanceof ServerLevel sl) {
            // The lookup uses the falling entity's recorded position, which must give the same key
            // as the start position stored when the fall was scheduled.
            BlockPos from = PENDING_FALL.remove(posKey(sl, fallingBlock.m_31978_()));
            // The pending entry is dropped either way. A landing at the start position is not
            // reported.
            if (from != null && !from.equals(pos)) LimboManager.onGravelLanded(sl, from, pos);
        }
        super.m_48792_(level, pos, state, replaceable, fallingBlock);
    }

    @Override
    public void m_142525_(Level level, BlockPos pos, FallingBlockEntity fallingBlock) {
        if (level instanceof ServerLevel sl) {
            BlockPos from = PENDING_FALL.remove(posKey(sl, fallingBlock.m_31978_()));
            if (from != null) LimboManager.onGravelFellAndBroke(sl, from);
        }
        super.m_142525_(level, pos, fallingBlock);
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState state) {
        return PushReaction.BLOCK;
    }

    /** Dust puffs when an entity steps on it. */
    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        super.m_141947_(level, pos, state, entity);
        // Roughly one step in three makes two particles, on the server only.
        if (level instanceof ServerLevel sl && sl.f_46441_.m_188503_(3) == 0) {
            sl.m_8767_(ParticleTypes.f_123746_,
                    entity.m_20185_(), pos.m_123342_() + 1.0, entity.m_20189_(),
                    2, 0.2, 0.0, 0.2, 0.01);
        }
    }

    /** Occasional ambient dust rising from the top face. */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        // One call in five adds one particle. x and z fall between 0.2 and 0.8 inside the block.
        if (random.m_188503_(5) == 0) {
            level.m_7106_(ParticleTypes.f_123746_,
                    pos.m_123341_() + 0.2 + random.m_188500_() * 0.6,
                    pos.m_123342_() + 1.0,
                    pos.m_123343_() + 0.2 + random.m_188500_() * 0.6,
                    0.0, 0.02 + random.m_188500_() * 0.04, 0.0);
        }
    }
}
