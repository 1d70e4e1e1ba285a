/*
 * Declares every entity type the mod adds, each as a builder chain held by one deferred register,
 * and gives most of them a default attribute set. The suppliers only run when Forge fires the
 * entity-type registry event, which needs register to have attached ENTITIES to the mod event bus
 * first; until then calling get on any field fails. The class annotation puts the static
 * onAttributes handler on that same mod bus. onAttributes then pairs each type except the six that
 * call m_20717_ with an attribute set, some built by the entity's own class and some taken
 * straight from a vanilla mob.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers all the custom entities and their attribute sets.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntities {
    /**
     * Everything here is static, so no instance is needed; the private constructor stops one from
     * being made.
     */
    private ModEntities() {}

    /**
     * Collects every supplier below under the same mod id the class annotation names. Names passed
     * to ENTITIES.register must be unique, since a repeated name makes it throw while this class's
     * static fields are being initialised.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thevillagefightsback");

    /**
     * Builds instances with WallDefenderEntity::new, as WALL_DEFENDER_STAGE4 does with an
     * identical chain, so one class serves two types and code that must tell them apart has to
     * compare the type, not the class. Each entry here passes the same string to ENTITIES.register
     * and to m_20712_.
     */
    public static final RegistryObject<EntityType<WallDefenderEntity>> WALL_DEFENDER =
            ENTITIES.register("wall_defender",
                    () -> EntityType.Builder.<WallDefenderEntity>m_20704_(WallDefenderEntity::new, MobCategory.MISC)
                            .m_20699_(0.8F, 0.8F)
                            .m_20702_(10)
                            .m_20712_("wall_defender"));

    /**
     * Differs from WALL_DEFENDER only in its name, and onAttributes gives it the same
     * createAttributes source. The two stages can therefore differ only where code checks which of
     * the two types an instance was created with.
     */
    public static final RegistryObject<EntityType<WallDefenderEntity>> WALL_DEFENDER_STAGE4 =
            ENTITIES.register("wall_defender_stage4",
                    () -> EntityType.Builder.<WallDefenderEntity>m_20704_(WallDefenderEntity::new, MobCategory.MISC)
                            .m_20699_(0.8F, 0.8F)
                            .m_20702_(10)
                            .m_20712_("wall_defender_stage4"));

    /**
     * Filed under MobCategory.MISC although its numbers match a villager. Its stats come from
     * Villager's own method in onAttributes, so nothing on EmeraldgerEntity feeds them from this
     * file.
     */
    public static final RegistryObject<EntityType<EmeraldgerEntity>> EMERALDGER =
            ENTITIES.register("emeraldger",
                    () -> EntityType.Builder.<EmeraldgerEntity>m_20704_(EmeraldgerEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.95F) // matches Villager
                            .m_20702_(10)
                            .m_20712_("emeraldger"));

    /**
     * Warden-sized and in MONSTER, and one of eight entries that call m_20719_. Its attributes are
     * read from Warden directly, not through BrainNodeWardenEntity.
     */
    public static final RegistryObject<EntityType<BrainNodeWardenEntity>> BRAIN_NODE_WARDEN =
            ENTITIES.register("brain_node_warden",
                    () -> EntityType.Builder.<BrainNodeWardenEntity>m_20704_(BrainNodeWardenEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(0.9F, 2.9F) // matches Warden
                            .m_20702_(16)
                            .m_20719_()
                            .m_20712_("brain_node_warden"));

    /**
     * The pair 1.35 and 4.35 is the Warden pair 0.9 and 2.9 times 1.5, so if the Warden numbers
     * above change, this one has to be recomputed by hand. Its attributes come from m_219463_
     * reached through UnleashedBrainNodeEntity, the method Warden is asked for in onAttributes.
     */
    public static final RegistryObject<EntityType<UnleashedBrainNodeEntity>> UNLEASHED_BRAIN_NODE =
            ENTITIES.register("unleashed_brain_node",
                    () -> EntityType.Builder.<UnleashedBrainNodeEntity>m_20704_(UnleashedBrainNodeEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(1.35F, 4.35F) // Warden scaled 1.5x
                            .m_20702_(20)
                            .m_20719_()
                            .m_20712_("unleashed_brain_node"));

    /**
     * A villager-sized MONSTER whose attributes come from m_34328_ reached through
     * VindictiveGuardEntity, the same method EmeraldZombie is asked for later. Unlike
     * GENERAL_DARIUS below, it does not call m_20719_.
     */
    public static final RegistryObject<EntityType<VindictiveGuardEntity>> VINDICTIVE_GUARD =
            ENTITIES.register("vindictive_guard",
                    () -> EntityType.Builder.<VindictiveGuardEntity>m_20704_(VindictiveGuardEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(12)
                            .m_20712_("vindictive_guard"));

    /**
     * Shares the 0.6 by 1.95 pair with EMERALDGER and VINDICTIVE_GUARD but passes 16 to m_20702_
     * instead of 10 or 12. Its attributes come from its own createAttributes.
     */
    public static final RegistryObject<EntityType<GeneralDariusEntity>> GENERAL_DARIUS =
            ENTITIES.register("general_darius",
                    () -> EntityType.Builder.<GeneralDariusEntity>m_20704_(GeneralDariusEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)   // matches Villager
                            .m_20702_(16)
                            .m_20719_()
                            .m_20712_("general_darius"));

    /**
     * The three gigachad golem types and both defender golems use the 1.4 by 2.7 pair that the
     * emerald iron golem entry tags as vanilla Iron Golem size. This one is MISC and takes
     * IronGolem's attribute set unchanged.
     */
    public static final RegistryObject<EntityType<GigachadGolemEntity>> GIGACHAD_GOLEM =
            ENTITIES.register("gigachad_golem",
                    () -> EntityType.Builder.<GigachadGolemEntity>m_20704_(GigachadGolemEntity::new,
                                    MobCategory.MISC)
                            .m_20699_(1.4F, 2.7F)
                            .m_20702_(12)
                            .m_20712_("gigachad_golem"));

    /**
     * Its attributes come through DefenderGolemEntity.m_28883_, which EMERALD_DEFENDER_GOLEM also
     * uses, so changing that method changes both types at once.
     */
    public static final RegistryObject<EntityType<DefenderGolemEntity>> DEFENDER_GOLEM =
            ENTITIES.register("defender_golem",
                    () -> EntityType.Builder.<DefenderGolemEntity>m_20704_(DefenderGolemEntity::new,
                                    MobCategory.MISC)
                            .m_20699_(1.4F, 2.7F)
                            .m_20702_(12)
                            .m_20712_("defender_golem"));

    /**
     * Same numbers and attribute source as GIGACHAD_GOLEM, but placed in MONSTER and with m_20719_
     * added, so in this file those two things are all that separate them.
     */
    public static final RegistryObject<EntityType<VindictiveGigachadEntity>> VINDICTIVE_GIGACHAD =
            ENTITIES.register("vindictive_gigachad",
                    () -> EntityType.Builder.<VindictiveGigachadEntity>m_20704_(VindictiveGigachadEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(1.4F, 2.7F)
                            .m_20702_(12)
                            .m_20719_()
                            .m_20712_("vindictive_gigachad"));

    /**
     * First of six entries that call m_20717_, which are also the only types with no entry in
     * onAttributes. setShouldReceiveVelocityUpdates(true) is requested only by ROCKET, WIND_CHARGE
     * and BULLET, not by the potion, grenade or arrow entries.
     */
    public static final RegistryObject<EntityType<RocketEntity>> ROCKET =
            ENTITIES.register("rocket",
                    () -> EntityType.Builder.<RocketEntity>m_20704_(RocketEntity::new, MobCategory.MISC)
                            .m_20699_(0.4F, 0.4F)
                            .m_20702_(8)
                            .m_20717_(10)
                            .setShouldReceiveVelocityUpdates(true)
                            .m_20712_("rocket"));

    /**
     * Passes 4 to m_20702_, the lowest value any entry passes there, shared only with the potion,
     * grenade and arrow entries.
     */
    public static final RegistryObject<EntityType<WindChargeEntity>> WIND_CHARGE =
            ENTITIES.register("wind_charge",
                    () -> EntityType.Builder.<WindChargeEntity>m_20704_(WindChargeEntity::new, MobCategory.MISC)
                            .m_20699_(0.3125F, 0.3125F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .setShouldReceiveVelocityUpdates(true)
                            .m_20712_("wind_charge"));

    /**
     * Passes 1 to m_20717_ where every other caller passes 10 or 20. Among the six m_20717_
     * entries it is the only one that also calls m_20719_.
     */
    public static final RegistryObject<EntityType<BulletEntity>> BULLET =
            ENTITIES.register("bullet",
                    () -> EntityType.Builder.<BulletEntity>m_20704_(BulletEntity::new, MobCategory.MISC)
                            .m_20699_(0.1F, 0.1F)
                            .m_20702_(6)
                            .m_20717_(1)
                            .setShouldReceiveVelocityUpdates(true)
                            .m_20719_()
                            .m_20712_("bullet"));

    /**
     * Unlike ROCKET, WIND_CHARGE and BULLET, neither this entry nor FIRE_GRENADE calls
     * setShouldReceiveVelocityUpdates, so both keep the builder's default for that setting.
     */
    public static final RegistryObject<EntityType<VolatileLimboPotionEntity>> VOLATILE_LIMBO_POTION =
            ENTITIES.register("volatile_limbo_potion",
                    () -> EntityType.Builder.<VolatileLimboPotionEntity>m_20704_(VolatileLimboPotionEntity::new,
                                    MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("volatile_limbo_potion"));

    public static final RegistryObject<EntityType<FireGrenadeEntity>> FIRE_GRENADE =
            ENTITIES.register("fire_grenade",
                    () -> EntityType.Builder.<FireGrenadeEntity>m_20704_(FireGrenadeEntity::new,
                                    MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("fire_grenade"));

    /**
     * 2.7 by 1.5 is EMERALD_PHANTOM's vanilla Phantom pair, 0.9 by 0.5, times three. Like
     * LIMBO_VEX it calls m_20719_; the other Limbo twins below do not.
     */
    public static final RegistryObject<EntityType<LimboPhantomEntity>> LIMBO_PHANTOM =
            ENTITIES.register("limbo_phantom",
                    () -> EntityType.Builder.<LimboPhantomEntity>m_20704_(LimboPhantomEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(2.7F, 1.5F)   // Phantom scaled 3x
                            .m_20702_(16)
                            .m_20719_()
                            .m_20712_("limbo_phantom"));

    // ---- Limbo evil-twin mobs ----
    public static final RegistryObject<EntityType<LimboPillagerEntity>> LIMBO_PILLAGER =
            ENTITIES.register("limbo_pillager",
                    () -> EntityType.Builder.<LimboPillagerEntity>m_20704_(LimboPillagerEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(1.2F, 3.9F)   // Pillager scaled 2x
                            .m_20702_(16)
                            .m_20712_("limbo_pillager"));

    /**
     * The pillager, vindicator, evoker and witch twins all use 1.2 by 3.9, twice the 0.6 by 1.95
     * villager pair above. Each twin keeps its own copy, so resizing one leaves the others
     * unchanged.
     */
    public static final RegistryObject<EntityType<LimboVindicatorEntity>> LIMBO_VINDICATOR =
            ENTITIES.register("limbo_vindicator",
                    () -> EntityType.Builder.<LimboVindicatorEntity>m_20704_(LimboVindicatorEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(1.2F, 3.9F)   // Vindicator scaled 2x
                            .m_20702_(16)
                            .m_20712_("limbo_vindicator"));

    public static final RegistryObject<EntityType<LimboEvokerEntity>> LIMBO_EVOKER =
            ENTITIES.register("limbo_evoker",
                    () -> EntityType.Builder.<LimboEvokerEntity>m_20704_(LimboEvokerEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(1.2F, 3.9F)   // Evoker scaled 2x
                            .m_20702_(16)
                            .m_20712_("limbo_evoker"));

    /**
     * 3.9 and 4.4 halve to 1.95 and 2.2. This entry passes 20 to m_20702_, which
     * UNLEASHED_BRAIN_NODE also passes and no entry exceeds.
     */
    public static final RegistryObject<EntityType<LimboRavagerEntity>> LIMBO_RAVAGER =
            ENTITIES.register("limbo_ravager",
                    () -> EntityType.Builder.<LimboRavagerEntity>m_20704_(LimboRavagerEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(3.9F, 4.4F)   // 2x Ravager
                            .m_20702_(20)
                            .m_20712_("limbo_ravager"));

    public static final RegistryObject<EntityType<LimboVexEntity>> LIMBO_VEX =
            ENTITIES.register("limbo_vex",
                    () -> EntityType.Builder.<LimboVexEntity>m_20704_(LimboVexEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.6F)   // Vex scaled 2x (0.4x0.8 → 0.8x1.6)
                            .m_20702_(8)
                            .m_20719_()
                            .m_20712_("limbo_vex"));

    public static final RegistryObject<EntityType<LimboWitchEntity>> LIMBO_WITCH =
            ENTITIES.register("limbo_witch",
                    () -> EntityType.Builder.<LimboWitchEntity>m_20704_(LimboWitchEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(1.2F, 3.9F)   // Witch scaled 2x
                            .m_20702_(16)
                            .m_20712_("limbo_witch"));

    /**
     * Passes 20 to m_20717_, twice the 10 used by the other callers except BULLET, and twenty
     * times BULLET's 1.
     */
    public static final RegistryObject<EntityType<EmeraldVirusArrowEntity>> EMERALD_VIRUS_ARROW =
            ENTITIES.register("emerald_virus_arrow",
                    () -> EntityType.Builder.<EmeraldVirusArrowEntity>m_20704_(EmeraldVirusArrowEntity::new,
                                    MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(4)
                            .m_20717_(20)
                            .m_20712_("emerald_virus_arrow"));

    /**
     * First of the CREATURE entries; its attributes come from m_29873_ reached through
     * RichSheepEntity.
     */
    public static final RegistryObject<EntityType<RichSheepEntity>> RICH_SHEEP =
            ENTITIES.register("rich_sheep",
                    () -> EntityType.Builder.<RichSheepEntity>m_20704_(RichSheepEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.9F, 1.3F)
                            .m_20702_(10)
                            .m_20712_("rich_sheep"));

    public static final RegistryObject<EntityType<EmeraldCow>> EMERALD_COW =
            ENTITIES.register("emerald_cow",
                    () -> EntityType.Builder.<EmeraldCow>m_20704_(EmeraldCow::new, MobCategory.CREATURE)
                            .m_20699_(0.9F, 1.4F)   // matches vanilla Cow
                            .m_20702_(10)
                            .m_20712_("emerald_cow"));

    public static final RegistryObject<EntityType<EmeraldChicken>> EMERALD_CHICKEN =
            ENTITIES.register("emerald_chicken",
                    () -> EntityType.Builder.<EmeraldChicken>m_20704_(EmeraldChicken::new, MobCategory.CREATURE)
                            .m_20699_(0.4F, 0.7F)   // matches vanilla Chicken
                            .m_20702_(10)
                            .m_20712_("emerald_chicken"));

    public static final RegistryObject<EntityType<EmeraldCat>> EMERALD_CAT =
            ENTITIES.register("emerald_cat",
                    () -> EntityType.Builder.<EmeraldCat>m_20704_(EmeraldCat::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 0.7F)   // matches vanilla Cat
                            .m_20702_(10)
                            .m_20712_("emerald_cat"));

    /**
     * Placed in MONSTER while the cow, chicken, cat and wolf around it are CREATURE. Its
     * attributes come from its own createAttributes rather than a method reached through the
     * vanilla parent.
     */
    public static final RegistryObject<EntityType<EmeraldEndermite>> EMERALD_ENDERMITE =
            ENTITIES.register("emerald_endermite",
                    () -> EntityType.Builder.<EmeraldEndermite>m_20704_(EmeraldEndermite::new, MobCategory.MONSTER)
                            .m_20699_(0.4F, 0.3F)   // matches vanilla Endermite
                            .m_20702_(8)
                            .m_20712_("emerald_endermite"));

    public static final RegistryObject<EntityType<EmeraldWolf>> EMERALD_WOLF =
            ENTITIES.register("emerald_wolf",
                    () -> EntityType.Builder.<EmeraldWolf>m_20704_(EmeraldWolf::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 0.85F)  // matches vanilla Wolf
                            .m_20702_(10)
                            .m_20712_("emerald_wolf"));

    public static final RegistryObject<EntityType<EmeraldHorse>> EMERALD_HORSE =
            ENTITIES.register("emerald_horse",
                    () -> EntityType.Builder.<EmeraldHorse>m_20704_(EmeraldHorse::new, MobCategory.CREATURE)
                            .m_20699_(1.396F, 1.6F)  // matches vanilla Horse
                            .m_20702_(10)
                            .m_20712_("emerald_horse"));

    public static final RegistryObject<EntityType<EmeraldPig>> EMERALD_PIG =
            ENTITIES.register("emerald_pig",
                    () -> EntityType.Builder.<EmeraldPig>m_20704_(EmeraldPig::new, MobCategory.CREATURE)
                            .m_20699_(0.9F, 0.9F)    // matches vanilla Pig
                            .m_20702_(10)
                            .m_20712_("emerald_pig"));

    /**
     * The only WATER_CREATURE entry, so it counts toward that category's spawn cap rather than the
     * creature cap.
     */
    public static final RegistryObject<EntityType<EmeraldSalmon>> EMERALD_SALMON =
            ENTITIES.register("emerald_salmon",
                    () -> EntityType.Builder.<EmeraldSalmon>m_20704_(EmeraldSalmon::new, MobCategory.WATER_CREATURE)
                            .m_20699_(0.7F, 0.4F)    // matches vanilla Salmon
                            .m_20702_(8)
                            .m_20712_("emerald_salmon"));

    /**
     * AMBIENT is used by this entry alone.
     */
    public static final RegistryObject<EntityType<EmeraldBat>> EMERALD_BAT =
            ENTITIES.register("emerald_bat",
                    () -> EntityType.Builder.<EmeraldBat>m_20704_(EmeraldBat::new, MobCategory.AMBIENT)
                            .m_20699_(0.5F, 0.9F)    // matches vanilla Bat
                            .m_20702_(8)
                            .m_20712_("emerald_bat"));

    public static final RegistryObject<EntityType<EmeraldZombie>> EMERALD_ZOMBIE =
            ENTITIES.register("emerald_zombie",
                    () -> EntityType.Builder.<EmeraldZombie>m_20704_(EmeraldZombie::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)   // matches vanilla Zombie
                            .m_20702_(8)
                            .m_20712_("emerald_zombie"));

    public static final RegistryObject<EntityType<EmeraldSkeleton>> EMERALD_SKELETON =
            ENTITIES.register("emerald_skeleton",
                    () -> EntityType.Builder.<EmeraldSkeleton>m_20704_(EmeraldSkeleton::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.99F)   // matches vanilla Skeleton
                            .m_20702_(8)
                            .m_20712_("emerald_skeleton"));

    public static final RegistryObject<EntityType<EmeraldCreeper>> EMERALD_CREEPER =
            ENTITIES.register("emerald_creeper",
                    () -> EntityType.Builder.<EmeraldCreeper>m_20704_(EmeraldCreeper::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.7F)    // matches vanilla Creeper
                            .m_20702_(8)
                            .m_20712_("emerald_creeper"));

    public static final RegistryObject<EntityType<EmeraldEnderman>> EMERALD_ENDERMAN =
            ENTITIES.register("emerald_enderman",
                    () -> EntityType.Builder.<EmeraldEnderman>m_20704_(EmeraldEnderman::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 2.9F)    // matches vanilla Enderman
                            .m_20702_(8)
                            .m_20712_("emerald_enderman"));

    /**
     * The three emerald golems share the 1.4 by 2.7 pair and MISC. Their only differences here are
     * the m_20702_ value (10 here, 12 for the other two) and the attribute source: the gigachad
     * one takes IronGolem's set and the defender one DefenderGolemEntity's.
     */
    public static final RegistryObject<EntityType<EmeraldIronGolem>> EMERALD_IRON_GOLEM =
            ENTITIES.register("emerald_iron_golem",
                    () -> EntityType.Builder.<EmeraldIronGolem>m_20704_(EmeraldIronGolem::new, MobCategory.MISC)
                            .m_20699_(1.4F, 2.7F)   // matches vanilla Iron Golem
                            .m_20702_(10)
                            .m_20712_("emerald_iron_golem"));

    public static final RegistryObject<EntityType<EmeraldDefenderGolemEntity>> EMERALD_DEFENDER_GOLEM =
            ENTITIES.register("emerald_defender_golem",
                    () -> EntityType.Builder.<EmeraldDefenderGolemEntity>m_20704_(EmeraldDefenderGolemEntity::new, MobCategory.MISC)
                            .m_20699_(1.4F, 2.7F)   // matches vanilla Iron Golem
                            .m_20702_(12)
                            .m_20712_("emerald_defender_golem"));

    public static final RegistryObject<EntityType<EmeraldGigachadGolemEntity>> EMERALD_GIGACHAD_GOLEM =
            ENTITIES.register("emerald_gigachad_golem",
                    () -> EntityType.Builder.<EmeraldGigachadGolemEntity>m_20704_(EmeraldGigachadGolemEntity::new, MobCategory.MISC)
                            .m_20699_(1.4F, 2.7F)   // matches vanilla Iron Golem
                            .m_20702_(12)
                            .m_20712_("emerald_gigachad_golem"));

    public static final RegistryObject<EntityType<EmeraldPhantom>> EMERALD_PHANTOM =
            ENTITIES.register("emerald_phantom",
                    () -> EntityType.Builder.<EmeraldPhantom>m_20704_(EmeraldPhantom::new, MobCategory.MONSTER)
                            .m_20699_(0.9F, 0.5F)   // matches vanilla Phantom
                            .m_20702_(8)
                            .m_20712_("emerald_phantom"));

    /**
     * The only emerald entry that calls m_20719_.
     */
    public static final RegistryObject<EntityType<EmeraldWither>> EMERALD_WITHER =
            ENTITIES.register("emerald_wither",
                    () -> EntityType.Builder.<EmeraldWither>m_20704_(EmeraldWither::new, MobCategory.MONSTER)
                            .m_20699_(0.9F, 3.5F)   // matches vanilla Wither
                            .m_20719_()
                            .m_20702_(10)
                            .m_20712_("emerald_wither"));

    public static final RegistryObject<EntityType<EmeraldGuardian>> EMERALD_GUARDIAN =
            ENTITIES.register("emerald_guardian",
                    () -> EntityType.Builder.<EmeraldGuardian>m_20704_(EmeraldGuardian::new, MobCategory.MONSTER)
                            .m_20699_(0.85F, 0.85F)  // matches vanilla Guardian
                            .m_20702_(10)
                            .m_20712_("emerald_guardian"));

    /**
     * Its attributes come from m_32471_ reached through EmeraldElderGuardian, separate from the
     * m_32853_ call used for EmeraldGuardian, so the two can be tuned apart.
     */
    public static final RegistryObject<EntityType<EmeraldElderGuardian>> EMERALD_ELDER_GUARDIAN =
            ENTITIES.register("emerald_elder_guardian",
                    () -> EntityType.Builder.<EmeraldElderGuardian>m_20704_(EmeraldElderGuardian::new, MobCategory.MONSTER)
                            .m_20699_(1.9975F, 1.9975F)  // matches vanilla Elder Guardian
                            .m_20702_(10)
                            .m_20712_("emerald_elder_guardian"));

    /**
     * Has to receive the mod event bus during mod construction, before the registry event fires.
     * If it never runs, none of the RegistryObjects above gets a value and each get in
     * onAttributes fails.
     */
    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
    }

    /**
     * Forge calls this on the mod bus after registration, through the class-level subscriber
     * annotation, so every get below already has a value. Each put pairs a type with the value
     * m_22265_ returns. ROCKET, WIND_CHARGE, BULLET, VOLATILE_LIMBO_POTION, FIRE_GRENADE and
     * EMERALD_VIRUS_ARROW are the only registered types with no entry.
     */
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        // Both wall defender types call createAttributes separately, so each put gets the result
        // of its own call.
        event.put(WALL_DEFENDER.get(), WallDefenderEntity.createAttributes().m_22265_());
        event.put(WALL_DEFENDER_STAGE4.get(), WallDefenderEntity.createAttributes().m_22265_());
        // EMERALDGER's stats come from Villager's static method, so editing EmeraldgerEntity
        // cannot change them; a change has to be made on this line.
        event.put(EMERALDGER.get(), Villager.m_35503_().m_22265_());
        event.put(BRAIN_NODE_WARDEN.get(),
                Warden.m_219463_().m_22265_());
        event.put(UNLEASHED_BRAIN_NODE.get(),
                UnleashedBrainNodeEntity.m_219463_().m_22265_());
        event.put(VINDICTIVE_GUARD.get(),
                VindictiveGuardEntity.m_34328_().m_22265_());
        event.put(GENERAL_DARIUS.get(),
                GeneralDariusEntity.createAttributes().m_22265_());
        // GIGACHAD_GOLEM, VINDICTIVE_GIGACHAD and EMERALD_GIGACHAD_GOLEM all read IronGolem's set,
        // so none of their own classes supply base stats here.
        event.put(GIGACHAD_GOLEM.get(),
                IronGolem.m_28883_().m_22265_());
        event.put(DEFENDER_GOLEM.get(),
                DefenderGolemEntity.m_28883_().m_22265_());
        event.put(VINDICTIVE_GIGACHAD.get(),
                IronGolem.m_28883_().m_22265_());
        // Takes createAttributes from its own class. The same goes for GENERAL_DARIUS, both wall
        // defenders, EMERALD_ENDERMITE, EMERALD_HORSE and EMERALD_PHANTOM.
        event.put(LIMBO_PHANTOM.get(), LimboPhantomEntity.createAttributes().m_22265_());

        // Limbo evil-twin attributes (copied from their vanilla parents)
        event.put(LIMBO_PILLAGER.get(), LimboPillagerEntity.m_33307_().m_22265_());
        // Each Limbo twin reads its method through its own class name. Their sizes are doubled at
        // registration, but nothing on these lines scales their stats.
        event.put(LIMBO_VINDICATOR.get(), LimboVindicatorEntity.m_34104_().m_22265_());
        event.put(LIMBO_EVOKER.get(), LimboEvokerEntity.m_32657_().m_22265_());
        event.put(LIMBO_RAVAGER.get(), LimboRavagerEntity.m_33371_().m_22265_());
        event.put(LIMBO_VEX.get(), LimboVexEntity.m_34040_().m_22265_());
        event.put(LIMBO_WITCH.get(), LimboWitchEntity.m_34155_().m_22265_());

        event.put(RICH_SHEEP.get(), RichSheepEntity.m_29873_().m_22265_());

        // Emerald animal variants
        event.put(EMERALD_COW.get(), EmeraldCow.m_28307_().m_22265_());
        event.put(EMERALD_CHICKEN.get(), EmeraldChicken.m_28263_().m_22265_());
        event.put(EMERALD_CAT.get(), EmeraldCat.m_28168_().m_22265_());
        event.put(EMERALD_ENDERMITE.get(), EmeraldEndermite.createAttributes().m_22265_());
        event.put(EMERALD_WOLF.get(), EmeraldWolf.m_30425_().m_22265_());

        // More Emerald animals + monsters
        event.put(EMERALD_HORSE.get(), EmeraldHorse.createAttributes().m_22265_());
        event.put(EMERALD_PIG.get(), EmeraldPig.m_29503_().m_22265_());
        event.put(EMERALD_SALMON.get(), EmeraldSalmon.m_27495_().m_22265_());
        event.put(EMERALD_BAT.get(), EmeraldBat.m_27455_().m_22265_());
        event.put(EMERALD_ZOMBIE.get(), EmeraldZombie.m_34328_().m_22265_());
        event.put(EMERALD_SKELETON.get(), EmeraldSkeleton.m_32166_().m_22265_());
        event.put(EMERALD_CREEPER.get(), EmeraldCreeper.m_32318_().m_22265_());
        event.put(EMERALD_ENDERMAN.get(), EmeraldEnderman.m_32541_().m_22265_());
        event.put(EMERALD_IRON_GOLEM.get(), EmeraldIronGolem.m_28883_().m_22265_());
        // Shares DefenderGolemEntity's method with DEFENDER_GOLEM above, so both golems start from
        // identical stats.
        event.put(EMERALD_DEFENDER_GOLEM.get(), DefenderGolemEntity.m_28883_().m_22265_());
        event.put(EMERALD_GIGACHAD_GOLEM.get(), IronGolem.m_28883_().m_22265_());
        event.put(EMERALD_PHANTOM.get(), EmeraldPhantom.createAttributes().m_22265_());
        event.put(EMERALD_WITHER.get(), EmeraldWither.m_31501_().m_22265_());
        event.put(EMERALD_GUARDIAN.get(), EmeraldGuardian.m_32853_().m_22265_());
        // A new type registered above that needs attributes gets its put added in this handler,
        // next to these.
        event.put(EMERALD_ELDER_GUARDIAN.get(), EmeraldElderGuardian.m_32471_().m_22265_());
    }
}
