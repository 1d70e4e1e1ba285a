package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Village Brain Node.
 *
 * Functionality:
 *   - Right-clicking opens a UI showing the node's level, emeralds stored, next-level cost, defenders and reflex log
 *   - Donating emeralds grants Hero of the Village (duration = donated * 1200 ticks, stacking) and adds them to the node's level progress
 *   - Level is shown by the number of lit charges on the block (1-4)
 *   - Breaking it with a normal tool summons the Unleashed boss. Breaking it with Silk Touch simply drops the block itself.
 */
public class VillageBrainNodeBlock extends Block {

    /**
     * Allows 0 to 4, but chargesForLevel only returns 1 to 4, so this class never sets 0.
     */
    public static final IntegerProperty CHARGES = IntegerProperty.m_61631_("charges", 0, 4);

    /**
     * At 20 ticks per second this is one minute per emerald, so a 64-emerald stack gives 76,800
     * ticks.
     */
    private static final int HERO_TICKS_PER_EMERALD = 1200;

    public VillageBrainNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default of 1 matches the lowest chargesForLevel result; m_6807_ then syncs it to the
        // stored level.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(CHARGES, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(CHARGES);
    }

    /** Charges shown on each level (visual cue for the player). Level 1 or lower = 1 charge ... level 4+ = 4. */
    public static int chargesForLevel(int level) {
        // For example, level 0 gives 1, level 3 gives 3 and level 7 gives 4.
        return Math.max(1, Math.min(4, level));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                   InteractionHand hand, BlockHitResult hit) {
        // The ServerLevel cast and all saved-data access below rely on this early return.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        ServerLevel sl = (ServerLevel) level;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        // m_6807_ and m_6810_ build the same dimension-plus-position key, so all three must stay
        // alike or they miss each other's data.
        BrainNodeData.Econ econ = data.econ(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
        ItemStack held = player.m_21120_(hand);

        // Donate emeralds: consume the stack, grant Hero of the Village for the donated amount,
        // and add the emeralds to the node's level progress.
        if (held.m_150930_(Items.f_42616_)) {
            // The whole held stack counts as one donation.
            int donated = held.m_41613_();
            int gained = econ.addEmeralds(donated);
            // Credit and Hero time are granted whether or not the stack is shrunk.
            if (!player.m_150110_().f_35937_) held.m_41774_(donated);

            // Grant Hero of the Village (once per donation). Skipped if players are configured as hostile.
            if (player instanceof ServerPlayer hero) grantDonationHero(hero, donated);

            // Update charge visual to match new level.
            int target = chargesForLevel(econ.getLevel());
            // Only writes when the value differs, so donations that don't change the level leave
            // the block untouched.
            if (state.m_61143_(CHARGES) != target) sl.m_7731_(pos, state.m_61124_(CHARGES, target), 3);

            sl.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0f, 1.0f);
            // A positive gain shows the banner for the current level; otherwise the player gets
            // the plain status line.
            if (gained > 0)
                player.m_5661_(Component.m_237113_(BrainNodeEvents.phaseBanner(econ.getLevel())), false);
            else
                player.m_5661_(info(econ), false);
            // Returning here keeps a donation click from also opening the status screen.
            return InteractionResult.CONSUME;
        }

        // Otherwise open the status UI (level / emeralds / next cost / defenders).
        if (player instanceof ServerPlayer sp) {
            // The packet reads indices 0 to 2, so this array needs at least three entries.
            int[] defenders = BrainNodeEvents.countDefenderTypes(sl, pos);
            // Taken from the level's InfectionData, not from this node's position.
            int fertilized = InfectionData.get(sl).convertedCount();
            List<String> reflexLog = BrainReflexes.logFor(GlobalPos.m_122643_(sl.m_46472_(), pos.m_7949_()));
            ModNetwork.sendTo(sp,
                    new OpenBrainNodeScreenPacket(
                            econ.getLevel(), BrainNodeData.MAX_LEVEL, econ.getEmeralds(), econ.costForNext(),
                            defenders[0], defenders[1], defenders[2], fertilized, reflexLog));
        }
        // Non-ServerPlayer players get CONSUME without a screen.
        return InteractionResult.CONSUME;
    }

    /**
     * Gives the donor the Hero of the Village effect lasting donatedEmeralds * 1200 ticks.
     * Does not apply if the config makes players hostile to the village.
     * Adds to any existing Hero duration so multiple donations stack.
     */
    private static void grantDonationHero(ServerPlayer player, int emeralds) {
        // A zero donation grants nothing and, like the hostile-config case, keeps Enemy of the
        // Village.
        if (emeralds <= 0) return;
        if (Config.playerIsHostile()) return;
        var current = player.m_21124_(MobEffects.f_19595_);
        int remaining = current != null ? current.m_19557_() : 0;
        // With 600 ticks left and 5 emeralds donated, the new duration is 600 + 6000 = 6600.
        int newDuration = remaining + emeralds * HERO_TICKS_PER_EMERALD;
        // Amplifier stays 0, so stacking only extends duration, never strength.
        MobEffectInstance hero = new MobEffectInstance(MobEffects.f_19595_, newDuration, 0, false, false, true);
        hero.setCurativeItems(new ArrayList<>()); // no milk removal
        player.m_7292_(hero);
        // Donating clears Enemy of the Village.
        player.m_21195_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
    }

    /**
     * At max level the cost and next level are left out; otherwise it reads like "10/32 emeralds
     * to level 3".
     */
    private static Component info(BrainNodeData.Econ econ) {
        if (econ.isMaxLevel())
            return Component.m_237113_("\u00a7aVillage Brain Node \u00a77| Level \u00a7e" + econ.getLevel()
                    + " \u00a77(max) \u00a77| \u00a7a" + econ.getEmeralds() + " \u00a77emeralds stored");
        return Component.m_237113_("\u00a7aVillage Brain Node \u00a77| Level \u00a7e" + econ.getLevel()
                + " \u00a77| \u00a7a" + econ.getEmeralds() + "\u00a77/\u00a7a" + econ.costForNext()
                + " \u00a77emeralds to level \u00a7e" + (econ.getLevel() + 1));
    }

    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        super.m_6256_(state, level, pos, player);
        // Super runs on both sides; only the enemy marking is limited to the server.
        if (level.f_46443_) return;
        // Hitting the node marks the player as an enemy of the village.
        VillageEvents.markVillageEnemy((ServerLevel) level, pos, player);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.m_6807_(state, level, pos, oldState, moved);
        // The oldState check keeps the charge updates made through m_7731_ here and in m_6227_
        // from re-registering the node or scheduling scouts again.
        if (level.f_46443_ || oldState.m_60713_(this)) return;
        ServerLevel sl = (ServerLevel) level;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
        // Registers the key before its level is read for the charge sync below.
        data.addBlock(gp);
        BrainNodeEvents.scheduleBirthScouts(sl, pos);
        int target = chargesForLevel(data.econ(gp).getLevel());
        if (state.m_61143_(CHARGES) != target) sl.m_7731_(pos, state.m_61124_(CHARGES, target), 3);
    }

    // --- Tracks the most recent silk-touch break so removal can tell a clean pickup from a real destruction ---
    private static long cleanBreakPos = Long.MIN_VALUE;
    /**
     * Static, so one record is shared by every node in every level; a newer silk break overwrites
     * the older one.
     */
    private static long cleanBreakTick = Long.MIN_VALUE;

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            int silk = EnchantmentHelper.m_44843_(Enchantments.f_44985_, player.m_21205_());
            // Recorded before super, so the record exists when m_6810_ runs for this break.
            if (silk > 0) { cleanBreakPos = pos.m_121878_(); cleanBreakTick = level.m_46467_(); }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Silk Touch: drop the block itself.
        // All other breaks: no drop.
        ItemStack tool = params.m_287159_(LootContextParams.f_81463_);
        // No tool in the loot params counts as no Silk Touch.
        int silk = tool == null ? 0 : EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool);
        return silk > 0 ? List.of(new ItemStack(this)) : List.of();
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Skipped when the new state is still this block, so a charge change is not treated as a
        // removal.
        if (!level.f_46443_ && !newState.m_60713_(this)) {
            ServerLevel sl = (ServerLevel) level;
            BrainNodeData data = BrainNodeData.get(sl.m_7654_());
            GlobalPos key = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
            data.removeBlock(key);
            data.removeWallPlan(key); // the wall plan goes with its node
            BrainNodeEvents.clearSurveyBackoff(key);
            // A silk-touch break of this position within the last tick is a clean pickup:
            // only other removals count and summon the boss.
            boolean cleanBreak = cleanBreakPos == pos.m_121878_()
                    && level.m_46467_() - cleanBreakTick <= 1;
            if (!cleanBreak) {
                // Removal is recorded before the boss is summoned.
                BrainNodeEvents.recordRemoval(key);
                UnleashedManager.summonBoss(sl, pos.m_7949_());
            }
        }
        // Node cleanup happens before super.
        super.m_6810_(state, level, pos, newState, moved);
    }
}
