// Stand-in for Minecraft's BlockState: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * One state of a block: the block and a value for each of its properties. There is exactly one object per
 * combination (made by the block's {@link StateDefinition}), so states compare with ==. The level calls the block's
 * hooks (m_6807_, m_6810_, m_213897_, ...) directly on {@link #m_60734_}.
 */
public class BlockState {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final int id = NEXT_ID.getAndIncrement();
    private final Map<Property<?>, Map<Comparable<?>, BlockState>> neighbours = new HashMap<>();

    /** A state of {@code owner} with the given values (host constructor, used by the state definition). */
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    /** getBlock. */
    public Block m_60734_() { return owner; }

    /** A number unique to this state (host helper; Block.m_49956_). */
    public int id() { return id; }

    /** The property values, in order (host helper). */
    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    /** hasProperty. */
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    /** getValue: the value of a property the state has. */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return property.getValueClass().cast(v);
    }

    /** setValue: the state with one property changed. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (values.get(property).equals(value)) return this;
        BlockState s;
        synchronized (neighbours) {
            s = neighbours.computeIfAbsent(property, p -> new HashMap<>()).computeIfAbsent(value, v -> {
                Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
                m.put(property, v);
                return owner.m_49965_().with(m);
            });
        }
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        return s;
    }

    /** The state with a property set from its serialized name; unchanged when unknown (host helper, for NBT). */
    public BlockState setValueString(String name, String value) {
        Property<?> p = owner.m_49965_().m_61081_(name);
        return p == null ? this : withParsed(p, value);
    }

    private <T extends Comparable<T>> BlockState withParsed(Property<T> p, String value) {
        return p.m_6215_(value).map(v -> m_61124_(p, v)).orElse(this);
    }

    /** is(block). */
    public boolean m_60713_(Block block) { return owner == block; }

    /** is(tag): whether the block is in a block tag. */
    public boolean m_204336_(TagKey<Block> tag) { return BuiltInRegistries.f_256975_.isInTag(tag, owner); }

    /** isAir. */
    public boolean m_60795_() { return owner.properties().isAir; }

    /** canBeReplaced: whether placing a block here may replace it. */
    public boolean m_247087_() { return owner.properties().replaceable; }

    /** isSolid: a colliding, non-replaceable, non-fluid block whose shape covers most of its cube. */
    public boolean m_280555_() {
        BlockBehaviour.Properties p = owner.properties();
        if (p.isAir || p.forceSolidOff || p.replaceable || !p.hasCollision || !p.fluid.defaultFluidState().m_76178_()) return false;
        AABB b = owner.m_5940_(this, EmptyGetter.INSTANCE, BlockPos.ZERO, CollisionContext.empty()).bounds();
        return b != null && (b.f_82292_ - b.f_82289_ >= 1.0 || (b.f_82291_ - b.f_82288_) * (b.f_82293_ - b.f_82290_) >= 0.7291);
    }

    /** canSurvive. */
    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }

    /** mirror. */
    public BlockState m_60715_(Mirror mirror) { return owner.m_6943_(this, mirror); }

    /** rotate. */
    public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(this, rotation); }

    /** isValidSpawn: the block's own spawn test, else a mob may spawn on a sturdy top face. */
    public boolean m_60643_(BlockGetter level, BlockPos pos, net.minecraft.world.entity.EntityType<?> type) {
        BlockBehaviour.StateArgumentPredicate<net.minecraft.world.entity.EntityType<?>> own = owner.properties().isValidSpawn;
        return own != null ? own.m_61030_(this, level, pos, type) : m_60783_(level, pos, Direction.UP);
    }

    /** isFaceSturdy: true when the collision shape (no entity) covers the whole face of the cube. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        AABB b = getCollisionShape(level, pos, CollisionContext.empty()).bounds();
        if (b == null) return false;
        boolean x = b.f_82288_ <= 0 && b.f_82291_ >= 1, y = b.f_82289_ <= 0 && b.f_82292_ >= 1, z = b.f_82290_ <= 0 && b.f_82293_ >= 1;
        return switch (face) {
            case DOWN -> b.f_82289_ <= 0 && x && z;
            case UP -> b.f_82292_ >= 1 && x && z;
            case NORTH -> b.f_82290_ <= 0 && x && y;
            case SOUTH -> b.f_82293_ >= 1 && x && y;
            case WEST -> b.f_82288_ <= 0 && y && z;
            case EAST -> b.f_82291_ >= 1 && y && z;
        };
    }

    /** getLightEmission. */
    public int m_60791_() { return owner.properties().lightEmission.applyAsInt(this); }

    /** getDestroySpeed: the block's hardness (-1 = unbreakable). */
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime; }

    /** getCollisionShape with no entity. */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }

    /** getCollisionShape as the given context (an entity, or none) sees it. */
    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) { return getCollisionShape(level, pos, context); }

    /** getFluidState. */
    public FluidState m_60819_() { return owner.properties().fluid.defaultFluidState(); }

    /** getSoundType. */
    public SoundType m_60827_() { return owner.properties().soundType; }

    /** isViewBlocking: the block's predicate, else an occluding block whose collision is the full cube. */
    public boolean m_60831_(BlockGetter level, BlockPos pos) {
        BlockBehaviour.StatePredicate p = owner.properties().isViewBlocking;
        if (p != null) return p.m_61035_(this, level, pos);
        AABB b = getCollisionShape(level, pos, CollisionContext.empty()).bounds();
        return owner.properties().canOcclude && b != null && b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0
                && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1;
    }

    /** requiresCorrectToolForDrops. */
    public boolean m_60834_() { return owner.properties().requiresCorrectToolForDrops; }

    private VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.m_5939_(this, level, pos, context);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(BuiltInRegistries.f_256975_.m_7981_(owner)));
        if (!values.isEmpty()) {
            sb.append('[');
            values.forEach((p, v) -> sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(p.getName()).append('=')
                    .append(valueName(p, v)));
            sb.append(']');
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> p, Comparable<?> v) { return p.getName((T) v); }

    /** An empty world for shape queries made outside any level. */
    private enum EmptyGetter implements BlockGetter {
        INSTANCE;

        @Override public BlockState m_8055_(BlockPos pos) { return net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(); }

        @Override public net.minecraft.world.level.block.entity.BlockEntity m_7702_(BlockPos pos) { return null; }
    }
}
