package com.example.villagefightsback;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;

/**
 * Builder villagers: the role is kept in the villager's persistent data and shown with a
 * "builder" name tag. Demotion arms a cooldown before the same villager can be promoted again.
 * The Emeralder and Limbo Sages never become builders.
 */
public final class BuilderRole {
    private BuilderRole() {}

    public static final int BUILDER_COUNT = 12;

    private static final String NBT_BUILDER = "vgun_builder";
    private static final String NBT_DOOR = "vgun_builder_door";
    private static final String NBT_COOLDOWN = "vgun_builder_cd";
    /** Ticks after demotion before the same villager may be promoted again. */
    private static final long DEMOTE_COOLDOWN = 100L;
    /** The name tag every builder wears; also checked on demotion so only this tag is removed. */
    private static final String BUILDER_NAME = "builder";

    public static boolean isBuilder(Villager v) {
        return v.getPersistentData().m_128471_(NBT_BUILDER);
    }

    /** The door index the builder was assigned (0 when none was stored). */
    public static int door(Villager v) {
        return v.getPersistentData().m_128451_(NBT_DOOR);
    }

    public static void promote(Villager v, int door) {
        if (isLimboSage(v)) return; // Limbo Sages never become builders
        v.getPersistentData().m_128379_(NBT_BUILDER, true);
        v.getPersistentData().m_128405_(NBT_DOOR, door);
        v.m_6593_(Component.m_237113_(BUILDER_NAME));
        v.m_20340_(true);
    }

    /** Stand down: clears the role, arms the cooldown, removes the builder tag. */
    public static void demote(Villager v) {
        if (!isBuilder(v)) return;
        v.getPersistentData().m_128379_(NBT_BUILDER, false);
        v.getPersistentData().m_128356_(NBT_COOLDOWN, v.m_9236_().m_46467_() + DEMOTE_COOLDOWN);
        // Remove the tag only if it is ours.
        if (v.m_7770_() != null && BUILDER_NAME.equals(v.m_7770_().getString())) {
            v.m_6593_(null);
            v.m_20340_(false);
        }
    }

    /** Whether the villager may be promoted now. */
    public static boolean eligible(Villager v) {
        if (v instanceof EmeraldgerEntity) return false;
        if (isLimboSage(v)) return false;
        if (isBuilder(v)) return false; // already a builder
        return v.m_9236_().m_46467_() >= v.getPersistentData().m_128454_(NBT_COOLDOWN);
    }

    static boolean isLimboSage(Villager v) {
        return v.m_7141_().m_35571_() == ModVillagers.LIMBO_SAGE.get();
    }
}
