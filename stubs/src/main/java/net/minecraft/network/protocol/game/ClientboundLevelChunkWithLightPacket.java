// Stand-in for Minecraft's ClientboundLevelChunkWithLightPacket: only what The Village Fights Back calls.
package net.minecraft.network.protocol.game;

import java.util.BitSet;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.LevelChunk;

/** Re-sends a whole chunk to a client (the in-process client reads the server level directly). */
public class ClientboundLevelChunkWithLightPacket implements Packet<ClientGamePacketListener> {
    private final LevelChunk chunk;

    /** The packet for a chunk; the light engine and light masks are ignored. */
    public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, Object lightEngine, BitSet skyLight, BitSet blockLight) {
        this.chunk = chunk;
    }
}
