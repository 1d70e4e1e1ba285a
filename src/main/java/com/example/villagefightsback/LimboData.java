package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-persistent limbo state: which creature is bound to which gravel. Entries are indexed by token,
 * by creature and, while their gravel sits in the world, by gravel position. Held gravel is not indexed
 * by position.
 */
public class LimboData extends SavedData {

    private static final String NAME = "thevillagefightsback_limbo";

    /** Max health above which a banished creature counts as unstable. */
    public static final float UNSTABLE_HP = 150F;

    public static final class Entry {
        /** Stable identity of the entry. Never changes, even if the paired gravel is moved. */
        public final UUID token;
        /** The banished creature. */
        public final UUID creature;
        /** Dimension of the paired gravel. */
        public ResourceKey<Level> originDim;
        /** Last known gravel block position. */
        public BlockPos gravelPos;
        public final long entryTime;
        /** Display name cached at entry time. */
        public final String name;
        /** UUID of the marker entity, or null if none. */
        public UUID marker;
        /** Registry id of the creature's type, cached at entry time. */
        public final String typeId;
        /** Max health cached at entry time. */
        public final float maxHealth;
        public final boolean stormPart;
        /** {@code true} while the gravel is held rather than placed in the world. */
        public boolean held;
        /** Game time until which the placed entry stays unstable; reset to 0 when held. */
        public long unstableUntil;

        public Entry(UUID token, UUID creature, ResourceKey<Level> originDim, BlockPos gravelPos, long entryTime, String name,
                     UUID marker, String typeId, float maxHealth, boolean stormPart, boolean held, long unstableUntil) {
            this.token = token;
            this.creature = creature;
            this.originDim = originDim;
            this.gravelPos = gravelPos;
            this.entryTime = entryTime;
            this.name = name;
            this.marker = marker;
            this.typeId = typeId == null ? "" : typeId;
            this.maxHealth = maxHealth;
            this.stormPart = stormPart;
            this.held = held;
            this.unstableUntil = unstableUntil;
        }

        /** Whether the cached max health exceeds the configured unstable threshold. */
        public boolean unstable() {
            return maxHealth > Config.unstableLimboGravelHpThreshold();
        }
    }

    // The maps are only changed through the methods below, each of which marks the data dirty.
    private final Map<UUID, Entry> byToken = new HashMap<>();
    private final Map<String, Entry> byGravel = new HashMap<>();
    private final Map<UUID, Set<Entry>> byCreature = new HashMap<>();

    public static LimboData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(LimboData::load, LimboData::new, NAME);
    }

    private static String gravelKey(ResourceKey<Level> dim, BlockPos pos) {
        return dim.m_135782_() + "@" + pos.m_121878_();
    }

    /** Number of banished creatures (distinct creature UUIDs). */
    public int creatureCount() { return byCreature.size(); }

    public Entry getByToken(UUID token) { return byToken.get(token); }

    public Entry getByGravel(ResourceKey<Level> dim, BlockPos pos) { return byGravel.get(gravelKey(dim, pos)); }

    public boolean hasGravelAt(ResourceKey<Level> dim, BlockPos pos) {
        return byGravel.containsKey(gravelKey(dim, pos));
    }

    public Set<Entry> getByCreature(UUID creature) {
        Set<Entry> s = byCreature.get(creature);
        return s == null ? Set.of() : new HashSet<>(s);
    }

    public boolean isCreatureRegistered(UUID creature) {
        Set<Entry> s = byCreature.get(creature);
        return s != null && !s.isEmpty();
    }

    /** A snapshot of every entry (safe to iterate while calling mutators). */
    public List<Entry> entries() { return new ArrayList<>(byToken.values()); }

    // ---- mutation API: the only place the maps change, and it always marks the data dirty ----

    /** Register a new entry. {@code e.held} tells whether the gravel starts as held. */
    public void add(Entry e) {
        byToken.put(e.token, e);
        byCreature.computeIfAbsent(e.creature, k -> new HashSet<>()).add(e);
        if (!e.held) byGravel.put(gravelKey(e.originDim, e.gravelPos), e);
        m_77762_();
    }

    /** Gravel taken out of the world: drop its position index and track it as held. */
    public void markHeld(Entry e) {
        if (!e.held) byGravel.remove(gravelKey(e.originDim, e.gravelPos));
        e.held = true;
        e.unstableUntil = 0L;
        m_77762_();
    }

    /** Gravel placed in the world at a new spot: index it there and set its unstable window. */
    public void markPlaced(Entry e, ResourceKey<Level> dim, BlockPos pos, UUID marker, long unstableUntil) {
        if (!e.held) byGravel.remove(gravelKey(e.originDim, e.gravelPos));
        e.held = false;
        e.originDim = dim;
        e.gravelPos = pos;
        e.marker = marker;
        e.unstableUntil = unstableUntil;
        byGravel.put(gravelKey(dim, pos), e);
        m_77762_();
    }

    /** A world gravel moved: re-index it at its new position. */
    public void moveGravel(Entry e, BlockPos to) {
        if (!e.held) byGravel.remove(gravelKey(e.originDim, e.gravelPos));
        e.gravelPos = to;
        byGravel.put(gravelKey(e.originDim, to), e);
        m_77762_();
    }

    /** Tear one entry out of every index ({@code byToken}, {@code byCreature}, {@code byGravel}). */
    public Entry removeByToken(UUID token) {
        Entry e = byToken.remove(token);
        if (e != null) detach(e);
        return e;
    }

    /** Remove by world position. */
    public Entry removeByGravel(ResourceKey<Level> dim, BlockPos pos) {
        Entry e = byGravel.get(gravelKey(dim, pos));
        if (e != null) {
            byToken.remove(e.token);
            detach(e);
        }
        return e;
    }

    /** Remove every entry for a creature. */
    public Set<Entry> removeByCreature(UUID creature) {
        Set<Entry> s = byCreature.remove(creature);
        if (s == null) return Set.of();
        for (Entry e : s) {
            byToken.remove(e.token);
            // byGravel only holds world-placed entries; held ones aren't in it.
            if (!e.held) byGravel.remove(gravelKey(e.originDim, e.gravelPos));
        }
        m_77762_();
        return s;
    }

    private void detach(Entry e) {
        if (!e.held) byGravel.remove(gravelKey(e.originDim, e.gravelPos));
        Set<Entry> s = byCreature.get(e.creature);
        if (s != null) {
            s.remove(e);
            if (s.isEmpty()) byCreature.remove(e.creature);
        }
        m_77762_();
    }

    public static LimboData load(CompoundTag tag) {
        LimboData d = new LimboData();
        ListTag list = tag.m_128437_("entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            // Entries saved without a token get a fresh one.
            UUID token = c.m_128403_("token") ? c.m_128342_("token") : UUID.randomUUID();
            UUID creature = c.m_128342_("uuid");
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(c.m_128461_("dim")));
            BlockPos pos = BlockPos.m_122022_(c.m_128454_("pos"));
            UUID marker = c.m_128403_("marker") ? c.m_128342_("marker") : null;
            Entry e = new Entry(token, creature, dim, pos, c.m_128454_("time"), c.m_128461_("name"), marker,
                    c.m_128461_("type"), c.m_128457_("maxhp"), c.m_128471_("storm"), c.m_128471_("held"),
                    c.m_128454_("unstable"));
            d.byToken.put(token, e);
            d.byCreature.computeIfAbsent(creature, k -> new HashSet<>()).add(e);
            if (!e.held) d.byGravel.put(gravelKey(dim, pos), e);
        }
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Entry e : byToken.values()) {
            CompoundTag c = new CompoundTag();
            c.m_128362_("token", e.token);
            c.m_128362_("uuid", e.creature);
            c.m_128359_("dim", e.originDim.m_135782_().toString());
            c.m_128356_("pos", e.gravelPos.m_121878_());
            c.m_128356_("time", e.entryTime);
            c.m_128359_("name", e.name == null ? "" : e.name);
            if (e.marker != null) c.m_128362_("marker", e.marker);
            c.m_128359_("type", e.typeId);
            c.m_128350_("maxhp", e.maxHealth);
            c.m_128379_("storm", e.stormPart);
            c.m_128379_("held", e.held);
            c.m_128356_("unstable", e.unstableUntil);
            list.add(c);
        }
        tag.m_128365_("entries", list);
        return tag;
    }
}
