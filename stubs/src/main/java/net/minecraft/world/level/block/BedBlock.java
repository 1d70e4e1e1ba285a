// Stand-in for Minecraft's BedBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A two-block bed: the foot where it is placed, the head one block toward its facing (sleeping is not simulated). */
public class BedBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /** PART: head or foot. */
    public static final EnumProperty<BedPart> f_49440_ = EnumProperty.create("part", BedPart.class);

    /** A bed of a colour (kept for nothing: beds are not drawn) with the given properties. */
    public BedBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(f_49440_, BedPart.FOOT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_49440_); }

    /** getStateForPlacement: the foot, facing away from the player, if the head's spot is free. */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_();
        BlockPos head = context.m_8083_().m_121945_(facing);
        return context.m_43725_().m_8055_(head).m_247087_() ? m_49966_().m_61124_(f_54117_, facing) : null;
    }

    /** setPlacedBy: places the head half. */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.f_46443_) level.m_7731_(pos.m_121945_(state.m_61143_(f_54117_)), state.m_61124_(f_49440_, BedPart.HEAD), 3);
    }

    /** newBlockEntity: none in the stand-in (the bed's block entity only draws it). */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
}
