/*
 * An IronGolem subclass that hooks the spawn-setup method m_6518_: the inherited setup runs first,
 * then the golem passes itself to VillageEvents.armGolemFull.
 */
package com.example.villagefightsback;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The Gigachad Golem: an iron golem that is fully armed when it spawns.
 */
public class GigachadGolemEntity extends IronGolem {

    public GigachadGolemEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor lvl, DifficultyInstance diff, MobSpawnType reason,
                                 SpawnGroupData data, CompoundTag tag) {
        // Calling super before arming means armGolemFull sees the golem after the inherited setup,
        // and returning r unchanged hands callers the inherited group data.
        SpawnGroupData r = super.m_6518_(lvl, diff, reason, data, tag);
        VillageEvents.armGolemFull(this);
        return r;
    }
}
