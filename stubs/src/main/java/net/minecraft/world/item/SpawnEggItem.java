// Stand-in for Minecraft's SpawnEggItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A spawn egg: used on a block it spawns its entity there (on the clicked face when the block is solid). */
public class SpawnEggItem extends Item {
    private static final List<SpawnEggItem> EGGS = new ArrayList<>();
    private final EntityType<? extends Mob> defaultType;
    private final int backgroundColor, highlightColor;

    /** An egg of {@code type} with its two colours. */
    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        EGGS.add(this);
    }

    /** byId: the egg of an entity type, or null. */
    public static SpawnEggItem m_43213_(EntityType<?> type) {
        for (SpawnEggItem egg : EGGS) if (egg.getType() == type) return egg;
        return null;
    }

    /** getColor: 0 = background, else highlight. */
    public int m_43211_(int layer) { return layer == 0 ? backgroundColor : highlightColor; }

    /** Host: the entity type spawned. */
    public EntityType<?> getType() { return defaultType; }

    /** useOn: spawn the entity at the clicked block (or next to it), finalize it as a spawn-egg spawn, use up one egg. */
    @Override public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        BlockPos clicked = context.m_8083_();
        BlockPos pos = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(context.m_43719_());
        EntityType<?> type = getType();
        Entity e = type == null ? null : type.m_20615_(server);
        if (e == null) return InteractionResult.FAIL;
        float yaw = server.m_213780_().m_188501_() * 360.0F;
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, 0.0F);
        if (e instanceof Mob mob) {
            mob.m_5616_(yaw);
            mob.m_6518_(server, server.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, null);
        }
        server.m_7967_(e);
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
