// Stand-in for Minecraft's ServerLevel: only what The Village Fights Back calls, plus the host's tick and save.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raids;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A level of the running server: ticks blocks and entities, holds forced chunks, saved data, POIs and
 * raids, and saves its changed blocks, block entities and entities under its folder.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final File folder;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final LevelLightEngine lightEngine = new LevelLightEngine();
    private final LongSet forcedChunks = new LongOpenHashSet();
    /** Host: the structures placed in this level by their start positions (world generation places none). */
    private final Map<BlockPos, ResourceLocation> structures = new HashMap<>();
    private BlockPos spawnPos;
    private PoiManager poiManager;
    private Raids raids;

    /** A level of {@code server} saved under {@code folder} (host: made by MinecraftServer.start). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File folder, long seed) {
        super(dimension, false, seed);
        this.server = server;
        this.folder = folder;
        this.seed = seed;
        this.dataStorage = new DimensionDataStorage(new File(folder, "data"));
        this.spawnPos = dimension.equals(f_46428_) ? new BlockPos(0, -60, 0) : new BlockPos(0, 64, 0);
    }

    /** getServer. */
    @Override public MinecraftServer m_7654_() { return server; }

    /** getLevel: this level. */
    @Override public ServerLevel m_6018_() { return this; }

    /** getSeed. */
    public long m_7328_() { return seed; }

    /** getGameRules: the server's rules. */
    public GameRules m_46469_() { return server.getGameRules(); }

    /** getDataStorage: this level's saved data. */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** getChunkSource. */
    public ServerChunkCache m_7726_() { return chunkSource; }

    /** getLightEngine (lighting is inert). */
    public LevelLightEngine m_5518_() { return lightEngine; }

    /** getStructureManager: the server's structure templates. */
    public StructureTemplateManager m_215082_() { return server.getStructureManager(); }

    /** getPoiManager. */
    public PoiManager m_8904_() {
        if (poiManager == null) poiManager = new PoiManager(this);
        return poiManager;
    }

    /** getRaids. */
    public Raids m_8905_() {
        if (raids == null) raids = new Raids(this);
        return raids;
    }

    /** getDifficulty: the server's difficulty. */
    public Difficulty m_46791_() { return server.getDifficulty(); }

    /** getCurrentDifficultyAt. */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_()); }

    /** getSharedSpawnPos. */
    public BlockPos m_220360_() { return spawnPos; }

    /** setDefaultSpawnPos. */
    public void m_8733_(BlockPos pos, float angle) { spawnPos = pos.m_7949_(); }

    /** setDayTime. */
    public void m_8615_(long time) { store.dayTime = time; }

    /** findNearestMapStructure: the nearest placed structure of the tag within {@code radius} chunks, or null. */
    @Nullable public BlockPos m_215011_(TagKey<Structure> tag, BlockPos from, int radius, boolean skipKnown) {
        // skipKnown is ignored here, unlike Minecraft, where it changes which starts are returned.
        BlockPos best = null;
        for (Map.Entry<BlockPos, ResourceLocation> e : structures.entrySet()) {
            BlockPos p = e.getKey();
            if (!tag.containsId(e.getValue()) || Math.max(Math.abs((p.m_123341_() >> 4) - (from.m_123341_() >> 4)),
                    Math.abs((p.m_123343_() >> 4) - (from.m_123343_() >> 4))) > radius) continue;
            if (best == null || p.m_123331_(from) < best.m_123331_(from)) best = p;
        }
        return best;
    }

    /** Host: records a structure's start (the console's /place structure); its pieces are not built. */
    public void standinPlaceStructure(ResourceLocation id, BlockPos start) { structures.put(start.m_7949_(), id); }

    // ---- chunks

    /** setChunkForced: keep (and load) or release a chunk; true when that changed anything. */
    public boolean m_8602_(int cx, int cz, boolean add) {
        long key = ChunkPos.m_45589_(cx, cz);
        if (!add) return forcedChunks.remove(key);
        m_6325_(cx, cz);
        return forcedChunks.add(key);
    }

    /** getForcedChunks: packed positions of the forced chunks. */
    public LongSet m_8902_() { return forcedChunks; }

    // ---- entities

    /** getAllEntities. */
    public Iterable<Entity> m_8583_() { return entities(); }

    /** getEntity by UUID (a removed entity is no longer found), or null. */
    @Nullable public Entity m_8791_(UUID id) {
        for (Entity e : store.entities.values()) if (id.equals(e.m_20148_()) && !e.m_213877_()) return e;
        return null;
    }

    /** players: the server players in this level. */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : store.entities.values()) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** Posts PlayerEvent.StartTracking between the new entity and the players of this level. */
    @Override
    protected void onEntityAdded(Entity entity) {
        // Every player and entity pair is posted at once, whatever the distance. Minecraft posts
        // StartTracking only when the entity comes within a player's tracking range.
        if (entity instanceof ServerPlayer sp) {
            for (Entity e : entities()) if (e != sp) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(sp, e));
        } else {
            for (ServerPlayer p : m_6907_()) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, entity));
        }
    }

    /** Host: a particle burst sent to a player (record-only: nothing draws it). */
    public record StandinParticle(ServerPlayer player, ParticleOptions particle, double x, double y, double z, int count) {}

    /** Host: the particle bursts sent to players, in order. */
    public final List<StandinParticle> standinParticles = new ArrayList<>();

    /** sendParticles to one player (recorded only); returns whether it was sent. */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y,
                                                      double z, int count, double dx, double dy, double dz, double speed) {
        // This always records and returns true. Minecraft sends only within 32 blocks, or 512 when
        // force is set, and returns false otherwise.
        standinParticles.add(new StandinParticle(player, particle, x, y, z, count));
        return true;
    }

    /** sendParticles to everyone nearby (inert: nothing is sent or recorded); returns 0. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx,
                                                  double dy, double dz, double speed) {
        // This always returns 0. Minecraft returns how many players the particles were sent to.
        return 0;
    }

    // ---- the host's tick

    /**
     * One game tick: posts LevelTickEvent START, advances time, keeps the chunks around players loaded,
     * runs due scheduled block ticks and random ticks, ticks raids and entities, drops removed entities
     * (posting EntityLeaveLevelEvent), then posts LevelTickEvent END.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        store.gameTime++;
        store.dayTime++;
        for (ServerPlayer p : m_6907_()) {
            ChunkPos cp = new ChunkPos(p.m_20183_());
            // Only a 5x5 square of chunks around each player is loaded, not Minecraft's view
            // distance.
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) m_6325_(cp.f_45578_ + dx, cp.f_45579_ + dz);
        }
        while (!store.ticks.isEmpty() && store.ticks.peek().due() <= store.gameTime) {
            ScheduledTick t = store.ticks.poll();
            store.tickKeys.remove(t.key());
            BlockState s = m_8055_(t.key().pos());
            if (s.m_60713_(t.key().block())) s.m_60734_().m_213897_(s, this, t.key().pos(), f_46441_);
        }
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (LevelChunk chunk : loadedChunks()) {
            LevelChunkSection[] sections = chunk.m_7103_();
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].m_188008_()) continue;
                // The three picks per section are fixed here. Minecraft takes the count from the
                // randomTickSpeed game rule, which defaults to 3.
                for (int n = 0; n < 3; n++) {
                    int x = f_46441_.m_188503_(16), y = f_46441_.m_188503_(16), z = f_46441_.m_188503_(16);
                    BlockState s = sections[i].m_62982_(x, y, z);
                    if (s.m_60795_() || !s.m_60734_().m_6724_(s)) continue;
                    m.m_122178_(chunk.m_7697_().m_45604_() + x, m_141937_() + (i << 4) + y, chunk.m_7697_().m_45605_() + z);
                    s.m_60734_().m_213898_(s, this, m.m_7949_(), f_46441_);
                }
            }
        }
        m_8905_().standinTick();
        for (Entity e : entities()) {
            if (!e.m_213877_() && e.m_9236_() == this) e.m_8119_();
        }
        dropRemovedEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    /** Drops removed entities and those now in another level, posting EntityLeaveLevelEvent (host). */
    public void dropRemovedEntities() {
        for (Iterator<Entity> it = store.entities.values().iterator(); it.hasNext(); ) {
            Entity e = it.next();
            if (!e.m_213877_() && e.m_9236_() == this) continue;
            it.remove();
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
        }
    }

    // ---- the host's save and load

    /**
     * Writes {@code level.dat} in the level folder: time, spawn, forced chunks, every block that differs
     * from the generated floor, block entities, non-player entities and structure starts; then the dirty saved data.
     */
    public void save() {
        CompoundTag root = new CompoundTag();
        root.m_128356_("GameTime", store.gameTime);
        root.m_128356_("DayTime", store.dayTime);
        root.m_128405_("SpawnX", spawnPos.m_123341_());
        root.m_128405_("SpawnY", spawnPos.m_123342_());
        root.m_128405_("SpawnZ", spawnPos.m_123343_());
        root.m_128388_("Forced", forcedChunks.toLongArray());
        ListTag palette = new ListTag();
        Map<BlockState, Integer> index = new HashMap<>();
        ListTag blocks = new ListTag();
        ListTag blockEntities = new ListTag();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (LevelChunk chunk : loadedChunks()) {
            LevelChunkSection[] sections = chunk.m_7103_();
            for (int i = 0; i < sections.length; i++) {
                LevelChunkSection sec = sections[i];
                int y0 = m_141937_() + (i << 4);
                boolean generated = !generatedState(y0).m_60795_() || !generatedState(y0 + 15).m_60795_();
                if (sec.m_188008_() && !generated) continue;
                for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
                    BlockState s = sec.m_62982_(x, y, z);
                    if (s == generatedState(y0 + y)) continue;
                    Integer idx = index.get(s);
                    if (idx == null) {
                        idx = palette.size();
                        index.put(s, idx);
                        palette.add(writeState(s));
                    }
                    CompoundTag b = new CompoundTag();
                    b.m_128356_("P", m.m_122178_(chunk.m_7697_().m_45604_() + x, y0 + y, chunk.m_7697_().m_45605_() + z).m_121878_());
                    b.m_128405_("S", idx);
                    blocks.add(b);
                }
            }
            for (Map.Entry<BlockPos, BlockEntity> e : chunk.m_62954_().entrySet()) {
                CompoundTag t = e.getValue().m_187482_();
                t.m_128356_("StandinPos", e.getKey().m_121878_());
                blockEntities.add(t);
            }
            chunk.m_8092_(false);
        }
        root.m_128365_("Palette", palette);
        root.m_128365_("Blocks", blocks);
        root.m_128365_("BlockEntities", blockEntities);
        ListTag entities = new ListTag();
        for (Entity e : entities()) {
            if (e instanceof Player || e.m_213877_()) continue;
            CompoundTag t = new CompoundTag();
            if (e.m_20223_(t)) entities.add(t);
        }
        root.m_128365_("Entities", entities);
        ListTag starts = new ListTag();
        for (Map.Entry<BlockPos, ResourceLocation> e : structures.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128356_("P", e.getKey().m_121878_());
            t.m_128359_("Id", e.getValue().toString());
            starts.add(t);
        }
        root.m_128365_("Structures", starts);
        try {
            folder.mkdirs();
            NbtIo.writeCompressed(root, new File(folder, "level.dat"));
        } catch (IOException ex) {
            throw new RuntimeException("cannot save level " + m_46472_().m_135782_(), ex);
        }
        dataStorage.save();
    }

    /** Reads back what {@link #save()} wrote, if the level folder has it; entities join as loaded from disk. */
    public void load() {
        File file = new File(folder, "level.dat");
        if (!file.isFile()) return;
        CompoundTag root;
        try {
            root = NbtIo.readCompressed(file);
        } catch (IOException ex) {
            throw new RuntimeException("cannot read level " + m_46472_().m_135782_(), ex);
        }
        store.gameTime = root.m_128454_("GameTime");
        store.dayTime = root.m_128454_("DayTime");
        spawnPos = new BlockPos(root.m_128451_("SpawnX"), root.m_128451_("SpawnY"), root.m_128451_("SpawnZ"));
        for (long key : root.m_128467_("Forced")) m_8602_(ChunkPos.m_45592_(key), ChunkPos.m_45602_(key), true);
        ListTag starts = root.m_128437_("Structures", Tag.TAG_COMPOUND);
        for (int i = 0; i < starts.size(); i++) {
            CompoundTag t = starts.m_128728_(i);
            structures.put(BlockPos.m_122022_(t.m_128454_("P")), new ResourceLocation(t.m_128461_("Id")));
        }
        ListTag palette = root.m_128437_("Palette", Tag.TAG_COMPOUND);
        BlockState[] states = new BlockState[palette.size()];
        for (int i = 0; i < states.length; i++) states[i] = readState(palette.m_128728_(i));
        ListTag blocks = root.m_128437_("Blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag b = blocks.m_128728_(i);
            BlockPos pos = BlockPos.m_122022_(b.m_128454_("P"));
            BlockState s = states[b.m_128451_("S")];
            LevelChunk chunk = m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
            chunk.setRaw(pos, s);
            chunk.createBlockEntity(pos, s);
        }
        ListTag bes = root.m_128437_("BlockEntities", Tag.TAG_COMPOUND);
        for (int i = 0; i < bes.size(); i++) {
            CompoundTag t = bes.m_128728_(i);
            BlockPos pos = BlockPos.m_122022_(t.m_128454_("StandinPos"));
            BlockEntity be = m_7702_(pos);
            if (be == null) be = m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).createBlockEntity(pos, m_8055_(pos));
            if (be != null) be.m_142466_(t);
        }
        for (LevelChunk chunk : loadedChunks()) chunk.m_8092_(false);
        ListTag entities = root.m_128437_("Entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < entities.size(); i++) {
            Entity e = EntityType.m_20645_(entities.m_128728_(i), this, x -> x);
            if (e == null || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this, true))) continue;
            store.entities.put(e.m_19879_(), e);
        }
    }

    /** A block state as {@code {Name, Properties}}. */
    private static CompoundTag writeState(BlockState state) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256975_.getKey(state.m_60734_())));
        CompoundTag props = new CompoundTag();
        for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
            props.m_128365_(e.getKey().getName(), new StringTag(valueName(e.getKey(), e.getValue())));
        }
        t.m_128365_("Properties", props);
        return t;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> p, Comparable<?> v) { return p.getName((T) v); }

    /** A block state from {@code {Name, Properties}}; unknown blocks read as air. */
    private static BlockState readState(CompoundTag t) {
        Block block = BuiltInRegistries.f_256975_.getValue(new ResourceLocation(t.m_128461_("Name")));
        if (block == null) return generatedAir();
        BlockState s = block.m_49966_();
        CompoundTag props = t.m_128469_("Properties");
        for (String key : props.getAllKeys()) s = s.setValueString(key, props.m_128461_(key));
        return s;
    }

    private static BlockState generatedAir() { return net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(); }
}
