// Stand-in for Minecraft's Raids: only what The Village Fights Back calls.
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

/** The raids of one level (ServerLevel.getRaids); the level's tick must call standinTick. */
public class Raids {
    private final ServerLevel level;
    private final List<Raid> raids = new ArrayList<>();

    /** The raids of a level (host: made by ServerLevel). */
    public Raids(ServerLevel level) {
        this.level = level;
    }

    /**
     * createOrExtendRaid: a player with Bad Omen starts a raid at its position (the omen is used up), or joins an
     * active raid within 96 blocks; null without the omen.
     */
    public Raid m_37963_(ServerPlayer player) {
        if (player.m_5833_() || !player.m_21023_(MobEffects.f_19594_)) return null;
        player.m_21195_(MobEffects.f_19594_);
        BlockPos pos = player.m_20183_();
        for (Raid raid : raids) {
            if (raid.m_37782_() && raid.m_37780_().m_123331_(pos) < 96 * 96) return raid;
        }
        Raid raid = new Raid(level, pos);
        raids.add(raid);
        return raid;
    }

    /** Host: ticks every active raid and forgets finished ones. */
    public void standinTick() {
        for (Raid raid : new ArrayList<>(raids)) raid.standinTick();
        raids.removeIf(r -> !r.m_37782_());
    }
}
