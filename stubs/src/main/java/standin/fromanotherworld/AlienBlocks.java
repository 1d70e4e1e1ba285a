// Stand-in for the From Another World companion mod's ground (fromanotherworld:*): one plain block in its namespace.
package standin.fromanotherworld;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The companion mod's blocks the village reacts to; the mod tells them by their namespace alone. */
public final class AlienBlocks {
    private AlienBlocks() {}

    /** fromanotherworld:assimilated_block: solid ground the alien has taken over. */
    public static final Block ASSIMILATED = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 1.0F));

    /** Registers the blocks (host: at bootstrap, as the companion mod would be loaded). */
    public static void register() {
        BuiltInRegistries.BLOCK.register(new ResourceLocation("fromanotherworld", "assimilated_block"), ASSIMILATED);
    }
}
