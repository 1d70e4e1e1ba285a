// Stand-in for Forge's EventPriority: listener order on a bus.
package net.minecraftforge.eventbus.api;

/** Listener priorities, run from HIGHEST to LOWEST. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
