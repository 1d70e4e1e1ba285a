// Stand-in for Minecraft's ServerPlayer: only what The Village Fights Back calls, plus the host's chat, tracking and respawn.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The server's player: chat goes to stdout and standinChat; it respawns at the world spawn when it dies. */
public class ServerPlayer extends Player {
    /** server. */
    public final MinecraftServer f_8924_;
    /** connection. */
    public ServerGamePacketListenerImpl f_8906_;
    /** Every system message the player was sent, as plain text (host: tests read it). */
    public final List<String> standinChat = new ArrayList<>();
    /** Every action-bar message the player was shown, as plain text (host). */
    public final List<String> standinActionBar = new ArrayList<>();
    /** Host: the boss bars shown to this player. */
    public final List<ServerBossEvent> standinBossBars = new ArrayList<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private final Set<Entity> seen = new HashSet<>();

    /** A player of the profile in the level (host: the launcher logs it in through PlayerList). */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** serverLevel. */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** getAdvancements. */
    public PlayerAdvancements m_8960_() { return advancements; }

    /** sendSystemMessage: prints "[chat] text" and keeps the text in standinChat. */
    public void m_213846_(Component message) {
        String text = message.getString();
        standinChat.add(text);
        System.out.println("[chat] " + text);
    }

    /** displayClientMessage: the action bar prints "[actionbar] text"; otherwise it is a system message. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (!actionBar) {
            m_213846_(message);
            return;
        }
        String text = message.getString();
        standinActionBar.add(text);
        System.out.println("[actionbar] " + text);
    }

    /** createCommandSourceStack: permission 4 for operators, else 0. */
    public CommandSourceStack m_20203_() {
        return CommandSourceStack.forPlayer(this, f_8924_.ops.contains(m_20148_()) ? 4 : 0);
    }

    /** teleportTo: within the level a move; to another level EntityTravelToDimensionEvent, the move, PlayerChangedDimensionEvent. */
    public void m_8999_(ServerLevel dest, double x, double y, double z, float yaw, float pitch) {
        ServerLevel from = m_284548_();
        if (dest == from) {
            m_7678_(x, y, z, yaw, pitch);
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return;
        m_7678_(x, y, z, yaw, pitch);
        moveToLevel(dest);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), dest.m_46472_()));
    }

    /** teleportTo with relative flags: a player moves itself (as teleportTo above). */
    @Override
    public boolean m_264318_(ServerLevel dest, double x, double y, double z, Set<RelativeMovement> relative, float yaw, float pitch) {
        m_8999_(dest, x, y, z, yaw, pitch);
        return true;
    }

    /** Forge changeDimension: the player itself moves (the teleporter places it), then PlayerChangedDimensionEvent. */
    @Override
    public Entity changeDimension(ServerLevel dest, ITeleporter teleporter) {
        ServerLevel from = m_284548_();
        if (m_213877_() || dest == from) return null;
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return null;
        moveToLevel(dest);
        teleporter.placeEntity(this, from, dest, m_146908_(), spawnPortal -> this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), dest.m_46472_()));
        return this;
    }

    /** Joins another level; the old one drops the player at the end of its tick (posting EntityLeaveLevelEvent). */
    private void moveToLevel(ServerLevel dest) {
        standinSetLevel(dest);
        dest.m_7967_(this);
    }

    /** tick: the player tick, then start/stopSeenByPlayer for the entities of its level. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        ServerLevel level = m_284548_();
        seen.removeIf(e -> {
            if (!e.m_213877_() && e.m_9236_() == level) return false;
            e.m_6452_(this);
            return true;
        });
        for (Entity e : level.m_8583_()) if (e != this && !e.m_213877_() && seen.add(e)) e.m_6457_(this);
    }

    /** Instead of the death animation: respawn at the overworld spawn with full health and no effects or fire. */
    @Override
    protected void tickDeath() {
        ServerLevel overworld = f_8924_.m_129783_();
        BlockPos spawn = overworld.m_220360_();
        resetDeath();
        standinClearEffects();
        m_21153_(m_21233_());
        m_20095_();
        f_19789_ = 0;
        m_20334_(0, 0, 0);
        m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        System.out.println("[respawn] " + m_7755_().getString());
    }
}
