package com.example.villagefightsback.wall;

import com.example.villagefightsback.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

/**
 * One intended block of a wall blueprint. {@code facing} is the direction applied to stairs,
 * ladders and wall torches; {@code topHalf} selects the upper half for stairs. {@code course}
 * is the row the block belongs to.
 */
public record WallBlock(BlockPos pos, BlockType type, Direction facing, boolean topHalf,
                        int course) {

    public enum BlockType { COBBLE, STAIR, LADDER, TORCH, FAKE_COBBLE, STANDING_TORCH, OBSIDIAN, FAKE_OBSIDIAN, OBSIDIAN_STAIR }

    /**
     * The state a workman places here. Stairs get their facing, half and a straight shape;
     * ladders and wall torches get their facing.
     */
    public BlockState toState() {
        return switch (type) {
            case COBBLE -> Blocks.f_50652_.m_49966_();
            case FAKE_COBBLE -> ModBlocks.FAKE_COBBLESTONE.get().m_49966_();
            case FAKE_OBSIDIAN -> ModBlocks.FAKE_OBSIDIAN.get().m_49966_();
            case STAIR -> Blocks.f_50157_.m_49966_()
                .m_61124_(StairBlock.f_56841_, facing)
                .m_61124_(StairBlock.f_56842_, topHalf ? Half.TOP : Half.BOTTOM)
                .m_61124_(StairBlock.f_56843_, StairsShape.STRAIGHT);
            case OBSIDIAN_STAIR -> ModBlocks.OBSIDIAN_STAIRS.get().m_49966_()
                .m_61124_(StairBlock.f_56841_, facing)
                .m_61124_(StairBlock.f_56842_, topHalf ? Half.TOP : Half.BOTTOM)
                .m_61124_(StairBlock.f_56843_, StairsShape.STRAIGHT);
            case TORCH -> Blocks.f_50082_.m_49966_()
                .m_61124_(WallTorchBlock.f_58119_, facing);
            case STANDING_TORCH -> Blocks.f_50081_.m_49966_();
            case LADDER -> Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, facing);
            case OBSIDIAN -> Blocks.f_50080_.m_49966_();
        };
    }

    /** true when {@code world} is this block; stairs must also match facing and half, ladders
     *  and wall torches their facing. */
    public boolean matches(BlockState world) {
        return switch (type) {
            case COBBLE -> world.m_60713_(Blocks.f_50652_);
            case FAKE_COBBLE -> world.m_60713_(ModBlocks.FAKE_COBBLESTONE.get());
            case FAKE_OBSIDIAN -> world.m_60713_(ModBlocks.FAKE_OBSIDIAN.get());
            case STAIR -> world.m_60713_(Blocks.f_50157_)
                && world.m_61143_(StairBlock.f_56841_) == facing
                && world.m_61143_(StairBlock.f_56842_) == (topHalf ? Half.TOP : Half.BOTTOM);
            case OBSIDIAN_STAIR -> world.m_60713_(ModBlocks.OBSIDIAN_STAIRS.get())
                && world.m_61143_(StairBlock.f_56841_) == facing
                && world.m_61143_(StairBlock.f_56842_) == (topHalf ? Half.TOP : Half.BOTTOM);
            case TORCH -> world.m_60713_(Blocks.f_50082_) && world.m_61143_(WallTorchBlock.f_58119_) == facing;
            case STANDING_TORCH -> world.m_60713_(Blocks.f_50081_);
            case LADDER -> world.m_60713_(Blocks.f_50155_) && world.m_61143_(LadderBlock.f_54337_) == facing;
            case OBSIDIAN -> world.m_60713_(Blocks.f_50080_);
        };
    }
}
