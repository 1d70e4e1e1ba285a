// Stand-in for Minecraft's Level: only what The Village Fights Back calls, plus the host's block and entity store.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;

/**
 * A world: block states per chunk (air by default, a flat floor in the overworld), block entities,
 * scheduled block ticks, entities and time. The server's levels are {@link ServerLevel}s.
 */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD. */
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    /** NETHER. */
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    /** END. */
    public static final ResourceKey<Level> f_46430_ = key("the_end");

    private static final int MIN_Y = -64, MAX_Y = 320;

    /** random: the level's random source. */
    public final RandomSource f_46441_;
    /** isClientSide. */
    public final boolean f_46443_;

    /** The host's mutable state of a level, shared with a client view of it. */
    protected static final class Store {
        /** The level that owns the chunks (block hooks run against it). */
        public final Level owner;
        /** Whether new chunks get the overworld's flat floor. */
        public final boolean flatFloor;
        /** Loaded chunks by packed chunk position. */
        public final Long2ObjectLinkedOpenHashMap<LevelChunk> chunks = new Long2ObjectLinkedOpenHashMap<>();
        /** Entities by id, in the order they joined. */
        public final Map<Integer, Entity> entities = new LinkedHashMap<>();
        /** Pending scheduled block ticks, earliest first. */
        public final PriorityQueue<ScheduledTick> ticks = new PriorityQueue<>();
        /** The positions and blocks of the pending ticks (one pending tick per pair). */
        public final Set<ScheduledTick.Key> tickKeys = new HashSet<>();
        /** Game time and day time in ticks. */
        public long gameTime, dayTime;
        private long tickSeq;

        Store(Level owner, boolean flatFloor) { this.owner = owner; this.flatFloor = flatFloor; }
    }

    /** A block tick due at a game time. */
    public record ScheduledTick(long due, long seq, Key key) implements Comparable<ScheduledTick> {
        /** The position and block of a tick. */
        public record Key(BlockPos pos, Block block) {}

        @Override public int compareTo(ScheduledTick o) {
            return due != o.due ? Long.compare(due, o.due) : Long.compare(seq, o.seq);
        }
    }

    protected final Store store;
    private final ResourceKey<Level> dimension;
    private DamageSources damageSources;
    private int updateDepth;

    /** A new, empty level; the overworld gets a flat floor (host). */
    protected Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(seed ^ dimension.m_135782_().hashCode());
        this.store = new Store(this, dimension.equals(f_46428_));
    }

    /** A view sharing another level's blocks, entities and time, e.g. the client's level (host). */
    protected Level(Level shared, boolean clientSide) {
        this.dimension = shared.dimension;
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(shared.f_46441_.m_188505_());
        this.store = shared.store;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", path));
    }

    // ---- identity, time, misc

    /** dimension: this level's key. */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** isClientSide. */
    public boolean m_5776_() { return f_46443_; }

    /** getRandom. */
    public RandomSource m_213780_() { return f_46441_; }

    /** getGameTime. */
    public long m_46467_() { return store.gameTime; }

    /** getDayTime. */
    public long m_46468_() { return store.dayTime; }

    /** getServer: null on a client level. */
    @Nullable public MinecraftServer m_7654_() { return null; }

    /** damageSources: the level's damage source factory. */
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /** getMinBuildHeight. */
    public int m_141937_() { return MIN_Y; }

    /** getMaxBuildHeight (exclusive). */
    public int m_151558_() { return MAX_Y; }

    /** getSectionIndex: the chunk section index holding {@code y}. */
    public int m_151564_(int y) { return (y >> 4) - (MIN_Y >> 4); }

    /** isOutsideBuildHeight. */
    public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y; }

    // ---- chunks

    /** getChunk: the chunk, created (and ChunkEvent.Load posted) on first use. */
    public LevelChunk m_6325_(int cx, int cz) {
        long key = ChunkPos.m_45589_(cx, cz);
        LevelChunk chunk = store.chunks.get(key);
        if (chunk != null) return chunk;
        Level owner = store.owner;
        chunk = new LevelChunk(owner, new ChunkPos(cx, cz));
        if (store.flatFloor) {
            BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
                int wx = (cx << 4) + x, wz = (cz << 4) + z;
                chunk.setRaw(m.m_122178_(wx, MIN_Y, wz), Blocks.f_50752_.m_49966_());
                chunk.setRaw(m.m_122178_(wx, MIN_Y + 1, wz), Blocks.f_50493_.m_49966_());
                chunk.setRaw(m.m_122178_(wx, MIN_Y + 2, wz), Blocks.f_50493_.m_49966_());
                chunk.setRaw(m.m_122178_(wx, MIN_Y + 3, wz), Blocks.f_50440_.m_49966_());
            }
        }
        chunk.m_8092_(false);
        store.chunks.put(key, chunk);
        if (!owner.f_46443_) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, owner));
        return chunk;
    }

    /** The block state the chunk generator puts at a height: the overworld's flat floor, else air (host). */
    public BlockState generatedState(int y) {
        if (!store.flatFloor || y < MIN_Y || y > MIN_Y + 3) return Blocks.f_50016_.m_49966_();
        if (y == MIN_Y) return Blocks.f_50752_.m_49966_();
        return y == MIN_Y + 3 ? Blocks.f_50440_.m_49966_() : Blocks.f_50493_.m_49966_();
    }

    /** The loaded chunks (host). */
    public List<LevelChunk> loadedChunks() { return new ArrayList<>(store.chunks.values()); }

    /** hasChunk: whether the chunk is loaded. */
    public boolean m_7232_(int cx, int cz) { return store.chunks.containsKey(ChunkPos.m_45589_(cx, cz)); }

    /** isLoaded: whether the chunk of {@code pos} is loaded. */
    public boolean m_46749_(BlockPos pos) { return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    /** hasChunkAt: as isLoaded. */
    public boolean m_46805_(BlockPos pos) { return m_46749_(pos); }

    private LevelChunk chunkAt(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    // ---- blocks

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        return chunkAt(pos).m_8055_(pos);
    }

    @Override
    @Nullable public BlockEntity m_7702_(BlockPos pos) {
        if (m_151570_(pos)) return null;
        return chunkAt(pos).m_7702_(pos);
    }

    /**
     * setBlock: stores the state through the chunk (onRemove, onPlace, block entity), then with flag 1
     * tells the neighbours (neighborChanged) and, unless flag 16, lets them update their shape.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        BlockPos at = pos.m_7949_();
        BlockState old = chunkAt(at).m_6978_(at, state, (flags & 64) != 0);
        if (old == null) return false;
        if (updateDepth > 64) return true;
        updateDepth++;
        try {
            if ((flags & 1) != 0) m_6289_(at, old.m_60734_());
            if ((flags & 16) == 0) {
                BlockState now = m_8055_(at);
                for (Direction d : Direction.values()) {
                    BlockPos np = at.m_121945_(d);
                    BlockState ns = m_8055_(np);
                    if (ns.m_60795_()) continue;
                    BlockState upd = ns.m_60734_().m_7417_(ns, d.m_122424_(), now, this, np, at);
                    if (upd == ns) continue;
                    if (upd.m_60795_()) m_46953_(np, (flags & 32) == 0, null);
                    else m_7731_(np, upd, flags & ~(1 | 32));
                }
            }
        } finally {
            updateDepth--;
        }
        return true;
    }

    /** setBlockAndUpdate: setBlock with flags 3. */
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** removeBlock: replace with air. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    /** destroyBlock: remove the block, dropping its items when asked. */
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }

    /** destroyBlock by an entity: the block's drops (its getDrops) are spawned as item entities when asked. */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && this instanceof ServerLevel sl) dropResources(sl, pos, state, ItemStack.f_41583_);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Spawns the items the block's getDrops gives for the tool, around the block's centre (host). */
    public static void dropResources(ServerLevel level, BlockPos pos, BlockState state, ItemStack tool) {
        dropResources(level, pos, state, new LootParams.Builder(level).withParameter(LootContextParams.f_81463_, tool));
    }

    /** Spawns the items the block's getDrops gives for these loot parameters (host: the explosion adds its radius). */
    static void dropResources(ServerLevel level, BlockPos pos, BlockState state, LootParams.Builder params) {
        for (ItemStack stack : state.m_60734_().m_49635_(state, params)) Block.m_49840_(level, pos, stack);
    }

    /** blockUpdated: tell the six neighbours that the block at {@code pos} changed (neighborChanged). */
    public void m_6289_(BlockPos pos, Block source) {
        for (Direction d : Direction.values()) {
            BlockPos np = pos.m_121945_(d);
            BlockState ns = m_8055_(np);
            if (!ns.m_60795_()) ns.m_60734_().m_6861_(ns, this, np, source, pos, false);
        }
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        ScheduledTick.Key key = new ScheduledTick.Key(pos.m_7949_(), block);
        if (store.tickKeys.add(key)) store.ticks.add(new ScheduledTick(store.gameTime + Math.max(1, delay), store.tickSeq++, key));
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).height(type, x, z);
    }

    /** getHeightmapPos: the position at the column's height. */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** canSeeSky: nothing that blocks motion above {@code pos}. */
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
    }

    /** clip: the first block along the ray whose collision shape is not empty, else a miss at the end. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int ex = (int) Math.floor(to.f_82479_), ey = (int) Math.floor(to.f_82480_), ez = (int) Math.floor(to.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx);
        double tdy = sy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy);
        double tdz = sz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        double t = 0;
        Direction face = Direction.m_122372_(-dx, -dy, -dz);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 4096; i++) {
            BlockState s = m_8055_(m.m_122178_(x, y, z));
            if (ctx.hits(s, this, m)) {
                Vec3 at = new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
                return new BlockHitResult(at, face, m.m_7949_(), false);
            }
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) {
                if (tx > 1) break;
                t = tx; x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                if (ty > 1) break;
                t = ty; y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                if (tz > 1) break;
                t = tz; z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(to, Direction.m_122372_(dx, dy, dz), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    /**
     * explode: a plain sphere explosion (see {@link Explosion}); NONE keeps blocks, MOB destroys them with decay, TNT
     * destroys them with decay only when the tntExplosionDropDecay rule is on.
     */
    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                               ExplosionInteraction interaction) {
        boolean tntDecay = this instanceof ServerLevel sl && sl.m_46469_().m_46207_(GameRules.TNT_EXPLOSION_DROP_DECAY);
        Explosion.BlockInteraction bi = interaction == ExplosionInteraction.NONE ? Explosion.BlockInteraction.KEEP
                : interaction == ExplosionInteraction.TNT && !tntDecay ? Explosion.BlockInteraction.DESTROY
                : Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        Explosion explosion = new Explosion(this, source, null, null, x, y, z, radius, fire, bi);
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }

    /** How an explosion made through {@link #m_255391_} treats blocks. */
    public enum ExplosionInteraction { NONE, MOB, TNT }

    // ---- entities

    /** addFreshEntity: posts EntityJoinLevelEvent (canceled: not added), then adds the entity. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        if (store.entities.get(entity.m_19879_()) == entity) return true;
        if (!f_46443_ && MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, store.owner, false))) return false;
        store.entities.put(entity.m_19879_(), entity);
        store.owner.onEntityAdded(entity);
        return true;
    }

    /** Called after an entity joined the level (host). */
    protected void onEntityAdded(Entity entity) {}

    /** Every entity in the level, in joining order (host). */
    public List<Entity> entities() { return new ArrayList<>(store.entities.values()); }

    /** The entity with this network id, or null (host). */
    @Nullable public Entity getEntityById(int id) { return store.entities.get(id); }

    /** getEntitiesOfClass: live entities of the class whose box meets {@code box} and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) {
            if (!type.isInstance(e) || e.m_213877_() || !e.m_20191_().intersects(box)) continue;
            T t = type.cast(e);
            if (filter.test(t)) out.add(t);
        }
        return out;
    }

    /** getEntitiesOfClass without a filter. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    /** getNearestPlayer: the nearest player within {@code dist} of the entity (any distance if negative). */
    @Nullable public Player m_45930_(Entity from, double dist) {
        Player best = null;
        double bestD = dist < 0 ? Double.MAX_VALUE : dist * dist;
        for (Entity e : store.entities.values()) {
            if (!(e instanceof Player p) || e.m_213877_() || p.m_5833_()) continue;
            double d = p.m_20275_(from.m_20185_(), from.m_20186_(), from.m_20189_());
            if (d <= bestD) { bestD = d; best = p; }
        }
        return best;
    }

    /** players: the players in this level. */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : store.entities.values()) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** getPlayerByUUID. */
    @Nullable public Player m_46003_(UUID id) {
        for (Entity e : store.entities.values()) if (e instanceof Player p && id.equals(p.m_20148_())) return p;
        return null;
    }

    // ---- effects the stand-in does not show (inert)

    /** levelEvent (inert). */
    public void m_46796_(int type, BlockPos pos, int data) {}

    /** playSound at a block (inert). */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** playSound at a point (inert). */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {}

    /** playSound from an entity (inert). */
    public void m_6269_(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** destroyBlockProgress (inert). */
    public void m_6801_(int breakerId, BlockPos pos, int progress) {}

    /** addParticle (inert). */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {}

    /** sendBlockUpdated: tells clients about a block (inert: the client shares the server's blocks). */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** broadcastEntityEvent: an entity status byte for clients (inert). */
    public void m_7605_(Entity entity, byte event) {}
}
