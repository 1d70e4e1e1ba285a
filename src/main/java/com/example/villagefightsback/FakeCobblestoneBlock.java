package com.example.villagefightsback;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Phaser block. Players, villagers, iron golems, emerald units and guard villagers (matched by
 * registry id) pass through it, except where it sits open-topped on real ground, which they can
 * stand on. Everything else collides with it as a full block.
 */
public class FakeCobblestoneBlock extends Block {
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    public FakeCobblestoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static boolean isPhaser(Entity e) {
        // the village's own folk phase; everything else treats the block as solid
        if (e instanceof Player || e instanceof Villager || e instanceof IronGolem) return true;
        if (Factions.isEmerald(e)) return true;
        return GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    /** For a phaser it is solid only when open above and resting on a real block (not another of these,
     *  not air, not replaceable); otherwise it has no collision. */
    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (context instanceof EntityCollisionContext ecc) {
            Entity e = ecc.m_193113_();
            if (e != null && isPhaser(e)) {
                BlockState below = level.m_8055_(pos.m_7495_());
                BlockState above = level.m_8055_(pos.m_7494_());
                boolean openAbove = above.m_60795_() || above.m_247087_();
                boolean realFloor = openAbove && !(below.m_60734_() instanceof FakeCobblestoneBlock)
                        && !below.m_60795_() && !below.m_247087_();
                return realFloor ? Shapes.m_83144_() : Shapes.m_83040_();
            }
        }
        return Shapes.m_83144_(); // non-phasers and contexts without an entity: full block
    }

    /** Pathfinding treats it as passable for allies. */
    @Nullable
    @Override
    public BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        return ModPathTypes.ALLY_PASSABLE;
    }
}
