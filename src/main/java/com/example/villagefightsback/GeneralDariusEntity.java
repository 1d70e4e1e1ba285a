/*
 * Defines a boss monster tied to a home brain position that spawns in fixed armour and weapon,
 * shows a boss bar and gets its behaviour from GeneralDariusGoal, DariusNavigation and
 * DariusSquad. Each server tick (m_8024_) it clears fire and fall distance, strips harmful effects
 * every 8 ticks, counts down the beam cooldown, applies a one-time buff below half health and
 * drives the squad every 10 ticks. pickBiggestThreat and tryFireBeamAt are public helpers for
 * choosing targets and firing. refundAndDespawn releases the squad and pays 64 emeralds to a
 * still-registered home brain before removing the entity. The home is saved and loaded as a
 * dimension id plus a packed position.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.goal.GeneralDariusGoal;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * General Darius: boss bound to a home brain. Hunts the biggest threats
 * around him, fires beams, buffs himself at low health and leads a guard
 * squad. On despawn he refunds 64 emeralds to his home brain.
 */
public class GeneralDariusEntity extends Monster {

    /**
     * Progress is pushed every tick; players are added in m_6457_ and removed in m_6452_, and all
     * are cleared in m_142687_.
     */
    private final ServerBossEvent bossBar = new ServerBossEvent(
            Component.m_237113_("General Darius"), BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarOverlay.PROGRESS);

    /**
     * UUIDs of escorts summoned by enrollEscort, kept in insertion order; passed to DariusSquad
     * every 10 ticks and released on despawn or removal. It is not written to NBT, so it starts
     * empty after a reload.
     */
    private final Set<UUID> squad = new LinkedHashSet<>();
    private static final String NBT_HOME_DIM = "darius_home_dim";
    private static final String NBT_HOME_POS = "darius_home_pos";
    /**
     * When this is null or in another dimension, getHomeBrainPos returns null.
     */
    @Nullable private GlobalPos homeBrain;
    /**
     * Half-size of the box searched by pickBiggestThreat; public and not final.
     */
    public static double BRAIN_RADIUS = 100.0;
    /**
     * A target that is not a dangerous player needs a max health of at least 50 to qualify.
     */
    private static final double NEXT_TARGET_MIN_MAXHP = 50.0;
    public static final int DANGEROUS_PLAYER_KILLS = 3;
    /**
     * Ticks until the next beam; 0 means tryFireBeamAt may fire.
     */
    private int beamCooldown;
    private static final int BEAM_COOLDOWN = 600;  // 30s
    /**
     * Set by the first refundAndDespawn call, so the refund runs at most once.
     */
    private boolean despawning;
    /**
     * Whether the low-health buff has been given during the current stretch below half health.
     */
    private boolean lowHpBuffed;

    public GeneralDariusEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();
        // m_7378_ restores this name when a loaded entity comes back without a custom name.
        this.m_6593_(Component.m_237113_("Darius"));
        this.m_20340_(true);
        this.f_21364_ = 100;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence in the goal selector, so floating comes before the Darius
        // goal and looking around comes last.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new GeneralDariusGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    // Darius uses his own navigation.
    @Override
    protected PathNavigation m_6037_(Level level) {
        return new DariusNavigation(this, level);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor lvl, DifficultyInstance diff, MobSpawnType reason,
                                 @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Gear is set after the superclass call, so it overwrites whatever that call put in these
        // slots; m_213945_ is left empty.
        SpawnGroupData r = super.m_6518_(lvl, diff, reason, data, tag);
        equipLimbo(EquipmentSlot.HEAD,  ModArmor.LIMBO_HELMET.get());
        equipLimbo(EquipmentSlot.CHEST, ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
        equipLimbo(EquipmentSlot.LEGS,  ModArmor.LIMBO_LEGGINGS.get());
        equipLimbo(EquipmentSlot.FEET,  ModArmor.LIMBO_BOOTS.get());
        // Main hand: a copy of the alien smasher.
        this.m_8061_(EquipmentSlot.MAINHAND, GuardWeapons.alienSmasher().m_41777_());
        // Same 0.0F slot value as each armour piece; m_7472_ deals with the smasher separately.
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return r;
    }

    private void equipLimbo(EquipmentSlot slot, Item piece) {
        this.m_8061_(slot, new ItemStack(piece));
        this.m_21409_(slot, 0.0F);
    }

    @Override
    protected void m_7472_(DamageSource source,
                                      int looting, boolean recentlyHit) {
        // After the superclass runs, a copy of a non-empty held smasher is passed to m_19983_ and
        // the main hand is emptied, so a second call finds nothing to hand out.
        super.m_7472_(source, looting, recentlyHit);
        ItemStack smasher = this.m_21205_();
        if (!smasher.m_41619_()) {
            this.m_19983_(smasher.m_41777_());
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // No default equipment — his gear is set in m_6518_.
    }

    /** Summons this many guard escorts around Darius and adds them to his squad. */
    public void enrollEscort(ServerLevel level, int count) {
        // A count of zero or less summons nothing.
        if (count <= 0) return;
        ResourceLocation guardId = new ResourceLocation("guardvillagers", "guard");
        EntityType<?> guardType = ForgeRegistries.ENTITY_TYPES.getValue(guardId);
        // As in FoundingManager, nothing is summoned unless guardvillagers:guard is registered.
        if (guardType == null || !ForgeRegistries.ENTITY_TYPES.containsKey(guardId)) return;
        for (int i = 0; i < count; i++) {
            Entity e = guardType.m_20615_(level);
            if (e instanceof Mob m) {
                double ang = level.f_46441_.m_188500_() * Math.PI * 2;
                // For a value v from m_188500_, the distance is 1.5 + 2v; v = 0.5 places the guard
                // 2.5 blocks away, at Darius's height.
                double r = 1.5 + level.f_46441_.m_188500_() * 2.0;
                m.m_7678_(this.m_20185_() + Math.cos(ang) * r, this.m_20186_(),
                        this.m_20189_() + Math.sin(ang) * r,
                        level.f_46441_.m_188501_() * 360.0F, 0.0F);
                m.m_6518_(level, level.m_6436_(m.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
                level.m_7967_(m);
                // Only mobs that were added to the level join the squad.
                squad.add(m.m_20148_());
            } else if (e != null) {
                // A created entity that is not a Mob is discarded with m_146870_ rather than left
                // unused.
                e.m_146870_();
            }
        }
    }

    public void setHomeBrain(@Nullable GlobalPos gp) { this.homeBrain = gp; }
    @Nullable public GlobalPos getHomeBrain() { return homeBrain; }

    /** Home brain position only while it is in the entity's dimension. */
    @Nullable public BlockPos getHomeBrainPos() {
        if (homeBrain == null) return null;
        // Example: a home in another dimension gives null even if the same block coordinates exist
        // here.
        if (this.m_9236_().m_46472_() != homeBrain.m_122640_()) return null;
        return homeBrain.m_122646_();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Everything below runs only on the server.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        // Put out fire and reset fall distance every tick.
        this.m_20095_();
        this.f_19789_ = 0.0F;

        // Strip harmful effects every 8 ticks.
        if ((this.f_19797_ & 7) == 0) clearHarmfulEffects();

        // Soft blocks he touches are broken (LimboGear.breakSoftBlocksOnContact).
        LimboGear.breakSoftBlocksOnContact(this);

        // Counts down once per tick, so BEAM_COOLDOWN allows one beam every 600 ticks.
        if (beamCooldown > 0) beamCooldown--;

        // The buff is applied once per drop below half health; the flag resets only once health is
        // back at half or more. Example: with max 50, health 24 triggers it and health 25 resets
        // the flag.
        if (this.m_21223_() < this.m_21233_() * 0.5F) {
            if (!lowHpBuffed) {
                // Two effects are added, lasting 600 and 200 ticks.
                this.m_7292_(new MobEffectInstance(
                        MobEffects.f_19605_, 600, 1, false, true, true));
                this.m_7292_(new MobEffectInstance(
                        ModEffects.KARATS_WILL.get(), 200, 0, false, true, true));
                lowHpBuffed = true;
            }
        } else {
            lowHpBuffed = false;
        }

        // Progress is health divided by max health, from 0 to 1.
        bossBar.m_142711_(this.m_21223_() / this.m_21233_());
        this.m_146915_(this.m_5448_() != null);

        // Squad logic runs on every tenth tick, not every tick.
        if (this.f_19797_ % 10 == 0) DariusSquad.tick(sl, this, squad);
    }

    private void clearHarmfulEffects() {
        // The harmful types are collected into a list first, so effects are removed after the
        // stream over the active effects has finished.
        var harmful = this.m_21220_().stream()
                .map(MobEffectInstance::m_19544_)
                .filter(eff -> eff.m_19483_()
                        == MobEffectCategory.HARMFUL).toList();
        for (MobEffect eff : harmful) {
            this.m_21195_(eff);
        }
    }

    // Damage carrying either of these two tags is ignored.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268745_)) return false;
        if (source.m_269533_(DamageTypeTags.f_268549_)) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_5825_() { return true; }

    // Can't be set on fire and takes no fall damage.
    @Override
    public void m_20254_(int seconds) {}
    @Override
    public boolean m_142535_(float distance, float multiplier,
                              DamageSource source) { return false; }
    @Override
    public boolean m_6785_(double distanceSqr) { return false; } // never despawns away from players

    /**
     * Returns the huntable entity within BRAIN_RADIUS with the highest ranked max health, or null
     * if none qualifies. Example: a 100-health mob ranks 100 and a dangerous 20-health player
     * ranks 1000, so the player wins; a 40-health mob that is not dangerous is skipped.
     */
    @Nullable
    public LivingEntity pickBiggestThreat() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return null;
        LivingEntity best = null;
        double bestHp = -1;
        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(BRAIN_RADIUS), this::isHuntable)) {
            // Only dangerous players or entities with a high enough max health qualify.
            boolean dangerous = e instanceof Player p
                    && BrainReflexes.isDangerousPlayer(sl, p, homeBrain);
            if (!dangerous && e.m_21233_() < NEXT_TARGET_MIN_MAXHP) continue;
            // Dangerous players rank as having at least 1000 max health.
            double hp = dangerous ? Math.max(e.m_21233_(), 1000.0) : e.m_21233_();
            // The strict comparison keeps the first entity found when two rank the same.
            if (hp > bestHp) { bestHp = hp; best = e; }
        }
        return best;
    }

    private boolean isHuntable(LivingEntity e) {
        // Darius himself, entities failing m_6084_ and entities Factions.isInfected accepts are
        // never huntable.
        if (e == this || !e.m_6084_() || Factions.isInfected(e)) return false;
        // A player counts unless m_7500_ or m_5833_ is true; any other entity counts only if it
        // implements Enemy.
        if (e instanceof Player p) return !p.m_7500_() && !p.m_5833_();
        return e instanceof Enemy;
    }

    public void tryFireBeamAt(LivingEntity target) {
        // Nothing happens during the cooldown, and the cooldown restarts only after a beam has
        // actually been fired.
        if (beamCooldown > 0) return;
        Vec3 origin = this.m_146892_();
        // Unit aim vector from Darius's m_146892_ point to the target's.
        Vec3 dir = target.m_146892_().m_82546_(origin).m_82541_();
        LimboBeam.fireFrom(this, origin, dir,
                SoundSource.HOSTILE);
        beamCooldown = BEAM_COOLDOWN;
    }

    public void refundAndDespawn() {
        // The flag makes repeat calls do nothing, so the 64 emeralds are added at most once.
        if (despawning) return;
        despawning = true;
        if (this.m_9236_() instanceof ServerLevel sl) {
            // m_142687_ also releases the squad.
            DariusSquad.release(sl, squad);
            if (homeBrain != null) {
                BrainNodeData data = BrainNodeData.get(sl.m_7654_());
                // The refund goes only to a home still listed in data.blocks(); a home brain that
                // has been removed gets nothing.
                if (data.blocks().contains(homeBrain)) {
                    data.econ(homeBrain).addEmeralds(64);
                    BrainReflexes.logExternal(sl, homeBrain.m_122646_(),
                            "General Darius returns (+64)");
                }
            }
            sl.m_8767_(ParticleTypes.f_235898_,
                    this.m_20185_(), this.m_20186_() + 1, this.m_20189_(),
                    24, 0.4, 0.6, 0.4, 0.02);
        }
        // Removal happens whether or not a refund was paid and on either logical side.
        this.m_146870_();
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The boss bar is shown to this player.
        bossBar.m_6543_(player);
    }
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        // The boss bar is removed for this player.
        bossBar.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The bar is cleared of all players and the squad released before the superclass removal.
        bossBar.m_7706_();
        if (this.m_9236_() instanceof ServerLevel sl) DariusSquad.release(sl, squad);
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // With no home, no keys are written, so a later m_7378_ leaves homeBrain unchanged.
        if (homeBrain != null) {
            tag.m_128359_(NBT_HOME_DIM, homeBrain.m_122640_().m_135782_().toString());
            // The position is stored as a single packed long and unpacked with BlockPos.m_122022_
            // on load.
            tag.m_128356_(NBT_HOME_POS, homeBrain.m_122646_().m_121878_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Both keys must be present; otherwise the current homeBrain is kept.
        if (tag.m_128441_(NBT_HOME_DIM) && tag.m_128441_(NBT_HOME_POS)) {
            ResourceKey<Level> dim =
                    ResourceKey.m_135785_(
                            Registries.f_256858_,
                            new ResourceLocation(
                                    tag.m_128461_(NBT_HOME_DIM)));
            homeBrain = GlobalPos.m_122643_(
                    dim, BlockPos.m_122022_(tag.m_128454_(NBT_HOME_POS)));
        }
        // A loaded entity with no custom name gets its name back.
        if (this.m_7770_() == null) {
            this.m_6593_(Component.m_237113_("Darius"));
            this.m_20340_(true);
        }
    }
}
