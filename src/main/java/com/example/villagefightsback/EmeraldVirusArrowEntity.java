/*
 * Defines an arrow projectile that carries an integer amplifier in the entity's synced data,
 * starting at 0. setVirusAmplifier and getVirusAmplifier read and write that value, and NBT save
 * and load copy it under the "VirusAmplifier" key. When the arrow hits a living target, it adds an
 * EMERALD_VIRUS effect at that amplifier. The same amplifier also chooses which item stack m_7941_
 * returns.
 */
package com.example.villagefightsback;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Custom arrow that applies the {@code emerald_virus} on hit, with an amplifier
 * stored in a synced data parameter and saved to NBT.
 */
public class EmeraldVirusArrowEntity extends AbstractArrow {

    /**
     * Single shared key for the integer amplifier; m_8097_ gives it a starting value before any
     * getter or setter reads it.
     */
    private static final EntityDataAccessor<Integer> DATA_AMPLIFIER =
            SynchedEntityData.m_135353_(EmeraldVirusArrowEntity.class, EntityDataSerializers.f_135028_);

    public EmeraldVirusArrowEntity(EntityType<? extends EmeraldVirusArrowEntity> type, Level level) {
        super(type, level);
    }

    /**
     * EmeraldVirusArrowItem uses this constructor, which always sets the type to the registered
     * EMERALD_VIRUS_ARROW.
     */
    public EmeraldVirusArrowEntity(Level level, LivingEntity shooter) {
        super(ModEntities.EMERALD_VIRUS_ARROW.get(), shooter, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Seeds the amplifier at 0, which an arrow keeps unless the item sets it or loaded NBT
        // contains the key.
        this.f_19804_.m_135372_(DATA_AMPLIFIER, 0);
    }

    public void setVirusAmplifier(int a) {
        this.f_19804_.m_135381_(DATA_AMPLIFIER, a);
    }

    public int getVirusAmplifier() {
        return this.f_19804_.m_135370_(DATA_AMPLIFIER);
    }

    @Override
    protected ItemStack m_7941_() {
        // Amplifier 0 or below gives EMERALD_VIRUS_ARROW, and 1 or higher gives
        // EMERALD_VIRUS_ARROW_2, so a stored amplifier of 3 still returns the second item.
        return new ItemStack(getVirusAmplifier() >= 1 ? ModItems.EMERALD_VIRUS_ARROW_2.get() : ModItems.EMERALD_VIRUS_ARROW.get());
    }

    @Override
    protected void m_7761_(LivingEntity target) {
        super.m_7761_(target);
        // Runs after the superclass handling and lasts 1200 ticks at the arrow's current
        // amplifier, so amplifier 1 gives effect level II.
        target.m_147207_(new MobEffectInstance(ModEffects.EMERALD_VIRUS.get(), 1200, getVirusAmplifier()), m_150173_());
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("VirusAmplifier", getVirusAmplifier());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Overwrites only when the key exists, so tags written without it leave the amplifier at
        // 0.
        if (nbt.m_128441_("VirusAmplifier")) {
            setVirusAmplifier(nbt.m_128451_("VirusAmplifier"));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so the client can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
