package com.example.villagefightsback;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The obsidian face of the phaser skin — same behaviour, distinct tile. */
public class FakeObsidianBlock extends FakeCobblestoneBlock {
    public FakeObsidianBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
