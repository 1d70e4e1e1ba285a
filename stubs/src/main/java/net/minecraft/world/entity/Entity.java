// Stand-in for Minecraft's Entity: only what The Village Fights Back calls, plus the host's tick, move and save.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

/** Anything that lives in a level: position, rotation, motion, box, fire, save and load. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** fallDistance. */
    public float f_19789_;
    /** xo: x at the start of the tick. */
    public double f_19790_;
    /** yo. */
    public double f_19791_;
    /** zo. */
    public double f_19792_;
    /** noPhysics: moves through blocks. */
    public boolean f_19794_;
    /** random. */
    protected final RandomSource f_19796_ = RandomSource.create();
    /** tickCount. */
    public int f_19797_;
    /** invulnerableTime: ticks left of hurt immunity. */
    public int f_19802_;
    /** entityData. */
    protected final SynchedEntityData f_19804_;
    /** hasImpulse. */
    public boolean f_19812_;
    /** yRotO. */
    public float f_19859_;
    /** xRotO. */
    public float f_19860_;
    /** horizontalCollision: blocked sideways during the last move. */
    public boolean f_19862_;
    /** hurtMarked: motion changed by damage this tick. */
    public boolean f_19864_;

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    private RemovalReason removalReason;
    private int remainingFireTicks;
    private int portalCooldown;
    private int airSupply = 300;
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible, silent, noGravity, invulnerable, glowingTag;
    private Collection<ItemEntity> capturedDrops;

    /** An entity of this type in this level, at the origin; defines its synched data. */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.dimensions();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    // ---- identity ----

    /** getId: unique in this run. */
    public int m_19879_() { return id; }

    /** getUUID. */
    public UUID m_20148_() { return uuid; }

    /** Replaces the UUID (host: loading). */
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /** getType. */
    public EntityType<?> m_6095_() { return type; }

    /** level. */
    public Level m_9236_() { return level; }

    /** Moves the entity into another level object (host: dimension changes). */
    public void standinSetLevel(Level level) { this.level = level; }

    /** getServer. */
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }

    /** getRandom. */
    public RandomSource m_217043_() { return f_19796_; }

    /** damageSources: the level's damage source factory. */
    public DamageSources m_269291_() { return level.m_269111_(); }

    /** Forge getPersistentData: a tag saved with the entity under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position, rotation, motion ----

    /** position. */
    public Vec3 m_20182_() { return position; }

    /** blockPosition. */
    public BlockPos m_20183_() { return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_); }

    /** getBlockX. */
    public int m_146903_() { return (int) Math.floor(position.f_82479_); }

    /** getBlockY. */
    public int m_146904_() { return (int) Math.floor(position.f_82480_); }

    /** getBlockZ. */
    public int m_146907_() { return (int) Math.floor(position.f_82481_); }

    /** chunkPosition. */
    public ChunkPos m_146902_() { return new ChunkPos(m_20183_()); }

    /** getX. */
    public double m_20185_() { return position.f_82479_; }

    /** getY. */
    public double m_20186_() { return position.f_82480_; }

    /** getZ. */
    public double m_20189_() { return position.f_82481_; }

    /** getY(scale): a height inside the box, 0 = feet, 1 = top. */
    public double m_20227_(double scale) { return position.f_82480_ + dimensions.height() * scale; }

    /** getEyeY. */
    public double m_20188_() { return position.f_82480_ + dimensions.height() * 0.85; }

    /** getEyePosition. */
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }

    /** getOnPos: the block under the feet. */
    public BlockPos m_20097_() { return BlockPos.m_274561_(position.f_82479_, position.f_82480_ - 0.2, position.f_82481_); }

    /** getBlockStateOn: the block it stands on (at its on-position, just under the feet). */
    public BlockState m_20075_() { return level.m_8055_(m_20097_()); }

    /** setPos: moves the entity and its box. */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = dimensions.width() / 2.0F;
        bb = new AABB(x - w, y, z - w, x + w, y + dimensions.height(), z + w);
    }

    /** moveTo: position and rotation, resetting the previous-tick values. */
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_146922_(yaw);
        m_146926_(pitch);
        m_6034_(x, y, z);
        f_19790_ = x; f_19791_ = y; f_19792_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
    }

    /** teleportTo in the same level. */
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    /** teleportTo another (or the same) level; another level gets a copy of this entity, this one is removed. */
    public boolean m_264318_(ServerLevel dest, double x, double y, double z, Set<RelativeMovement> relative, float yaw, float pitch) {
        if (dest == level) {
            m_7678_(x, y, z, yaw, pitch);
            return true;
        }
        Entity copy = copyInto(dest);
        if (copy == null) return false;
        copy.m_7678_(x, y, z, yaw, pitch);
        dest.m_7967_(copy);
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        return true;
    }

    /** Forge changeDimension: posts EntityTravelToDimensionEvent, lets the teleporter place a copy in dest. */
    public Entity changeDimension(ServerLevel dest, ITeleporter teleporter) {
        if (!(level instanceof ServerLevel from) || m_213877_()) return null;
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return null;
        Entity moved = teleporter.placeEntity(this, from, dest, yRot, spawnPortal -> {
            Entity copy = copyInto(dest);
            if (copy != null) {
                copy.m_7678_(m_20185_(), m_20186_(), m_20189_(), yRot, xRot);
                dest.m_7967_(copy);
            }
            return copy;
        });
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        return moved;
    }

    /** A copy of this entity (same UUID and data) made for another level. */
    private Entity copyInto(ServerLevel dest) {
        Entity copy = type.m_20615_(dest);
        if (copy == null) return null;
        CompoundTag tag = new CompoundTag();
        saveWithoutId(tag);
        copy.m_20258_(tag);
        return copy;
    }

    /** canChangeDimensions. */
    public boolean m_6072_() { return true; }

    /** setPortalCooldown: 300 ticks before the next portal. */
    public void m_20091_() { portalCooldown = 300; }

    /** isOnPortalCooldown. */
    public boolean m_20092_() { return portalCooldown > 0; }

    /** getYRot. */
    public float m_146908_() { return yRot; }

    /** getXRot. */
    public float m_146909_() { return xRot; }

    /** setYRot. */
    public void m_146922_(float yaw) { if (Float.isFinite(yaw)) yRot = yaw; }

    /** setXRot. */
    public void m_146926_(float pitch) { if (Float.isFinite(pitch)) xRot = pitch; }

    /** setYHeadRot (living entities keep a head rotation). */
    public void m_5616_(float yaw) {}

    /** setYBodyRot (living entities keep a body rotation). */
    public void m_5618_(float yaw) {}

    /** getLookAngle. */
    public Vec3 m_20154_() { return m_20252_(1.0F); }

    /** getViewVector: the unit vector the entity looks along. */
    public Vec3 m_20252_(float partialTick) {
        double p = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /** lookAt: turns to face the point from the feet or the eyes. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double fromY = anchor == EntityAnchorArgument.Anchor.EYES ? m_20188_() : m_20186_();
        double dx = target.f_82479_ - m_20185_(), dy = target.f_82480_ - fromY, dz = target.f_82481_ - m_20189_();
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    /** getDirection: the horizontal facing. */
    public Direction m_6350_() { return Direction.fromYRot(yRot); }

    /** getDeltaMovement. */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setDeltaMovement. */
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    /** setDeltaMovement. */
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    /** push: adds to the motion. */
    public void m_5997_(double x, double y, double z) {
        deltaMovement = deltaMovement.m_82520_(x, y, z);
        f_19812_ = true;
    }

    /** getBoundingBox. */
    public AABB m_20191_() { return bb; }

    /** getBbHeight. */
    public float m_20206_() { return dimensions.height(); }

    /** getBbWidth (host). */
    public float getBbWidth() { return dimensions.width(); }

    /** distanceToSqr(point). */
    public double m_20238_(Vec3 p) { return m_20275_(p.f_82479_, p.f_82480_, p.f_82481_); }

    /** distanceToSqr(x, y, z). */
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr(entity). */
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }

    /** distanceTo(entity). */
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    /** onGround. */
    public boolean m_20096_() { return onGround; }

    // ---- pose and size ----

    /** setPose. */
    public void m_20124_(Pose pose) { this.pose = pose; }

    /** hasPose. */
    public boolean m_217003_(Pose pose) { return this.pose == pose; }

    /** getDimensions: the type's size, overridable per pose. */
    public EntityDimensions m_6972_(Pose pose) { return type.dimensions(); }

    /** refreshDimensions: re-reads the size and rebuilds the box. */
    public void m_6210_() {
        dimensions = m_6972_(pose);
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }

    /** interact: a player right-clicks it; nothing by default. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // ---- state flags ----

    /** isAlive. */
    public boolean m_6084_() { return !m_213877_(); }

    /** isRemoved. */
    public boolean m_213877_() { return removalReason != null; }

    /** getRemovalReason. */
    public RemovalReason m_146911_() { return removalReason; }

    /** discard. */
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /** remove: marks the entity removed; the level drops it at the end of its tick. */
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }

    /** kill. */
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    /** Whether this source cannot hurt the entity: the invulnerable flag (host). */
    public boolean isInvulnerableTo(DamageSource source) { return m_213877_() || invulnerable; }

    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** isAlliedTo: no teams in the stand-in. */
    public boolean m_7307_(Entity other) { return false; }

    /** isInvisible. */
    public boolean m_20145_() { return false; }

    /** isSilent. */
    public boolean m_20067_() { return silent; }

    /** setSilent. */
    public void m_20225_(boolean silent) { this.silent = silent; }

    /** isNoGravity (host). */
    public boolean isNoGravity() { return noGravity; }

    /** setNoGravity. */
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    /** isInvulnerable (host). */
    public boolean isInvulnerable() { return invulnerable; }

    /** setInvulnerable. */
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    /** setGlowingTag. */
    public void m_146915_(boolean glowing) { glowingTag = glowing; }

    /** isCurrentlyGlowing (host). */
    public boolean isGlowing() { return glowingTag; }

    /** isPassenger: no riding in the stand-in. */
    public boolean m_20159_() { return false; }

    /** isVehicle. */
    public boolean m_20160_() { return false; }

    /** isSpectator. */
    public boolean m_5833_() { return false; }

    /** isPushable. */
    public boolean m_6094_() { return false; }

    /** isInWater: the feet are in a water block. */
    public boolean m_20069_() { return isWater(m_20183_()); }

    /** isUnderWater: the eyes are in a water block. */
    public boolean m_5842_() { return isWater(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_())); }

    private boolean isWater(BlockPos pos) {
        return level != null && !level.m_8055_(pos).m_60819_().m_76178_();
    }

    /** setAirSupply. */
    public void m_20301_(int air) { airSupply = air; }

    /** The air supply (host). */
    public int getAirSupply() { return airSupply; }

    // ---- fire ----

    /** isOnFire. */
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }

    /** setSecondsOnFire. */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    /** clearFire. */
    public void m_20095_() { remainingFireTicks = 0; }

    /** fireImmune. */
    public boolean m_5825_() { return type.fireImmune(); }

    /** causeFallDamage: plain entities take none. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    // ---- names ----

    /** getName: the custom name, else the type's name. */
    public Component m_7755_() { return customName != null ? customName : type.getDescription(); }

    /** getDisplayName. */
    public Component m_5446_() { return m_7755_(); }

    /** getCustomName. */
    public Component m_7770_() { return customName; }

    /** setCustomName. */
    public void m_6593_(Component name) { customName = name; }

    /** setCustomNameVisible. */
    public void m_20340_(boolean visible) { customNameVisible = visible; }

    // ---- sound and client (inert) ----

    /** getSoundSource. */
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /** playSound (inert). */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    /** stopSeenByPlayer: a player stops tracking this entity. */
    public void m_6452_(ServerPlayer player) {}

    /** startSeenByPlayer: a player begins tracking this entity. */
    public void m_6457_(ServerPlayer player) {}

    /** getAddEntityPacket (nothing is sent in the stand-in). */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    // ---- synched data ----

    /** defineSynchedData: called from the constructor. */
    protected void m_8097_() {}

    /** onSyncedDataUpdated: a synched value changed. */
    public void m_7350_(EntityDataAccessor<?> key) {}

    // ---- drops ----

    /** spawnAtLocation(stack). */
    public ItemEntity m_19983_(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }

    /** spawnAtLocation(item). */
    public ItemEntity m_19998_(ItemLike item) { return m_20000_(item, 0); }

    /** spawnAtLocation(item, yOffset). */
    public ItemEntity m_20000_(ItemLike item, int yOffset) { return spawnAtLocation(new ItemStack(item), yOffset); }

    /** Drops a stack here; while drops are captured (dying) it is collected instead of added. */
    private ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        standinAddDrop(item);
        return item;
    }

    /** Adds a dropped item to the level, or to the captured drops while dying (host). */
    protected void standinAddDrop(ItemEntity item) {
        if (capturedDrops != null) capturedDrops.add(item);
        else level.m_7967_(item);
    }

    /** Forge captureDrops: starts (non-null) or stops (null) collecting drops; returns the previous list. */
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> drops) {
        Collection<ItemEntity> old = capturedDrops;
        capturedDrops = drops;
        return old;
    }

    // ---- tick and move ----

    /** tick: one game tick. */
    public void m_8119_() { baseTick(); }

    /** baseTick: previous values, age, fire, portal cooldown, the void. */
    protected void baseTick() {
        f_19790_ = m_20185_(); f_19791_ = m_20186_(); f_19792_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (portalCooldown > 0) portalCooldown--;
        if (remainingFireTicks > 0 && m_20069_()) remainingFireTicks = 0;
        if (remainingFireTicks > 0) {
            if (m_5825_()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
        if (m_20186_() < level.m_141937_() - 64) onBelowWorld();
        if (!level.f_46443_ && !m_213877_()) standinInsideBlocks();
    }

    /** Host: tells each block the entity's box is inside (entityInside) when its chunks are loaded, as the game does. */
    private void standinInsideBlocks() {
        Level at = level;
        AABB b = bb.inflate(-1.0E-7, -1.0E-7, -1.0E-7);
        BlockPos min = BlockPos.m_274561_(b.f_82288_, b.f_82289_, b.f_82290_), max = BlockPos.m_274561_(b.f_82291_, b.f_82292_, b.f_82293_);
        if (!level.m_46749_(min) || !level.m_46749_(max)) return;
        for (BlockPos p : BlockPos.m_121940_(min, max)) {
            if (level != at || m_213877_()) return;
            BlockState s = level.m_8055_(p);
            if (!s.m_60795_()) s.m_60734_().m_7892_(s, level, p, this);
        }
    }

    /** Below the world: plain entities are discarded (living ones take void damage). */
    protected void onBelowWorld() { m_146870_(); }

    /** Moves by this offset: straight through with noPhysics, else stopped by solid blocks, stepping up one. */
    public void standinMove(Vec3 delta) {
        f_19862_ = false;
        if (f_19794_) {
            m_6034_(m_20185_() + delta.f_82479_, m_20186_() + delta.f_82480_, m_20189_() + delta.f_82481_);
            return;
        }
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        double ny = y + delta.f_82480_;
        boolean landed = false;
        if (delta.f_82480_ < 0) {
            for (int by = (int) Math.floor(y - 1e-6); by >= (int) Math.floor(ny); by--) {
                if (standinSolid(x, by, z)) { ny = by + 1; landed = true; break; }
            }
        } else if (delta.f_82480_ > 0) {
            double head = y + dimensions.height();
            for (int by = (int) Math.floor(head); by <= (int) Math.floor(ny + dimensions.height()); by++) {
                if (by >= head && standinSolid(x, by, z)) { ny = Math.min(ny, by - dimensions.height()); break; }
            }
        }
        if (ny < y) f_19789_ += (float) (y - ny);
        if (landed) {
            if (f_19789_ > 0) fellOnto();
            onGround = true;
            f_19789_ = 0;
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        } else {
            onGround = delta.f_82480_ == 0 && standinSolid(x, (int) Math.floor(y - 0.01), z);
        }
        y = ny;
        double nx = x + delta.f_82479_, nz = z + delta.f_82481_;
        if (delta.f_82479_ != 0 || delta.f_82481_ != 0) {
            if (standinFree(nx, y, nz)) { x = nx; z = nz; }
            else if (onGround && standinFree(nx, Math.floor(y) + 1, nz)) { x = nx; z = nz; y = Math.floor(y) + 1; }
            else {
                f_19862_ = true;
                if (standinFree(nx, y, z)) x = nx;
                else if (standinFree(x, y, nz)) z = nz;
            }
        }
        m_6034_(x, y, z);
    }

    /** Landed after a fall: fall damage through causeFallDamage. */
    private void fellOnto() {
        if (f_19789_ > 3.0F) m_142535_(f_19789_, 1.0F, m_269291_().fall());
    }

    /** The column at (x, z) is free of solid blocks from y over the entity's height (host). */
    protected boolean standinFree(double x, double y, double z) {
        for (int by = (int) Math.floor(y); by < y + dimensions.height(); by++) if (standinSolid(x, by, z)) return false;
        return true;
    }

    /** The block at (x, y, z) has a collision shape (host). */
    protected boolean standinSolid(double x, int y, double z) {
        BlockPos p = new BlockPos((int) Math.floor(x), y, (int) Math.floor(z));
        BlockState s = level.m_8055_(p);
        return !s.m_60795_() && !s.m_60742_(level, p, net.minecraft.world.phys.shapes.CollisionContext.of(this)).m_83281_();
    }

    // ---- save and load ----

    /** save: writes "id" and all data; false when the entity is removed. */
    public boolean m_20223_(CompoundTag tag) {
        if (m_213877_()) return false;
        ResourceLocation key = type.key();
        if (key == null) return false;
        tag.m_128359_("id", key.toString());
        saveWithoutId(tag);
        return true;
    }

    /** saveWithoutId: position, motion, rotation, flags, UUID, ForgeData and the subclass data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag();
        rot.add(new FloatTag(yRot));
        rot.add(new FloatTag(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128405_("PortalCooldown", portalCooldown);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (glowingTag) tag.m_128379_("Glowing", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    /** load: reads what save wrote. */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rot = tag.m_128437_("Rotation", 5);
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (rot.size() == 2) { m_146922_(rot.getFloat(0)); m_146926_(rot.getFloat(1)); }
        if (pos.size() == 3) m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), yRot, xRot);
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        portalCooldown = tag.m_128451_("PortalCooldown");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        customNameVisible = tag.m_128471_("CustomNameVisible");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        glowingTag = tag.m_128471_("Glowing");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    /** readAdditionalSaveData: the subclass's data. */
    protected void m_7378_(CompoundTag tag) {}

    /** addAdditionalSaveData: the subclass's data. */
    protected void m_7380_(CompoundTag tag) {}

    /** For debugging. */
    @Override public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + "/" + id + " at " + position + "]";
    }

    /** Why an entity left its level. */
    public enum RemovalReason {
        /** Died. */
        KILLED(true),
        /** Discarded by code. */
        DISCARDED(true),
        /** Chunk unloaded. */
        UNLOADED_TO_CHUNK(false),
        /** Left with a player. */
        UNLOADED_WITH_PLAYER(false),
        /** Moved to another dimension. */
        CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        /** shouldDestroy. */
        public boolean m_146965_() { return destroy; }
    }
}
