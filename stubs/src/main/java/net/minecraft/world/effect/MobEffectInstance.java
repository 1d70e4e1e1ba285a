// Stand-in for Minecraft's MobEffectInstance (with Forge's curative items): only what The Village Fights Back calls.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** An effect on an entity: kind, remaining ticks, amplifier and display flags. */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    private List<ItemStack> curativeItems = new ArrayList<>();

    /** {@code effect} for {@code duration} ticks at amplifier 0. */
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    /** {@code effect} for {@code duration} ticks at {@code amplifier}. */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    /** ... with ambient / visible particles flags. */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    /** ... with ambient / visible particles / icon flags. */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    /** Host: a copy. */
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
        this.curativeItems = new ArrayList<>(other.curativeItems);
    }

    /** getEffect. */
    public MobEffect m_19544_() { return effect; }

    /** getDuration in ticks. */
    public int m_19557_() { return duration; }

    /** getAmplifier (0 = level I). */
    public int m_19564_() { return amplifier; }

    /** isAmbient. */
    public boolean m_19571_() { return ambient; }

    /** isVisible (particles). */
    public boolean m_19572_() { return visible; }

    /** showIcon. */
    public boolean m_19575_() { return showIcon; }

    /** Forge: the items that cure this effect (empty = none). */
    public void setCurativeItems(List<ItemStack> items) { curativeItems = items; }

    /**
     * Host: one entity tick: the effect's applyEffectTick runs when its isDurationEffectTick says so, then the
     * duration counts down. Returns whether the effect is still active.
     */
    public boolean tick(LivingEntity entity) {
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    /** Host: merge a re-applied instance (higher amplifier wins; same amplifier keeps the longer duration). */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** Host: write to NBT. */
    public CompoundTag save(CompoundTag out) {
        out.m_128359_("Id", String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(effect)));
        out.m_128405_("Amplifier", amplifier);
        out.m_128405_("Duration", duration);
        out.m_128379_("Ambient", ambient);
        out.m_128379_("ShowParticles", visible);
        out.m_128379_("ShowIcon", showIcon);
        return out;
    }

    /** Host: read what {@link #save} wrote (null for an unknown effect). */
    public static MobEffectInstance load(CompoundTag in) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(in.m_128461_("Id")));
        if (effect == null) return null;
        return new MobEffectInstance(effect, in.m_128451_("Duration"), in.m_128451_("Amplifier"),
                in.m_128471_("Ambient"), in.m_128471_("ShowParticles"), in.m_128471_("ShowIcon"));
    }

    @Override public String toString() {
        return ForgeRegistries.MOB_EFFECTS.getKey(effect) + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
