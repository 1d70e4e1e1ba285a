package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;

/**
 * Brain node's Warden — behaviorally a plain Warden (it extends it directly so vanilla AI
 * applies). The class exists so it can be registered as a distinct
 * {@link net.minecraft.world.entity.EntityType}.
 */
public class BrainNodeWardenEntity extends Warden {

    /**
     * Takes the same (type, level) arguments as Warden's constructor, so this class can serve as
     * an entity-type factory.
     */
    public BrainNodeWardenEntity(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }
}
