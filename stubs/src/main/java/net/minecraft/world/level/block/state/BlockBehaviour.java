// Stand-in for Minecraft's BlockBehaviour (with Forge's block extensions): only what The Village Fights Back calls.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.storage.loot.ChestLoot;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The behaviour every block shares: its properties and the hooks a block kind overrides. The level calls the hooks
 * through {@link BlockState}'s host delegations; each default does the game's plain thing.
 */
public abstract class BlockBehaviour {
    /** The properties this block was made with. */
    protected final Properties properties;

    /** A block behaviour with the given properties. */
    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** The properties this block was made with (host helper). */
    public Properties properties() { return properties; }

    /** asItem: the item of this block (air when it has none). */
    public abstract Item m_5456_();

    /** onPlace: the block was just set at pos (replacing oldState). */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}

    /** onRemove: the block at pos is being replaced by newState (the level drops the block entity itself). */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {}

    /** tick: a scheduled tick. */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** randomTick: a random tick (only for randomly ticking blocks). */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** isRandomlyTicking: whether the level gives this state random ticks. */
    public boolean m_6724_(BlockState state) { return properties.randomTicks; }

    /** use: a player right-clicks the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** attack: a player left-clicks the block. */
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {}

    /** entityInside: an entity's box overlaps the block. */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    /** neighborChanged: a neighbouring block changed. */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean moving) {}

    /** updateShape: the state this block takes after its neighbour in {@code dir} became {@code neighbor}. */
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos,
                              BlockPos neighborPos) {
        return state;
    }

    /** canSurvive: whether the block can stay at pos. */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** getDrops: its loot table {@code blocks/<id>} rolled with its conditions; nothing without a loot table, but the
     *  game's own blocks, whose tables the stand-in does not ship, drop themselves if they survive the explosion. */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        if (properties.noLootTable) return List.of();
        params.withParameter(LootContextParams.BLOCK_STATE, state);
        ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_((Block) this);
        if (id != null && ClasspathResources.find("data", new ResourceLocation(id.m_135827_(),
                "loot_tables/blocks/" + id.m_135815_() + ".json")).isPresent()) {
            return ChestLoot.roll(params.build(), new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()),
                    params.getLevel().m_213780_());
        }
        ItemStack stack = new ItemStack(m_5456_());
        if (id == null || !id.m_135827_().equals("minecraft") || stack.m_41619_()) return List.of();
        return ChestLoot.survivesExplosion(params.build(), params.getLevel().m_213780_()) ? List.of(stack) : List.of();
    }

    /** getShape: the outline (a full cube by default). */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getCollisionShape: the outline when the block has collision, else empty. */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /** getRenderShape (inert). */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** rotate: the state turned by a rotation. */
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    /** mirror: the state mirrored. */
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    /** propagatesSkylightDown (lighting is inert): true for blocks that do not occlude. */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !properties.canOcclude || !properties.hasCollision;
    }

    /** getLightBlock (lighting is inert): 0 for see-through blocks, else 15. */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return m_7420_(state, level, pos) ? 0 : 15;
    }

    /** defaultDestroyTime: the hardness given by the properties. */
    public float m_155943_() { return properties.destroyTime; }

    /** getExplosionResistance. */
    public float m_7325_() { return properties.explosionResistance; }

    /** Forge: the path kind mobs see here; null means "work it out as usual". */
    @Nullable
    public BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        return null;
    }

    /** Forge: whether an explosion drops this block. */
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return true;
    }

    /** Forge: whether fire can burn it. */
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return getFlammability(state, level, pos, direction) > 0;
    }

    /** Forge: how fast it burns away (0 = never). */
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    /** Forge: how fast fire spreads from it. */
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    /** Forge: how a piston treats it. */
    public PushReaction getPistonPushReaction(BlockState state) { return properties.pushReaction; }

    /** A block-state test on a position. */
    @FunctionalInterface
    public interface StatePredicate {
        /** test. */
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }

    /** A block-state test on a position with an extra argument. */
    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        /** test. */
        boolean m_61030_(BlockState state, BlockGetter level, BlockPos pos, A arg);
    }

    /** The settings a block is made with. */
    public static class Properties {
        /** Hardness (-1 = unbreakable). */
        public float destroyTime;
        /** Resistance to explosions. */
        public float explosionResistance;
        /** Whether entities collide with it. */
        public boolean hasCollision = true;
        /** Whether it hides its neighbours' faces. */
        public boolean canOcclude = true;
        /** Whether it gets random ticks. */
        public boolean randomTicks;
        /** Whether it drops nothing. */
        public boolean noLootTable;
        /** Whether it needs the right tool to drop. */
        public boolean requiresCorrectToolForDrops;
        /** Whether it is air. */
        public boolean isAir;
        /** Whether placing a block may replace it. */
        public boolean replaceable;
        /** Whether it never counts as solid. */
        public boolean forceSolidOff;
        /** The fluid it holds. */
        public Fluid fluid = Fluid.EMPTY;
        /** Light emitted per state. */
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        /** Map colour (inert). */
        public MapColor mapColor;
        /** Sounds. */
        public SoundType soundType = SoundType.f_56742_;
        /** Piston reaction. */
        public PushReaction pushReaction = PushReaction.NORMAL;
        /** Mobs may spawn on it; null means "on solid full blocks". */
        public StateArgumentPredicate<EntityType<?>> isValidSpawn;
        /** Conducts redstone; null means "solid full blocks". */
        public StatePredicate isRedstoneConductor;
        /** Suffocates entities inside; null means "solid full blocks". */
        public StatePredicate isSuffocating;
        /** Blocks the view; null means "solid full blocks". */
        public StatePredicate isViewBlocking;
        /** Drawn at full brightness (inert). */
        public StatePredicate emissiveRendering = (s, l, p) -> false;

        /** Fresh default properties (host helper; the mod uses {@link #m_284310_}). */
        public Properties() {}

        /** of: fresh default properties. */
        public static Properties m_284310_() { return new Properties(); }

        /** copy: the properties of another block (all but its loot table). */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties p = block.properties.copy();
            p.noLootTable = false;
            return p;
        }

        /** A field-by-field copy (host helper). */
        public Properties copy() {
            Properties p = new Properties();
            p.destroyTime = destroyTime; p.explosionResistance = explosionResistance; p.hasCollision = hasCollision;
            p.canOcclude = canOcclude; p.randomTicks = randomTicks; p.noLootTable = noLootTable;
            p.requiresCorrectToolForDrops = requiresCorrectToolForDrops; p.isAir = isAir; p.replaceable = replaceable;
            p.forceSolidOff = forceSolidOff; p.fluid = fluid; p.lightEmission = lightEmission; p.mapColor = mapColor;
            p.soundType = soundType; p.pushReaction = pushReaction; p.isValidSpawn = isValidSpawn;
            p.isRedstoneConductor = isRedstoneConductor; p.isSuffocating = isSuffocating;
            p.isViewBlocking = isViewBlocking; p.emissiveRendering = emissiveRendering;
            return p;
        }

        /** mapColor. */
        public Properties m_284180_(MapColor color) { mapColor = color; return this; }

        /** strength(destroyTime, explosionResistance). */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** strength(both). */
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        /** sound. */
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }

        /** lightLevel. */
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }

        /** noOcclusion. */
        public Properties m_60955_() { canOcclude = false; return this; }

        /** requiresCorrectToolForDrops. */
        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; }

        /** noCollission. */
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }

        /** randomTicks. */
        public Properties m_60977_() { randomTicks = true; return this; }

        /** noLootTable. */
        public Properties m_222994_() { noLootTable = true; return this; }

        /** pushReaction. */
        public Properties m_278166_(PushReaction reaction) { pushReaction = reaction; return this; }

        /** emissiveRendering (inert). */
        public Properties m_60991_(StatePredicate predicate) { emissiveRendering = predicate; return this; }

        /** isValidSpawn. */
        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> predicate) { isValidSpawn = predicate; return this; }

        /** isRedstoneConductor. */
        public Properties m_60924_(StatePredicate predicate) { isRedstoneConductor = predicate; return this; }

        /** isSuffocating. */
        public Properties m_60960_(StatePredicate predicate) { isSuffocating = predicate; return this; }

        /** isViewBlocking. */
        public Properties m_60971_(StatePredicate predicate) { isViewBlocking = predicate; return this; }

        /** Marks the block as air: no collision, replaceable, no drops (host helper). */
        public Properties air() {
            isAir = true; replaceable = true; noLootTable = true;
            return m_60910_();
        }

        /** Marks the block as replaceable by placement (host helper). */
        public Properties replaceable() { replaceable = true; return this; }

        /** Marks the block as never solid (host helper). */
        public Properties forceSolidOff() { forceSolidOff = true; return this; }

        /** Marks the block as holding a fluid: no collision, replaceable, no drops (host helper). */
        public Properties liquid(Fluid fluid) {
            this.fluid = fluid; replaceable = true; noLootTable = true;
            return m_60910_();
        }
    }
}
