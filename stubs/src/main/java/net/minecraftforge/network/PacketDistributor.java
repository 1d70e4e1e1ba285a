// Stand-in for Forge's PacketDistributor: only what The Village Fights Back calls.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Chooses which clients receive a message; here the one in-process client does or does not. */
public final class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> p != null);
    /** Every player tracking an entity, and the entity if it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(
            e -> e instanceof ServerPlayer || e != null && !e.m_9236_().m_6907_().isEmpty());

    private final Function<T, Boolean> reachesClient;

    private PacketDistributor(Function<T, Boolean> reachesClient) { this.reachesClient = reachesClient; }

    /** with: a target for the supplied value. */
    public PacketTarget with(Supplier<T> value) { return new PacketTarget(() -> reachesClient.apply(value.get())); }

    /** A resolved target. */
    public static final class PacketTarget {
        private final Supplier<Boolean> reachesClient;

        PacketTarget(Supplier<Boolean> reachesClient) { this.reachesClient = reachesClient; }

        /** Whether the in-process client is among the receivers (host helper). */
        public boolean reachesClient() { return reachesClient.get(); }
    }
}
