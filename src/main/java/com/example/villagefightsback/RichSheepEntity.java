package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Rich Sheep — a passive emerald mob that is always lime. A shear yields 1–3 string and an
 * emerald, and it drops an emerald on death.
 */
public class RichSheepEntity extends Sheep implements EmeraldUnit {

    public RichSheepEntity(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
        m_29855_(DyeColor.LIME);
    }

    @Override public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_29873_() {
        return net.minecraft.world.entity.animal.Sheep.m_29873_()
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 4.0D);
    }

    /** Uses the vanilla lime sheep loot table. */
    @Override
    public net.minecraft.resources.ResourceLocation m_7582_() {
        return new net.minecraft.resources.ResourceLocation("minecraft", "entities/sheep/lime");
    }

    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor lvl,
                                                  net.minecraft.world.DifficultyInstance diff,
                                                  net.minecraft.world.entity.MobSpawnType reason,
                                                  net.minecraft.world.entity.SpawnGroupData data,
                                                  net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.world.entity.SpawnGroupData r = super.m_6518_(lvl, diff, reason, data, tag);
        m_29855_(DyeColor.LIME);
        return r;
    }

    /** Rich Sheep shear: cut the wool and return 1–3 string plus one emerald instead of wool. */
    public List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos, int fortune) {
        m_9236_().m_6269_(null, this, SoundEvents.f_12344_,
                player == null ? SoundSource.BLOCKS : SoundSource.PLAYERS, 1.0F, 1.0F);
        m_29878_(true);  // strip the wool
        int count = 1 + f_19796_.m_188503_(3); // 1–3 string
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            drops.add(new ItemStack(Items.f_41875_));
        }
        // Guaranteed 1 emerald.
        drops.add(new ItemStack(Items.f_42616_));
        return drops;
    }

    /** Always drops an emerald on death, on top of the normal loot. */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        m_19998_(Items.f_42616_);
    }

    /**
     * Server-side shear: drops 1–3 string with a little random spread plus one emerald.
     */
    @Override
    public void m_5851_(SoundSource soundSource) {
        // Play the shear sound + mark the sheep as sheared.
        m_9236_().m_6269_(null, this, SoundEvents.f_12344_, soundSource, 1.0F, 1.0F);
        m_29878_(true);

        // Spray 1–3 string in random directions.
        int count = 1 + f_19796_.m_188503_(3);
        for (int j = 0; j < count; j++) {
            net.minecraft.world.entity.item.ItemEntity string = m_20000_(Items.f_41875_, 1);
            if (string != null) {
                string.m_20256_(string.m_20184_().m_82520_(
                        (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.1F,
                        f_19796_.m_188501_() * 0.05F,
                        (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.1F));
            }
        }
        // Guaranteed 1 emerald.
        m_19998_(Items.f_42616_);
    }

    @Override
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener>
            m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /** With probability {@code baseChance}, spawns one rich sheep at {@code pos} facing a random direction. */
    public static void trySpawn(ServerLevel level, BlockPos pos, float baseChance) {
        if (level.f_46441_.m_188501_() >= baseChance) return;
        RichSheepEntity sheep = ModEntities.RICH_SHEEP.get().m_20615_(level);
        if (sheep == null) return;
        sheep.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F, 0.0F);
        sheep.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
        level.m_7967_(sheep);
    }
}
