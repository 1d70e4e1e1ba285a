package com.example.villagefightsback;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.Level;

/**
 * Emeraldger — a villager-bodied unit created from a dead mob. It takes half that mob's max health,
 * may be scaled to match its health, never despawns naturally, and is removed once it goes
 * {@link #NO_KILL_TICKS} without a kill.
 */
public class EmeraldgerEntity extends Villager {

    /** A villager measures ~1.95y — the baseline the visual scale is measured against. */
    public static final float VILLAGER_HEIGHT = 1.95f;

    /** Health clamp for its own pool. */
    public static final float MIN_HP = 5f;
    public static final float MAX_HP = 200f;
    private static final float MIN_HEIGHT = 0.5f;
    private static final float MAX_HEIGHT = 10f;

    /** 300 seconds without a kill and it despawns (ticks). */
    public static final long NO_KILL_TICKS = 300L * 20L;

    /** Synced so every client builds the same scaled hitbox. */
    private static final EntityDataAccessor<Float> DATA_SCALE = SynchedEntityData.m_135353_(EmeraldgerEntity.class, EntityDataSerializers.f_135029_);

    /** Server tick at which it despawns for lack of a kill. Reset on each kill. */
    private long despawnAt = Long.MAX_VALUE;

    public EmeraldgerEntity(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        m_21530_();
    }

    /** Linear in hp — 20hp is normal size; clamped so the height stays between MIN_HEIGHT and MAX_HEIGHT. */
    public static float scaleForHp(float sourceMaxHealth) {
        float s = sourceMaxHealth / 20f;
        float cap = MAX_HEIGHT / VILLAGER_HEIGHT;
        return Mth.m_14036_(s, MIN_HEIGHT / VILLAGER_HEIGHT, cap);
    }

    /** Inherit half the dead mob's max health as its own pool, scale the hitbox, start the clock. */
    public void initWithMaxHealthOfDead(float deadMaxHealth) {
        float hp = Mth.m_14036_(deadMaxHealth * 0.5f, MIN_HP, MAX_HP);
        m_21051_(Attributes.f_22276_).m_22100_(hp);
        m_21153_(hp);
        setEmeraldgerScale(Config.emeraldgerSizeVariation() ? scaleForHp(hp) : 1f);
        despawnAt = m_9236_().m_46467_() + NO_KILL_TICKS;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_SCALE, 1f);
    }

    public float getEmeraldgerScale() {
        return f_19804_.m_135370_(DATA_SCALE);
    }

    public void setEmeraldgerScale(float scale) {
        f_19804_.m_135381_(DATA_SCALE, scale);
        m_6210_();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (DATA_SCALE.equals(key)) {
            m_6210_();
        }
        super.m_7350_(key);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(getEmeraldgerScale());
    }

    /** Ignores the incoming profession and always forces the same fixed one. */
    @Override
    public void m_34375_(VillagerData data) {
        super.m_34375_(data.m_35565_(VillagerProfession.f_35585_));
    }

    /** A kill resets the despawn clock. */
    public void markKill() {
        despawnAt = m_9236_().m_46467_() + NO_KILL_TICKS;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().m_5776_() && m_9236_().m_46467_() >= despawnAt) {
            m_146870_();
        }
    }

    // --- never despawns naturally; only the no-kill clock removes it ------------------------------

    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /** Immune to fire. */
    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_20254_(int seconds) {
        // never set on fire
    }

    /** No effect can be applied to it. */
    public boolean m_7301_(MobEffectInstance effect) {
        return false;
    }

    public boolean m_142079_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("EmeraldgerScale", getEmeraldgerScale());
        tag.m_128356_("EmeraldgerDespawnAt", despawnAt);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("EmeraldgerScale")) {
            setEmeraldgerScale(tag.m_128457_("EmeraldgerScale"));
        }
        if (tag.m_128441_("EmeraldgerDespawnAt")) {
            despawnAt = tag.m_128454_("EmeraldgerDespawnAt");
        }
    }

}
