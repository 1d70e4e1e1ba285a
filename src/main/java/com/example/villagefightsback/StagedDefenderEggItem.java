/*
 * Spawn egg item that spawns a villager, a guard-villager mod guard or a golem whose type depends
 * on the egg's stage. It also picks the spawn tint colour for each layer. On use, the server side
 * resolves the entity type from the kind and stage and chooses a block position next to the click.
 * It then places the entity with a random yaw and marks its upgrade stage before adding it to the
 * world. Eggs of stage 3 or 4 mark the entity through UpgradeState.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Spawn egg with two tint colours for villagers, guard villagers and the staged golems.
 * Stage 3 and 4 eggs spawn entities that are already upgraded.
 */
public class StagedDefenderEggItem extends Item {

    public enum Kind { VILLAGER, GUARD, GOLEM }

    /**
     * Looked up in the Forge entity registry on each use, so a missing guard mod shows up as a
     * null type rather than an error at load.
     */
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    private final Kind kind;
    /**
     * Chooses the golem type and, for 3 and 4, the upgrade mark; other values leave the entity
     * unmarked.
     */
    private final int stage;
    private final int primaryColor;
    private final int secondaryColor;

    public StagedDefenderEggItem(Kind kind, int stage, int primaryColor, int secondaryColor, Properties props) {
        super(props);
        this.kind = kind;
        this.stage = stage;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    /** Tint colour for the given layer: 0 is the primary colour, anything else the secondary. */
    public int getColor(int tintIndex) {
        return tintIndex == 0 ? primaryColor : secondaryColor;
    }

    /**
     * Returns null only for GUARD when the guard id is not registered; the use handler turns that
     * null into FAIL.
     */
    private EntityType<?> entityType() {
        return switch (kind) {
            case VILLAGER -> EntityType.f_20492_;
            case GUARD    -> ForgeRegistries.ENTITY_TYPES.containsKey(GUARD_ID)
                    ? ForgeRegistries.ENTITY_TYPES.getValue(GUARD_ID) : null;
            case GOLEM    -> golemTypeForStage();
        };
    }

    /** Plain golem / defender golem / gigachad depending on the stage. */
    private EntityType<?> golemTypeForStage() {
        // Checked from the highest stage down: stage 4 or more gives the gigachad golem, stage 2
        // or 3 gives the defender golem, and stage 1 falls through to the vanilla type on the last
        // line.
        if (stage >= 4) return ModEntities.GIGACHAD_GOLEM.get();
        if (stage >= 2) return ModEntities.DEFENDER_GOLEM.get();
        return EntityType.f_20460_;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // On the client the use only reports success; the entity is created only on the server.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        EntityType<?> type = entityType();
        if (type == null) return InteractionResult.FAIL; // e.g. no guardvillagers present
        BlockPos clicked = ctx.m_8083_();
        // Spawns inside the clicked block when the test on its state passes; otherwise it spawns
        // in the neighbour offset toward the context's direction.
        BlockPos pos = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_()
                ? clicked : clicked.m_121945_(ctx.m_43719_());
        Entity e = type.m_20615_(serverLevel);
        if (e == null) return InteractionResult.FAIL;
        float yaw = Mth.m_14177_(serverLevel.m_213780_().m_188501_() * 360.0F);
        // The +0.5 offsets centre the entity on the block in x and z.
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, 0.0F);
        if (e instanceof Mob mob) {
            mob.m_5616_(yaw);
            mob.m_6518_(serverLevel, serverLevel.m_6436_(pos),
                    MobSpawnType.SPAWN_EGG, null, null);
        }
        // Mark the upgrade stage directly on the spawned entity.
        if (stage == 4) {
            UpgradeState.setStage4(e);
        } else if (stage == 3) {
            UpgradeState.setUpgraded(e);
        }
        serverLevel.m_7967_(e);
        // One egg is used up only when there is a player and m_7500_ is false for that player.
        if (ctx.m_43723_() != null && !ctx.m_43723_().m_7500_()) {
            ctx.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
