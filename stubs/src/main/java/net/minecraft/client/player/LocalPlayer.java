// Stand-in for Minecraft's LocalPlayer: the client's player, mirroring the single logged-in server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The client player: equipment and item in use read from the server player; position and rotation copied each client tick. */
public class LocalPlayer extends Player {
    /** Host: the server player this client player shows. */
    public final ServerPlayer standinServerPlayer;

    /** Host: a client player in a client level, bound to a server player. */
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_36316_());
        this.standinServerPlayer = serverPlayer;
        standinCopyFromServer();
    }

    /** Host: copies position and rotation from the server player. */
    public void standinCopyFromServer() {
        ServerPlayer sp = standinServerPlayer;
        m_146922_(sp.m_146908_());
        m_146926_(sp.m_146909_());
        m_6034_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_());
    }

    /** getItemBySlot: the server player's. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        // Equipment comes from the server player here, not from the client's own inventory as in
        // the game.
        return standinServerPlayer == null ? super.m_6844_(slot) : standinServerPlayer.m_6844_(slot);
    }

    /** isUsingItem: the server player's. */
    @Override
    public boolean m_6117_() { return standinServerPlayer == null ? super.m_6117_() : standinServerPlayer.m_6117_(); }

    /** getUseItem: the server player's. */
    @Override
    public ItemStack m_21211_() { return standinServerPlayer == null ? super.m_21211_() : standinServerPlayer.m_21211_(); }

    /** isSpectator: the server player's. */
    @Override
    public boolean m_5833_() { return standinServerPlayer != null && standinServerPlayer.m_5833_(); }
}
