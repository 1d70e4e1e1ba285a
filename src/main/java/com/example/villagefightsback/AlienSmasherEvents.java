/*
 * Server-side Forge event handlers for the AlienSmasherItem. When a living attacker holding the
 * smasher hurts a living entity, three blasts go off in a column under the victim. A crafted
 * smasher with no enchantments receives a fixed default set. onSmasherHit reads the griefing game
 * rule once, works out the victim's block coordinates and calls blast for each level of the
 * column; blast uses that flag to decide whether terrain is broken and set alight. The class keeps
 * no state beyond its constants.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives the {@link AlienSmasherItem} its ground-blasting hits and the default
 * enchantments of a freshly crafted smasher.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AlienSmasherEvents {

    /**
     * The sphere test compares squared distance with the square of this radius, so 3.0 covers
     * every block whose centre-to-centre distance is at most 3.
     */
    private static final double BLAST_RADIUS = 3.0;
    /**
     * Each blast centre sits this many blocks below the previous one: with the victim's feet at
     * y=64 the centres are y=64, 62 and 60.
     */
    private static final int VERTICAL_SPACING = 2;
    private static final float DROP_CHANCE = 0.35F;
    private static final float RESISTANCE_CEILING = 600.0F;

    private AlienSmasherEvents() {}

    // A hit with the smasher sets off three blasts stacked downward from the victim's feet.
    @SubscribeEvent
    public static void onSmasherHit(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (!(attacker.m_21205_().m_41720_() instanceof AlienSmasherItem)) return;
        if (!(victim.m_9236_() instanceof ServerLevel sl)) return;

        boolean grief = sl.m_46469_().m_46207_(GameRules.f_46132_);

        // Flooring rather than casting keeps negative coordinates on the correct block: x=-0.3
        // becomes -1, not 0.
        int baseY = (int) Math.floor(victim.m_20186_());
        int x = (int) Math.floor(victim.m_20185_());
        int z = (int) Math.floor(victim.m_20189_());
        for (int i = 0; i < 3; i++) {
            BlockPos center = new BlockPos(x, baseY - i * VERTICAL_SPACING, z);
            blast(sl, center, grief);
        }
    }

    /**
     * One spherical blast. With griefing on it breaks every breakable block within BLAST_RADIUS
     * (below RESISTANCE_CEILING blast resistance, dropping with DROP_CHANCE) and then sets fire on
     * the exposed ground; the sound and particle play either way.
     */
    private static void blast(ServerLevel level, BlockPos center, boolean grief) {
        // The scan walks a cube of side 2r+1 (7 for radius 3), and the distance check trims it to
        // a sphere.
        int r = (int) Math.ceil(BLAST_RADIUS);
        if (grief) {
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-r, -r, -r), center.m_7918_(r, r, r))) {
                if (center.m_123331_(pos) > BLAST_RADIUS * BLAST_RADIUS) continue;
                BlockState s = level.m_8055_(pos);
                // Air, blocks with negative destroy speed (unbreakable ones) and blocks whose
                // explosion resistance reaches the ceiling are all left in place.
                if (s.m_60795_() || s.m_60800_(level, pos) < 0.0F || s.m_60734_().m_7325_() >= RESISTANCE_CEILING) continue;
                level.m_46961_(pos.m_7949_(), level.f_46441_.m_188501_() < DROP_CHANCE);
            }
            // Fire placement is a second pass, so it sees the air the first pass left behind. Each
            // air cell in the sphere that rests on a block with a sturdy upward face catches fire
            // with a 60 percent chance.
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-r, -r, -r), center.m_7918_(r, r, r))) {
                if (center.m_123331_(pos) > BLAST_RADIUS * BLAST_RADIUS || !level.m_8055_(pos).m_60795_()) continue;
                BlockPos below = pos.m_7495_();
                if (level.m_8055_(below).m_60783_(level, below, Direction.UP) && level.f_46441_.m_188501_() < 0.6F) {
                    level.m_46597_(pos.m_7949_(), Blocks.f_50083_.m_49966_());
                }
            }
        }
        // The pitch is 0.7 times a value jittered by the difference of two random floats between
        // 0.8 and 1.2, so it falls between 0.56 and 0.84.
        level.m_6263_(null, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5,
                SoundEvents.f_11913_, SoundSource.BLOCKS, 2.6F,
                (1.0F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.2F) * 0.7F);
        level.m_8767_(ParticleTypes.f_123812_, center.m_123341_() + 0.5, center.m_123342_() + 0.5,
                center.m_123343_() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
    }

    // -------------------------------------------------------------------------
    // Crafting — a freshly crafted smasher without enchantments gets a default set.
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack result = event.getCrafting();
        if (!(result.m_41720_() instanceof AlienSmasherItem)) return;
        if (!EnchantmentHelper.m_44831_(result).isEmpty()) return; // already enchanted

        // Both mod enchantments are applied at level 3 and the vanilla one at level 2. Only stacks
        // that arrive without any enchantments reach this point.
        result.m_41663_(ModEnchantments.DENSITY.get(), 3);
        result.m_41663_(ModEnchantments.WIND_BURST.get(), 3);
        result.m_41663_(Enchantments.f_44981_, 2);
    }
}
