// Stand-in for Mojang authlib's GameProfile: only what The Village Fights Back calls.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account: id and name. */
public class GameProfile {
    /**
     * No equals here, so profiles are equal only when they are the same object; authlib's
     * GameProfile overrides equals.
     */
    private final UUID id;
    private final String name;

    /** A profile. */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The player's UUID. */
    public UUID getId() { return id; }

    /** The player's name. */
    public String getName() { return name; }

    /** For debugging. */
    @Override public String toString() { return "GameProfile[" + id + ", " + name + "]"; }
}
