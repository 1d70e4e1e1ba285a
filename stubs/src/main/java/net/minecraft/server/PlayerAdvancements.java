// Stand-in for Minecraft's PlayerAdvancements: only what The Village Fights Back calls, plus the chat announcement.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** A player's advancement progress: the criteria awarded; a completed advancement is announced in chat. */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, Set<String>> awarded = new HashMap<>();

    /** The progress of a player (host). */
    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    /**
     * award: records the criterion; true when it is new. The one completing the advancement makes every player's
     * chat announce it, as its display says.
     */
    public boolean m_135988_(Advancement advancement, String criterion) {
        Set<String> got = awarded.computeIfAbsent(advancement, a -> new HashSet<>());
        boolean wasDone = advancement.standinDone(got);
        if (!got.add(criterion)) return false;
        if (!wasDone && advancement.standinDone(got) && advancement.standinAnnouncement() != null) {
            player.f_8924_.m_6846_().m_240416_(Component.m_237113_(
                    player.m_7755_().getString() + " " + advancement.standinAnnouncement()), false);
        }
        return true;
    }

    /** The criteria awarded for an advancement (host). */
    public Set<String> awarded(Advancement advancement) { return awarded.getOrDefault(advancement, Set.of()); }
}
