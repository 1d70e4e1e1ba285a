package com.example.villagefightsback;

/**
 * Marker for every Emerald override-mob entity.
 */
public interface EmeraldUnit {

    /** Passive units only fight back when hurt; aggressive units hunt targets. */
    default boolean emeraldPassive() { return false; }
}
