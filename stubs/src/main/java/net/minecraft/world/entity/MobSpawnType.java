// Stand-in for Minecraft's MobSpawnType: only what The Village Fights Back calls.
package net.minecraft.world.entity;

/** Why a mob was spawned. */
public enum MobSpawnType {
    /** Natural spawning. */
    NATURAL,
    /** World generation. */
    CHUNK_GENERATION,
    /** A structure. */
    STRUCTURE,
    /** Summoned by another mob. */
    MOB_SUMMONED,
    /** A jockey rider. */
    JOCKEY,
    /** An event (raids, scripted spawns). */
    EVENT,
    /** Converted from another mob. */
    CONVERSION,
    /** Reinforcements. */
    REINFORCEMENT,
    /** Triggered (e.g. a trial). */
    TRIGGERED,
    /** A spawn egg. */
    SPAWN_EGG,
    /** A patrol. */
    PATROL,
    /** The /summon command (host). */
    COMMAND
}
