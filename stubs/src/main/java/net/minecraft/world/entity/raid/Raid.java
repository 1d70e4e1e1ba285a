// Stand-in for Minecraft's Raid: only what The Village Fights Back calls.
package net.minecraft.world.entity.raid;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A raid on a village centre: waves (groups) of raiders arrive one after another, each once the previous one is
 * dead; it is over (inactive) when the last wave is beaten, or after 48000 ticks.
 */
public class Raid {
    private static final int[][] WAVES = {
        // per type: counts for waves 1..7 (pillager, vindicator, evoker, witch, ravager)
        {4, 3, 3, 4, 4, 4, 2}, {0, 2, 0, 1, 4, 2, 5}, {0, 0, 0, 0, 1, 1, 2}, {0, 0, 0, 3, 0, 0, 1}, {0, 0, 1, 0, 1, 0, 2}};
    private final ServerLevel level;
    private final BlockPos center;
    private final int numGroups;
    private final Map<Integer, Set<Raider>> waves = new HashMap<>();
    private int groupsSpawned;
    private int cooldown = 300;
    private long ticksActive;
    private boolean active = true;

    /** A new raid in a level around a centre (host: Raids). */
    public Raid(ServerLevel level, BlockPos center) {
        this.level = level;
        this.center = center;
        this.numGroups = m_37724_(level.m_46791_());
    }

    /** isActive: not yet won, lost or timed out. */
    public boolean m_37782_() {
        return active;
    }

    /** getGroupsSpawned: waves sent so far. */
    public int m_37771_() {
        return groupsSpawned;
    }

    /** getNumGroups: waves for a difficulty (easy 3, normal 5, hard 7). */
    public int m_37724_(Difficulty difficulty) {
        return switch (difficulty) {
            case PEACEFUL -> 0;
            case EASY -> 3;
            case NORMAL -> 5;
            case HARD -> 7;
        };
    }

    /** getCenter. */
    public BlockPos m_37780_() {
        return center;
    }

    /**
     * joinRaid: the raider joins this raid in a wave; unless recruited (already in the world) it is placed at pos,
     * set up (finalizeSpawn) and added to the level.
     */
    public void m_37713_(int wave, Raider raider, BlockPos pos, boolean isRecruited) {
        if (!waves.computeIfAbsent(wave, w -> new LinkedHashSet<>()).add(raider)) return;
        raider.m_37851_(this);
        raider.standinSetWave(wave);
        if (!isRecruited && pos != null) {
            raider.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 0.0F, 0.0F);
            raider.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            level.m_7967_(raider);
        }
    }

    /** Host: one tick: drops dead or departed raiders; when none is left sends the next wave after 300 ticks, or ends. */
    public void standinTick() {
        if (!active) return;
        if (++ticksActive > 48000L) { active = false; return; }
        int alive = 0;
        for (Set<Raider> set : waves.values()) {
            set.removeIf(r -> r.m_213877_() || !r.m_6084_() || r.m_37885_() != this);
            alive += set.size();
        }
        if (alive > 0) return;
        if (groupsSpawned >= numGroups) { active = false; return; }
        if (--cooldown <= 0) {
            cooldown = 300;
            spawnWave();
        }
    }

    /** Sends the next wave at a surface spot 20 to 32 blocks from the centre. */
    private void spawnWave() {
        int wave = ++groupsSpawned;
        double a = level.m_213780_().m_188500_() * Math.PI * 2;
        int r = 20 + level.m_213780_().m_188503_(13);
        BlockPos column = new BlockPos(center.m_123341_() + (int) Math.round(Math.cos(a) * r), center.m_123342_(),
                center.m_123343_() + (int) Math.round(Math.sin(a) * r));
        BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column).m_7495_();
        List<EntityType<? extends Raider>> types = List.of(EntityType.f_20513_, EntityType.f_20493_, EntityType.f_20568_,
                EntityType.f_20495_, EntityType.f_20518_);
        int col = Math.min(wave, 7) - 1;
        for (int t = 0; t < types.size(); t++) {
            for (int i = 0; i < WAVES[t][col]; i++) {
                Raider raider = types.get(t).m_20615_(level);
                if (raider != null) m_37713_(wave, raider, pos, false);
            }
        }
    }
}
