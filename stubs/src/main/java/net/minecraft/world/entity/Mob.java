// Stand-in for Minecraft's Mob: only what The Village Fights Back calls, plus the host's AI step.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

/** A living entity with goals, a target, navigation and a look control. */
public abstract class Mob extends LivingEntity {
    /** goalSelector. */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector. */
    public final GoalSelector f_21346_ = new GoalSelector();
    /** xpReward. */
    protected int f_21364_;

    private final LookControl lookControl;
    private final Sensing sensing;
    private final PathNavigation navigation;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final Map<BlockPathTypes, Float> pathfindingMalus = new java.util.HashMap<>();
    private LivingEntity target;
    private boolean persistenceRequired, noAi;

    /** A mob: controls, navigation (createNavigation), then registerGoals on the server. */
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.sensing = new Sensing(this);
        this.navigation = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes: the living attributes plus follow range. */
    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.7).m_22268_(Attributes.f_22284_, 0.0).m_22268_(Attributes.f_22285_, 0.0)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    /** registerGoals: called from the constructor. */
    protected void m_8099_() {}

    /** createNavigation: called from the constructor. */
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    /** getNavigation. */
    public PathNavigation m_21573_() { return navigation; }

    /** getLookControl. */
    public LookControl m_21563_() { return lookControl; }

    /** getSensing. */
    public Sensing m_21574_() { return sensing; }

    /** getTarget. */
    public LivingEntity m_5448_() { return target; }

    /** setTarget: posts LivingChangeTargetEvent; unless canceled the event's new target is taken. */
    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(event)) target = event.getNewTarget();
    }

    /** setPersistenceRequired. */
    public void m_21530_() { persistenceRequired = true; }

    /** isPersistenceRequired. */
    public boolean m_21532_() { return persistenceRequired; }

    /** requiresCustomPersistence. */
    public boolean m_142079_() { return false; }

    /** removeWhenFarAway. */
    public boolean m_6785_(double distanceSqr) { return true; }

    /** setNoAi. */
    public void m_21557_(boolean value) { noAi = value; }

    /** isNoAi (host). */
    public boolean isNoAi() { return noAi; }

    /** setBaby (ageable mobs change age). */
    public void m_6863_(boolean baby) {}

    /** setDropChance for an equipment slot (above 1 = always dropped). */
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /** setPathfindingMalus (kept; the straight-line navigation does not read it). */
    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }

    /** getPathfindingMalus (host): the mob's own malus for the kind, else the kind's default. */
    public float getPathfindingMalus(BlockPathTypes type) { return pathfindingMalus.getOrDefault(type, type.m_77124_()); }

    /** isSunBurnTick: never for a plain mob; the kinds that burn in daylight (zombies, skeletons, phantoms) override it. */
    protected boolean m_21527_() { return false; }

    /** populateDefaultEquipmentSlots: nothing by default. */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {}

    /** finalizeSpawn: the first setup of a spawned mob; returns the group data. */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData groupData, CompoundTag tag) {
        return groupData;
    }

    /** Forge onFinalizeSpawn: posts MobSpawnEvent.FinalizeSpawn, calls finalizeSpawn unless canceled; true when the spawn is cancelled (host). */
    public boolean standinFinalizeSpawn(ServerLevelAccessor level, MobSpawnType reason) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(this, level, reason);
        if (!MinecraftForge.EVENT_BUS.post(event)) m_6518_(level, level.m_6018_().m_6436_(m_20183_()), reason, null, null);
        return event.isSpawnCancelled();
    }

    /** doHurtTarget: hits with the attack damage attribute. */
    @Override
    public boolean m_7327_(Entity target) {
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    /** customServerAiStep. */
    protected void m_8024_() {}

    /** Frozen without AI. */
    @Override protected boolean isImmobile() { return super.isImmobile() || noAi; }

    /**
     * serverAiStep: despawn check, target and goal selectors (in full when the server's tick count plus the entity id
     * is even, as the game staggers them), navigation, custom step, look.
     */
    @Override
    protected void serverAiStep() {
        checkDespawn();
        if (m_213877_()) return;
        if ((m_9236_().m_7654_().m_129921_() + m_19879_()) % 2 != 0 && f_19797_ > 1) {
            f_21346_.tickRunningGoals(false);
            f_21345_.tickRunningGoals(false);
        } else {
            f_21346_.tick();
            f_21345_.tick();
        }
        m_6274_().standinTick(this);
        navigation.tick();
        m_8024_();
        lookControl.tick();
    }

    /** Monsters far (over 128 blocks) from every player despawn unless persistent. */
    private void checkDespawn() {
        if (m_6095_().category() != MobCategory.MONSTER || persistenceRequired || m_142079_()) return;
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        double best = Double.MAX_VALUE;
        for (ServerPlayer p : sl.m_6907_()) best = Math.min(best, m_20280_(p));
        if (best != Double.MAX_VALUE && best > 128 * 128 && m_6785_(best)) m_146870_();
    }

    /** dropCustomDeathLoot: equipment by its drop chance (above 1 always). */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = dropChances.getOrDefault(slot, 0.085F);
            if (!stack.m_41619_() && (recentlyHit || chance > 1.0F) && f_19796_.m_188501_() < chance) {
                m_19983_(stack);
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    /** addAdditionalSaveData: plus persistence and NoAI. */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        if (noAi) tag.m_128379_("NoAI", true);
    }

    /** readAdditionalSaveData: plus persistence and NoAI. */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
    }
}
