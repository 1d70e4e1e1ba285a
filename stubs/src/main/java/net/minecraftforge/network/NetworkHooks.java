// Stand-in for Forge's NetworkHooks: only what The Village Fights Back calls.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

/** Network helpers. */
public final class NetworkHooks {
    private NetworkHooks() {}

    /** getEntitySpawningPacket: the packet that spawns an entity on clients (inert here). */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new SpawnEntity(entity); }

    /** The spawn packet of an entity (host helper type). */
    public record SpawnEntity(Entity entity) implements Packet<ClientGamePacketListener> {}
}
