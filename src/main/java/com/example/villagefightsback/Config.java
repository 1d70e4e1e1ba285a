/*
 * Defines the mod's gameplay settings as one Forge config spec and exposes them in three ways. A
 * static initializer defines every value under its file section, builds SPEC from them, and then
 * fills INDEX so a setting can be looked up by its bare key. The small accessors read each value
 * live on every call. apply() instead copies the drift chances and the radius-derived numbers into
 * static fields of other classes, so those fields follow the file only after apply() runs again.
 * spawnsPerDay() turns the frequency multiplier into a whole daily spawn count.
 */
package com.example.villagefightsback;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/** Gameplay config of the mod. */
public final class Config {
    /**
     * The class holds only static state, so the private constructor keeps it from being
     * instantiated.
     */
    private Config() {}

    /**
     * Assigned once, at the end of the static initializer; only values defined on the builder
     * before build() belong to this spec.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Each handle below is assigned exactly once in the static initializer. Its get() returns the
     * currently loaded value, which is why the accessors call it on every read.
     */
    public static final ForgeConfigSpec.DoubleValue DRIFT_OVERWORLD_CHANCE;
    public static final ForgeConfigSpec.DoubleValue DRIFT_NETHER_CHANCE;
    /**
     * The explosion toggles come in pairs for each blast source (creature rocket, air strike,
     * emerald-virus death): one switch for breaking blocks and one for fire.
     */
    public static final ForgeConfigSpec.BooleanValue CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue CREATURE_ROCKET_SET_BLOCKS_ON_FIRE;
    public static final ForgeConfigSpec.BooleanValue AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE;
    public static final ForgeConfigSpec.BooleanValue EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE;
    /**
     * None of these switches is copied elsewhere by apply(), so a reloaded value takes effect on
     * the next accessor call.
     */
    public static final ForgeConfigSpec.BooleanValue BRAIN_NODE_EXTINGUISHES_FIRE;
    public static final ForgeConfigSpec.BooleanValue PLAYER_IS_HOSTILE;
    public static final ForgeConfigSpec.BooleanValue EMERALDGERS_SIZE_VARIATION;
    public static final ForgeConfigSpec.BooleanValue MEGA_EXPANSION_MODE;
    public static final ForgeConfigSpec.BooleanValue GENERAL_DARIUS_REMAINS;
    public static final ForgeConfigSpec.BooleanValue MEGA_BRUTAL_MODE;
    public static final ForgeConfigSpec.BooleanValue PLAYER_SPAWN_IN_VILLAGE;
    public static final ForgeConfigSpec.BooleanValue PLAYER_IS_GIVEN_BELL_AT_SPAWN;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOCK_INFECTION;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MOB_INFECTION;
    public static final ForgeConfigSpec.BooleanValue ENABLE_EMERALD_INFESTATION;
    public static final ForgeConfigSpec.BooleanValue EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER;
    /**
     * Every MULTIPLIER_ field is built by mult(), so they all share the default 1.0 and the range
     * 0.1 to 1000.
     */
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN;
    /**
     * This is an integer cap, not a multiplier. Its range starts at 0, which the setting's
     * description defines as unlimited.
     */
    public static final ForgeConfigSpec.IntValue EMERALD_MOBS_MAX_NUMBER;
    public static final ForgeConfigSpec.BooleanValue GUARDS_DROP_FIRE_GRENADE_UPON_DEATH;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_UNIT_SPAWN_FREQUENCY;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_NUMBER_OF_SETTLERS;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_AIR_STRIKES_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_BLOCK_INFECTION_SPEED;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_BRAIN_INFLUENCE_RADIUS;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_BLOCK_INFECTION_REACH;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_LIMBO_RAIDERS;
    /**
     * These integer settings live under the 'values' section and each has its own bounds rather
     * than the multiplier range.
     */
    public static final ForgeConfigSpec.IntValue AIR_STRIKES_APPEAR_AT_STAGE;
    public static final ForgeConfigSpec.IntValue UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD;
    public static final ForgeConfigSpec.IntValue GUARDS_SPAWNING_WITH_GENERAL_DARIUS;

    /** key -> config value, in definition order. */
    public static final Map<String, ForgeConfigSpec.ConfigValue<?>> INDEX = new LinkedHashMap<>();

    /**
     * These are the shared bounds for every multiplier. The floor of 0.1 keeps a multiplier from
     * reaching zero, and 1.0 leaves the base figure unchanged. For example, a radius multiplier at
     * 0.1 gives apply() a 10-block brain radius from the 100-block base.
     */
    public static final double MULT_MIN = 0.1, MULT_MAX = 1000.0, MULT_DEFAULT = 1.0;

    static {
        // A single builder carries all sections, so push() and pop() must stay balanced for each
        // key to land under its intended section path.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Keys defined between this push and the next pop are stored under the 'limbo' section.
        // Unlike the other sections, its keys are camelCase.
        b.push("limbo");
        // The value is a fraction of chunks, so its range is 0 to 1; at the default 0.02, about 2
        // in every 100 Limbo chunks mirror the overworld. It reaches LimboDrift only through
        // apply().
        DRIFT_OVERWORLD_CHANCE = b.comment("Fraction of Limbo chunks that mirror their overworld twin (dimensional drift).")
                .defineInRange("driftOverworldChance", 0.02, 0.0, 1.0);
        DRIFT_NETHER_CHANCE = b.comment("Fraction of Limbo chunks that mirror their nether twin (dimensional drift).")
                .defineInRange("driftNetherChance", 0.01, 0.0, 1.0);
        // Closing the section here places 'explosions' beside 'limbo' rather than inside it.
        b.pop();

        b.push("explosions");
        // Of the six explosion toggles, only the block-breaking switches for creature rockets and
        // emerald-virus deaths default to false. The fire switches and the air-strike breaking
        // switch default to true.
        CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS = b.comment(
                "If true, a creature/unit rocket's explosion breaks blocks. The blast still HURTS units either way.",
                "Default: false (protects the build).").define("creature_rocket_explosion_destroy_blocks", false);
        CREATURE_ROCKET_SET_BLOCKS_ON_FIRE = b.comment(
                "If true, a creature/unit rocket's explosion can set blocks on fire. The blast still IGNITES units either way.")
                .define("creature_rocket_set_blocks_on_fire", true);
        AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS = b.comment(
                "If true, an air-strike rocket's explosion breaks blocks. Air strikes usually land outside the village",
                "perimeter, so the risk to the village itself is low. The blast still hurts units either way.")
                .define("air_strike_rocket_explosion_destroy_blocks", true);
        AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE = b.comment(
                "If true, an air-strike rocket's explosion can set blocks on fire.")
                .define("air_strike_rocket_set_blocks_on_fire", true);
        EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS = b.comment(
                "If true, the explosion of a creature that dies carrying the emerald virus breaks blocks.",
                "The blast still hurts units either way. Default: false.")
                .define("emerald_virus_explosion_destroy_blocks", false);
        EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE = b.comment(
                "If true, the emerald-virus death explosion can set blocks on fire.")
                .define("emerald_virus_explosion_set_blocks_on_fire", true);
        b.pop();

        // The features section mixes on/off switches with one multiplier (made by mult()) and one
        // integer cap, so not every multiplier lives under 'multipliers'.
        b.push("features");
        BRAIN_NODE_EXTINGUISHES_FIRE = b.comment(
                "If true, a brain node will (for 1 emerald, on a 1-minute cooldown, at any stage) clear ALL vanilla",
                "fire (normal + soul fire) within its influence radius. This mod adds no fire of its own; other",
                "mods' custom fire is left untouched.").define("brain_node_extinguishes_fire", true);
        PLAYER_IS_HOSTILE = b.comment(
                "If true, every player permanently has the 'Enemy of the Village' status and can NEVER become a",
                "Hero of the Village, no matter what. Default: false.").define("player_is_hostile", false);
        EMERALDGERS_SIZE_VARIATION = b.comment(
                "If true, emeraldgers spawn with a size proportional to the HP of the victim they came from (current",
                "behaviour). If false, they all spawn at the default villager size.")
                .define("emeraldgers_size_variation", true);
        MEGA_EXPANSION_MODE = b.comment(
                "If true, every minute the brain node spawns a settler that places a random colored TNT block. The",
                "usual settler placement rules (far enough from existing buildings, etc.) still apply. Default: false.")
                .define("mega_expansion_mode", false);
        GENERAL_DARIUS_REMAINS = b.comment(
                "If true, General Darius never returns to the brain node, even after every 100+ HP enemy is cleared.")
                .define("general_darius_remains", true);
        MEGA_BRUTAL_MODE = b.comment(
                "If true: all village units permanently gain Strength III, Regeneration III, Resistance III and Speed III",
                "(no potion particles); guards wield Alien Smashers in place of the regular Mace; and golems can teleport",
                "to enemies the way the Vindictive Village Spirit does. Default: false.")
                .define("mega_brutal_mode", false);
        PLAYER_SPAWN_IN_VILLAGE = b.comment(
                "If true, a newly created world moves the spawn point onto the nearest village so the player spawns",
                "in a village. Default: false (players start at the vanilla spawn).")
                .define("player_spawn_in_village", false);
        PLAYER_IS_GIVEN_BELL_AT_SPAWN = b.comment(
                "If true, the player is given a Bell when they first spawn into a new world (to found their own village).")
                .define("player_is_given_bell_at_spawn", true);
        ENABLE_BLOCK_INFECTION = b.comment(
                "Master switch for block infection. If false, neither paths proliferate nor fertile blocks appear at all",
                "(the multiplier_block_infection_* settings are then irrelevant). Default: true.")
                .define("enable_block_infection", true);
        ENABLE_MOB_INFECTION = b.comment(
                "Master switch for MOB infection (the 18 emerald units). If false, NO emerald unit can ever spawn:",
                "no infection-conversion of a slain mob, no brain summon, not even a spawn egg. Default: true.")
                .define("enable_mob_infection", true);
        ENABLE_EMERALD_INFESTATION = b.comment(
                "Switch for the EMERALD faction's block infestation: the lime 'infested path' laid below a converted",
                "unit and its slow fertile/rich spread. This is the emerald-faction counterpart of enable_block_infection",
                "(which is the VILLAGE brain node's own fertile spread) and is fully independent of it: turn this off to",
                "keep emerald mobs but stop them altering the world. Default: true.")
                .define("enable_emerald_infestation", true);
        EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER = b.comment(
                "If true, emerald units treat the player as a target (a non-creative/spectator player who is an Enemy",
                "of the Village). If false, emerald units never attack the player at all. Default: false.")
                .define("emerald_mobs_are_hostile_to_player", false);
        // The builder's comment(String...) writes each string as its own comment line, and mult()
        // passes its varargs straight through. The worked example in the description: at 2.0, base
        // 2 cats and 1 bat become 4 and 2.
        MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN = mult(b,
                "multiplier_emerald_mobs_spawned_by_brain",
                "Scales the emerald scouts the brain summons: base 2 cats per settlement + 1 bat per sunset, times this.",
                "e.g. 2 -> 4 cats and 2 bats. Default: 1.");
        // Bounded from 0 to 100,000. Because 0 is the documented way to switch the cap off,
        // readers of emeraldMobsMaxNumber() have to treat 0 as no limit rather than as a cap of
        // zero.
        EMERALD_MOBS_MAX_NUMBER = b.comment(
                "Soft LOCAL cap on emerald units (mites included) within a player's active range of a spawn, to limit",
                "lag. Emeralds far from any player don't count. When an automatic spawn would exceed it the unit does",
                "NOT appear; instead the nearest non-mite emerald gains its max HP (a conversion's victim just dies, and",
                "its infested path still appears). A spawn egg / summon at the cap tells the player. 0 = unlimited. Default: 50.")
                .defineInRange("emerald_mobs_max_number", 50, 0, 100_000);
        GUARDS_DROP_FIRE_GRENADE_UPON_DEATH = b.comment(
                "If true, a stage-3 guard slain by a hostile/boss-minion goes out in a TNT-strength, fire-spreading",
                "blast (a 'fire grenade'). If false, guards die quietly. Default: true.")
                .define("guards_drop_fire_grenade_upon_death", true);
        b.pop();

        // Nine multipliers are grouped here. A tenth, the emerald spawn multiplier, sits under
        // 'features', and all ten default to 1.0.
        b.push("multipliers");
        MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD = mult(b,
                "multiplier_level_up_emerald_threshold",
                "Scales the emerald cost for the brain node to reach each stage. 2.0 = every stage costs twice as much.");
        // spawnsPerDay() at the bottom of this class also turns this value into a whole number of
        // spawns per day.
        MULTIPLIER_UNIT_SPAWN_FREQUENCY = mult(b,
                "multiplier_unit_spawn_frequency",
                "Scales how OFTEN nodes spawn their unit. 2.0 = each unit that would spawn once a day at sunset instead spawns",
                "twice a day, at even intervals. Applies to the brain node and every node (iron golem factory, barracks, lure",
                "tower). Rounded to a whole number of spawns per day.");
        MULTIPLIER_NUMBER_OF_SETTLERS = mult(b,
                "multiplier_number_of_settlers",
                "Scales how many settlers spawn each time settlers would spawn. 2.0 = twice as many (still spaced apart, not",
                "stacked on the same spot).");
        MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN = mult(b,
                "multiplier_brain_initiatives_cooldown",
                "Scales the cooldown between brain initiatives. 2.0 = brain initiatives happen half as often. (Air strikes",
                "have their own separate multiplier.)");
        MULTIPLIER_AIR_STRIKES_COOLDOWN = mult(b,
                "multiplier_air_strikes_cooldown",
                "Scales the cooldown between air strikes, separately from the brain initiatives cooldown. 2.0 = half as often.");
        MULTIPLIER_BLOCK_INFECTION_SPEED = mult(b,
                "multiplier_block_infection_speed",
                "Scales how fast blocks get infected/converted by the fertile zone. 2.0 = spreads twice as fast.");
        // This multiplier also feeds apply(), which scales the 100-block and 64-block base radii
        // of several other classes by it.
        MULTIPLIER_BRAIN_INFLUENCE_RADIUS = mult(b,
                "multiplier_brain_influence_radius",
                "Scales the brain's influence radius -- every rule that acts 'within the brain's radius'. Also sets the base",
                "reach of the block infection.");
        MULTIPLIER_BLOCK_INFECTION_REACH = mult(b,
                "multiplier_block_infection_reach",
                "Scales how far the fertile zone reaches relative to the brain's radius. 2.0 = the fertile zone can reach",
                "twice the brain's radius (per-stage multipliers still apply on top).");
        MULTIPLIER_LIMBO_RAIDERS = mult(b,
                "multiplier_limbo_raiders",
                "Scales how many limbo raiders appear during every raid phase. 2.0 = twice as many.");
        b.pop();

        b.push("values");
        // The range 1 to 4 matches the four brain stages, so the default of 4 makes air strikes a
        // final-stage feature.
        AIR_STRIKES_APPEAR_AT_STAGE = b.comment(
                "The brain stage (1-4) at which air strikes become available. Default: 4.")
                .defineInRange("air_strikes_appear_at_stage", 4, 1, 4);
        // The range is 1 to 100,000. Per its description a creature counts only when its base max
        // health is strictly greater, so at 150 a creature with exactly 150 HP stays stable.
        UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD = b.comment(
                "A creature whose base max-health exceeds this is 'unstable' in Limbo (its placed gravel self-destructs",
                "after the countdown). Default: 150.")
                .defineInRange("unstable_limbo_gravel_HP_threshold", 150, 1, 100_000);
        // The range is 0 to 64. At 0, the default, no extra guards spawn with General Darius.
        GUARDS_SPAWNING_WITH_GENERAL_DARIUS = b.comment(
                "If greater than 0, this many guards spawn alongside General Darius and are immediately enrolled by him.",
                "Default: 0.")
                .defineInRange("guards_spawning_with_general_darius", 0, 0, 64);
        b.pop();

        // Building must come after the last pop(). The spec is fixed from whatever the builder
        // holds at this point.
        SPEC = b.build();

        // INDEX gets 33 entries, keyed by the bare key without its section prefix. The two limbo
        // drift chances are not entered, so looking up driftOverworldChance or driftNetherChance
        // returns null. Because keys omit the section, a repeated key would overwrite the earlier
        // entry.
        INDEX.put("creature_rocket_explosion_destroy_blocks", CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS);
        INDEX.put("creature_rocket_set_blocks_on_fire", CREATURE_ROCKET_SET_BLOCKS_ON_FIRE);
        INDEX.put("air_strike_rocket_explosion_destroy_blocks", AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS);
        INDEX.put("air_strike_rocket_set_blocks_on_fire", AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE);
        INDEX.put("emerald_virus_explosion_destroy_blocks", EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS);
        INDEX.put("emerald_virus_explosion_set_blocks_on_fire", EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE);
        INDEX.put("brain_node_extinguishes_fire", BRAIN_NODE_EXTINGUISHES_FIRE);
        INDEX.put("player_is_hostile", PLAYER_IS_HOSTILE);
        INDEX.put("emeraldgers_size_variation", EMERALDGERS_SIZE_VARIATION);
        INDEX.put("mega_expansion_mode", MEGA_EXPANSION_MODE);
        INDEX.put("general_darius_remains", GENERAL_DARIUS_REMAINS);
        INDEX.put("mega_brutal_mode", MEGA_BRUTAL_MODE);
        INDEX.put("player_spawn_in_village", PLAYER_SPAWN_IN_VILLAGE);
        INDEX.put("player_is_given_bell_at_spawn", PLAYER_IS_GIVEN_BELL_AT_SPAWN);
        INDEX.put("enable_block_infection", ENABLE_BLOCK_INFECTION);
        INDEX.put("enable_mob_infection", ENABLE_MOB_INFECTION);
        INDEX.put("enable_emerald_infestation", ENABLE_EMERALD_INFESTATION);
        INDEX.put("emerald_mobs_are_hostile_to_player", EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER);
        INDEX.put("multiplier_emerald_mobs_spawned_by_brain", MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN);
        INDEX.put("emerald_mobs_max_number", EMERALD_MOBS_MAX_NUMBER);
        INDEX.put("guards_drop_fire_grenade_upon_death", GUARDS_DROP_FIRE_GRENADE_UPON_DEATH);
        INDEX.put("multiplier_level_up_emerald_threshold", MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD);
        INDEX.put("multiplier_unit_spawn_frequency", MULTIPLIER_UNIT_SPAWN_FREQUENCY);
        INDEX.put("multiplier_number_of_settlers", MULTIPLIER_NUMBER_OF_SETTLERS);
        INDEX.put("multiplier_brain_initiatives_cooldown", MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN);
        INDEX.put("multiplier_air_strikes_cooldown", MULTIPLIER_AIR_STRIKES_COOLDOWN);
        INDEX.put("multiplier_block_infection_speed", MULTIPLIER_BLOCK_INFECTION_SPEED);
        INDEX.put("multiplier_brain_influence_radius", MULTIPLIER_BRAIN_INFLUENCE_RADIUS);
        INDEX.put("multiplier_block_infection_reach", MULTIPLIER_BLOCK_INFECTION_REACH);
        INDEX.put("multiplier_limbo_raiders", MULTIPLIER_LIMBO_RAIDERS);
        INDEX.put("air_strikes_appear_at_stage", AIR_STRIKES_APPEAR_AT_STAGE);
        // This key keeps its uppercase HP exactly as defined. Map keys are case-sensitive, so a
        // lookup spelled with lowercase hp finds nothing.
        INDEX.put("unstable_limbo_gravel_HP_threshold", UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD);
        INDEX.put("guards_spawning_with_general_darius", GUARDS_SPAWNING_WITH_GENERAL_DARIUS);
    }

    /**
     * This is the shared factory for multiplier settings. It attaches the given lines as the file
     * comment, then defines the key with default 1.0 and bounds 0.1 to 1000. It returns the value
     * handle so each caller can assign it to its final field.
     */
    private static ForgeConfigSpec.DoubleValue mult(ForgeConfigSpec.Builder b, String key, String... comment) {
        return b.comment(comment).defineInRange(key, MULT_DEFAULT, MULT_MIN, MULT_MAX);
    }

    /** Push the live values into the runtime fields they drive. */
    public static void apply() {
        // apply() must run after the spec's values are loaded, because it reads them through
        // get(). The fields it writes are plain statics that keep their values until apply() is
        // called again.
        LimboDrift.overworldChance = DRIFT_OVERWORLD_CHANCE.get();
        LimboDrift.netherChance = DRIFT_NETHER_CHANCE.get();
        // The multiplier is read once, so every radius below is scaled by the same value. With r =
        // 1.5, the six 100-based radii become 150, and FoundingManager's 64-block check radius
        // becomes 96.
        double r = brainRadiusMult();
        // INCOME_RADIUS is the only int target, so the product is rounded rather than truncated.
        // At r = 0.123 it becomes round(12.3) = 12, and at r = 0.125 round(12.5) gives 13.
        BrainNodeEvents.INCOME_RADIUS = (int) Math.round(100 * r);
        BrainReflexes.RADIUS = 100 * r;
        GeneralDariusEntity.BRAIN_RADIUS = 100 * r;
        UpgradeEvents.RADIUS = 100 * r;
        NodeSpawns.GOLEM_ZONE_RADIUS = 100 * r;
        VillageEvents.GUARD_KILL_EMERALD_RANGE = 100 * r;
        // This radius uses a 64-block base instead of 100. At the minimum multiplier of 0.1 it
        // shrinks to about 6.4, and at 2.0 it becomes 128.
        FoundingManager.CHECK_RADIUS = 64 * r;
    }

    // --- read-side accessors (use the live config values) ---
    public static boolean creatureRocketDestroysBlocks() { return CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS.get(); }
    /**
     * Each accessor calls get() on every use, so it reflects the currently loaded value, unlike
     * the fields that apply() sets.
     */
    public static boolean creatureRocketSetsFire() { return CREATURE_ROCKET_SET_BLOCKS_ON_FIRE.get(); }
    public static boolean airStrikeDestroysBlocks() { return AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS.get(); }
    public static boolean airStrikeSetsFire() { return AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE.get(); }
    public static boolean emeraldVirusDestroysBlocks() { return EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS.get(); }
    public static boolean emeraldVirusSetsFire() { return EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE.get(); }
    public static boolean brainExtinguishesFire() { return BRAIN_NODE_EXTINGUISHES_FIRE.get(); }
    public static boolean playerIsHostile() { return PLAYER_IS_HOSTILE.get(); }
    public static boolean emeraldgerSizeVariation() { return EMERALDGERS_SIZE_VARIATION.get(); }
    public static boolean megaExpansionMode() { return MEGA_EXPANSION_MODE.get(); }
    public static boolean generalDariusRemains() { return GENERAL_DARIUS_REMAINS.get(); }
    /** True in Mega Brutal Mode: all village units are permanently buffed and guards wield Alien Smashers. */
    public static boolean megaBrutalMode() { return MEGA_BRUTAL_MODE.get(); }
    public static boolean playerSpawnInVillage() { return PLAYER_SPAWN_IN_VILLAGE.get(); }
    public static boolean playerGivenBellAtSpawn() { return PLAYER_IS_GIVEN_BELL_AT_SPAWN.get(); }
    public static boolean blockInfectionEnabled() { return ENABLE_BLOCK_INFECTION.get(); }
    public static boolean mobInfectionEnabled() { return ENABLE_MOB_INFECTION.get(); }
    public static boolean emeraldInfestationEnabled() { return ENABLE_EMERALD_INFESTATION.get(); }
    public static boolean emeraldMobsHostileToPlayer() { return EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER.get(); }
    /**
     * The double accessors return the multiplier unscaled. Callers apply it to their own base
     * figures, so 1.0 leaves behaviour as it is.
     */
    public static double emeraldBrainSpawnMult() { return MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN.get(); }
    public static int emeraldMobsMaxNumber() { return EMERALD_MOBS_MAX_NUMBER.get(); }
    public static boolean guardsDropFireGrenadeUponDeath() { return GUARDS_DROP_FIRE_GRENADE_UPON_DEATH.get(); }
    public static double levelUpThresholdMult() { return MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD.get(); }
    /**
     * This returns the raw multiplier, which may be fractional, such as 0.5. Use spawnsPerDay()
     * where a whole count of daily spawns is needed.
     */
    public static double unitSpawnFrequencyMult() { return MULTIPLIER_UNIT_SPAWN_FREQUENCY.get(); }
    public static double settlerCountMult() { return MULTIPLIER_NUMBER_OF_SETTLERS.get(); }
    public static double brainInitiativeCooldownMult() { return MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN.get(); }
    public static double airStrikeCooldownMult() { return MULTIPLIER_AIR_STRIKES_COOLDOWN.get(); }
    public static double infectionSpeedMult() { return MULTIPLIER_BLOCK_INFECTION_SPEED.get(); }
    public static double brainRadiusMult() { return MULTIPLIER_BRAIN_INFLUENCE_RADIUS.get(); }
    public static double infectionReachMult() { return MULTIPLIER_BLOCK_INFECTION_REACH.get(); }
    public static double limboRaidersMult() { return MULTIPLIER_LIMBO_RAIDERS.get(); }
    /** Brain stage (1..4) at which air strikes become available. */
    public static int airStrikesAppearAtStage() { return AIR_STRIKES_APPEAR_AT_STAGE.get(); }
    /** Base-HP above which a creature counts as "unstable" in Limbo (its gravel self-destructs). */
    public static int unstableLimboGravelHpThreshold() { return UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD.get(); }
    /** How many guards spawn with General Darius and are auto-enrolled (0 = none). */
    public static int guardsWithGeneralDarius() { return GUARDS_SPAWNING_WITH_GENERAL_DARIUS.get(); }

    /**
     * How many times per day a node spawns its unit: the spawn frequency multiplier rounded, at least 1.
     * multiplier 1 -> 1 (every day), 2 -> 2 (twice a day), 3 -> 3 (thrice a day).
     */
    public static int spawnsPerDay() {
        // Math.round gives the nearest whole number with halves rounding up, and max() lifts
        // anything below 1. So 0.1 or 0.4 gives 1, 1.5 gives 2, 2.4 gives 2, and the ceiling of
        // 1000 gives 1000. A multiplier below 1 therefore never makes spawns rarer than once a
        // day.
        return Math.max(1, (int) Math.round(unitSpawnFrequencyMult()));
    }
}
