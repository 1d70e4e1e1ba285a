// Stand-in for Minecraft's ServerBossEvent: only what The Village Fights Back calls.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar shown to a set of players (drawing is the client's, inert here). */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    /** A bar with a name, colour and overlay. */
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name, color, overlay); }

    /** addPlayer (called when the boss starts being seen). */
    public void m_6543_(ServerPlayer player) { if (players.add(player)) player.standinBossBars.add(this); }

    /** removePlayer (called when the boss stops being seen). */
    public void m_6539_(ServerPlayer player) { if (players.remove(player)) player.standinBossBars.remove(this); }

    /** removeAllPlayers. */
    public void m_7706_() {
        for (ServerPlayer p : players) p.standinBossBars.remove(this);
        players.clear();
    }

    /** setVisible: the bar is never drawn here, so nothing to keep. */
    public void m_7003_(boolean visible) {}
}
