package com.example.villagefightsback;

/** Marker for raiders of Limbo raids, with their shared multipliers. */
public interface LimboRaider {
    /** Size multiplier for Limbo raiders. */
    float SCALE = 2.0f;
    /** Damage multiplier for Limbo raiders. */
    float DAMAGE_MULT = 3.0f;
}
