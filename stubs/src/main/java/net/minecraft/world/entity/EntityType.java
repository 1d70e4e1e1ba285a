// Stand-in for Minecraft's EntityType: only what The Village Fights Back calls, plus the vanilla types it names.
package net.minecraft.world.entity;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: how to make one, its category, size and tracking range. */
public class EntityType<T extends Entity> {
    /** GUARDIAN. */
    public static final EntityType<Guardian> f_20455_ = vanilla("guardian", Guardian::new, MobCategory.MONSTER, 0.85F, 0.85F, 8, false);
    /** HORSE. */
    public static final EntityType<Horse> f_20457_ = vanilla("horse", Horse::new, MobCategory.CREATURE, 1.3964844F, 1.6F, 10, false);
    /** IRON_GOLEM. */
    public static final EntityType<IronGolem> f_20460_ = vanilla("iron_golem", IronGolem::new, MobCategory.MISC, 1.4F, 2.7F, 10, false);
    /** VILLAGER. */
    public static final EntityType<Villager> f_20492_ = vanilla("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F, 10, false);
    /** WITHER. */
    public static final EntityType<WitherBoss> f_20496_ = vanilla("wither", WitherBoss::new, MobCategory.MONSTER, 0.9F, 3.5F, 10, true);
    /** WOLF. */
    public static final EntityType<Wolf> f_20499_ = vanilla("wolf", Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F, 10, false);
    /** ZOMBIE. */
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F, 8, false);
    /** PHANTOM. */
    public static final EntityType<Phantom> f_20509_ = vanilla("phantom", Phantom::new, MobCategory.MONSTER, 0.9F, 0.5F, 8, false);
    /** PIG. */
    public static final EntityType<Pig> f_20510_ = vanilla("pig", Pig::new, MobCategory.CREATURE, 0.9F, 0.9F, 10, false);
    /** SALMON. */
    public static final EntityType<Salmon> f_20519_ = vanilla("salmon", Salmon::new, MobCategory.WATER_AMBIENT, 0.7F, 0.4F, 4, false);
    /** SHEEP. */
    public static final EntityType<Sheep> f_20520_ = vanilla("sheep", Sheep::new, MobCategory.CREATURE, 0.9F, 1.3F, 10, false);
    /** SKELETON. */
    public static final EntityType<Skeleton> f_20524_ = vanilla("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F, 8, false);
    /** ARMOR_STAND. */
    public static final EntityType<ArmorStand> f_20529_ = vanilla("armor_stand", ArmorStand::new, MobCategory.MISC, 0.5F, 1.975F, 10, false);
    /** PLAYER: players are made by the server, not by the type. */
    public static final EntityType<Player> f_20532_ = vanilla("player", (t, l) -> null, MobCategory.MISC, 0.6F, 1.8F, 32, false);
    /** BAT. */
    public static final EntityType<Bat> f_20549_ = vanilla("bat", Bat::new, MobCategory.AMBIENT, 0.5F, 0.9F, 5, false);
    /** CAT. */
    public static final EntityType<Cat> f_20553_ = vanilla("cat", Cat::new, MobCategory.CREATURE, 0.6F, 0.7F, 8, false);
    /** CHICKEN. */
    public static final EntityType<Chicken> f_20555_ = vanilla("chicken", Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F, 10, false);
    /** COW. */
    public static final EntityType<Cow> f_20557_ = vanilla("cow", Cow::new, MobCategory.CREATURE, 0.9F, 1.4F, 10, false);
    /** CREEPER. */
    public static final EntityType<Creeper> f_20558_ = vanilla("creeper", Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F, 8, false);
    /** ELDER_GUARDIAN. */
    public static final EntityType<ElderGuardian> f_20563_ = vanilla("elder_guardian", ElderGuardian::new, MobCategory.MONSTER, 1.9975F, 1.9975F, 10, false);
    /** ENDERMAN. */
    public static final EntityType<EnderMan> f_20566_ = vanilla("enderman", EnderMan::new, MobCategory.MONSTER, 0.6F, 2.9F, 8, false);
    /** ENDERMITE. */
    public static final EntityType<Endermite> f_20567_ = vanilla("endermite", Endermite::new, MobCategory.MONSTER, 0.4F, 0.3F, 8, false);
    /** ITEM (for item entities). */
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F, 6, false);
    /** ARROW (for arrows). */
    public static final EntityType<Arrow> f_20548_ = vanilla("arrow", Arrow::new, MobCategory.MISC, 0.5F, 0.5F, 4, false);
    /** TNT (for primed TNT). */
    public static final EntityType<PrimedTnt> f_20515_ = vanilla("tnt", PrimedTnt::new, MobCategory.MISC, 0.98F, 0.98F, 10, true);
    /** FALLING_BLOCK (for falling blocks). */
    public static final EntityType<FallingBlockEntity> f_20450_ = vanilla("falling_block", FallingBlockEntity::new, MobCategory.MISC, 0.98F, 0.98F, 10, false);
    /** PILLAGER (for raids). */
    public static final EntityType<Pillager> f_20513_ = vanilla("pillager", Pillager::new, MobCategory.MONSTER, 0.6F, 1.95F, 8, false);
    /** VINDICATOR (for raids). */
    public static final EntityType<Vindicator> f_20493_ = vanilla("vindicator", Vindicator::new, MobCategory.MONSTER, 0.6F, 1.95F, 8, false);
    /** EVOKER (for raids). */
    public static final EntityType<Evoker> f_20568_ = vanilla("evoker", Evoker::new, MobCategory.MONSTER, 0.6F, 1.95F, 8, false);
    /** WITCH (for raids). */
    public static final EntityType<Witch> f_20495_ = vanilla("witch", Witch::new, MobCategory.MONSTER, 0.6F, 1.95F, 8, false);
    /** RAVAGER (for raids). */
    public static final EntityType<Ravager> f_20518_ = vanilla("ravager", Ravager::new, MobCategory.MONSTER, 1.95F, 2.2F, 10, false);
    /** VEX (for evokers' summons). */
    public static final EntityType<Vex> f_20491_ = vanilla("vex", Vex::new, MobCategory.MONSTER, 0.4F, 0.8F, 8, true);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int trackingRange;
    private final int updateInterval;
    private final String builderId;

    /** A type (host: made by the Builder and the vanilla table). */
    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune,
                      int trackingRange, int updateInterval, String builderId) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
        this.builderId = builderId;
    }

    private static <T extends Entity> EntityType<T> vanilla(String path, EntityFactory<T> factory, MobCategory category,
                                                            float width, float height, int range, boolean fireImmune) {
        // Every vanilla type here gets an update interval of 3 ticks, whatever its kind; the game
        // sets it per type, for example 20 for items, arrows and falling blocks, 10 for primed TNT
        // and 2 for players.
        EntityType<T> type = new EntityType<>(factory, category, new EntityDimensions(width, height, false), fireImmune, range, 3, path);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("minecraft", path), type);
        return type;
    }

    /** create: a new entity of this type in the level (null when the type cannot be made). */
    public T m_20615_(Level level) { return factory.create(this, level); }

    /** spawn: made at the block's bottom centre, finalizeSpawn through MobSpawnEvent.FinalizeSpawn, added to the level. */
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        float yaw = level.f_46441_.m_188501_() * 360.0F - 180.0F;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, 0.0F);
        if (entity instanceof Mob mob) {
            mob.f_20885_ = yaw;
            mob.f_20883_ = yaw;
            if (mob.standinFinalizeSpawn(level, reason)) return null;
        }
        // Only the entity itself is added to the level in this stub; the game's spawn adds it
        // together with any passengers it carries.
        level.m_7967_(entity);
        return entity;
    }

    /** loadEntityRecursive: an entity made from its saved tag ("id" names the type), passed through fn. */
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> fn) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (type == null) return null;
        Entity entity = type.m_20615_(level);
        if (entity == null) return null;
        entity.m_20258_(tag);
        // Only the entity in this tag is loaded in this stub; the game's loadEntityRecursive also
        // loads each entry of the tag's Passengers list and sets it riding the loaded entity.
        return fn.apply(entity);
    }

    /** The registry id, or null before registration (host). */
    public ResourceLocation key() { return ForgeRegistries.ENTITY_TYPES.getKey(this); }

    /** The translatable name, entity.namespace.path (host). */
    public Component getDescription() {
        ResourceLocation k = key();
        return Component.m_237115_(k == null ? "entity." + builderId : "entity." + k.m_135827_() + "." + k.m_135815_());
    }

    /** The spawn category (host). */
    public MobCategory category() { return category; }

    /** The box size (host). */
    public EntityDimensions dimensions() { return dimensions; }

    /** Whether fire does not hurt it (host). */
    public boolean fireImmune() { return fireImmune; }

    /** For debugging. */
    @Override public String toString() { ResourceLocation k = key(); return "EntityType[" + (k == null ? builderId : k) + "]"; }

    /** Makes an entity of a type (usually a constructor reference). */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** A new entity of the type in the level. */
        T create(EntityType<T> type, Level level);
    }

    /** Collects an entity type's settings. */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F, false);
        private boolean fireImmune;
        private int trackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of. */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized. */
        public Builder<T> m_20699_(float width, float height) {
            dimensions = new EntityDimensions(width, height, false);
            return this;
        }

        /** clientTrackingRange (chunks). */
        public Builder<T> m_20702_(int range) {
            trackingRange = range;
            return this;
        }

        /** updateInterval. */
        public Builder<T> m_20717_(int interval) {
            updateInterval = interval;
            return this;
        }

        /** fireImmune. */
        public Builder<T> m_20719_() {
            fireImmune = true;
            return this;
        }

        /** Forge setShouldReceiveVelocityUpdates (nothing is sent in the stand-in). */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { return this; }

        /** build. */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, fireImmune, trackingRange, updateInterval, id);
        }
    }
}
