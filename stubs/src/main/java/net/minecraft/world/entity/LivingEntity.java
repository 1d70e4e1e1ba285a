// Stand-in for Minecraft's LivingEntity: only what The Village Fights Back calls, plus the host's tick, damage and death.
package net.minecraft.world.entity;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

/** An entity with health, attributes, effects, equipment, damage and death. */
public abstract class LivingEntity extends Entity {
    /** yBodyRot. */
    public float f_20883_;
    /** yBodyRotO. */
    public float f_20884_;
    /** yHeadRot. */
    public float f_20885_;
    /** yHeadRotO. */
    public float f_20886_;
    /** swinging: an arm swing is playing. */
    public boolean f_20911_;
    /** swingTime: ticks into the swing. */
    public int f_20913_;

    private final Brain<?> brain = new Brain<>();
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private int hurtTime, deathTime, lastHurtByPlayerTime;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private double walkX, walkZ;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    /** A living entity with its type's attributes (DefaultAttributes) and full health. */
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.standinGet(type));
        this.health = m_21233_();
        this.f_20885_ = m_146908_();
        this.f_20883_ = m_146908_();
    }

    // ---- attributes and health ----

    /** getBrain (villager brains are inert apart from walking to their walk target). */
    public Brain<?> m_6274_() { return brain; }

    /** getAttribute: null when the entity lacks it. */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }

    /** getAttributeValue (0 when missing). */
    public double m_21133_(Attribute attribute) {
        AttributeInstance i = m_21051_(attribute);
        return i == null ? 0.0 : i.m_22135_();
    }

    /** getAttributeBaseValue (0 when missing). */
    public double m_21172_(Attribute attribute) {
        AttributeInstance i = m_21051_(attribute);
        return i == null ? 0.0 : i.m_22115_();
    }

    /** getHealth. */
    public float m_21223_() { return health; }

    /** setHealth, kept in [0, max]. */
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }

    /** getMaxHealth. */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    /** heal (host). */
    public void heal(float amount) { if (health > 0) m_21153_(health + amount); }

    /** isDeadOrDying (host). */
    public boolean isDeadOrDying() { return health <= 0.0F; }

    /** isAlive: not removed and health above 0. */
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    /** getArmorValue. */
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    /** isFallFlying: no elytra flight in the stand-in. */
    public boolean m_21255_() { return false; }

    /** isSleeping. */
    public boolean m_5803_() { return false; }

    /** stopSleeping. */
    public void m_5796_() {}

    /** isBaby. */
    public boolean m_6162_() { return false; }

    /** isPushable. */
    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    /** setYHeadRot. */
    @Override public void m_5616_(float yaw) { f_20885_ = yaw; }

    /** setYBodyRot. */
    @Override public void m_5618_(float yaw) { f_20883_ = yaw; }

    // ---- equipment and hands ----

    /** getItemBySlot. */
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    /** setItemSlot. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /** getMainHandItem. */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** getItemInHand. */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand. */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** broadcastBreakEvent: a worn item broke (the particles and sound are inert). */
    public void m_21166_(EquipmentSlot slot) {}

    /** broadcastBreakEvent for a hand. */
    public void m_21190_(InteractionHand hand) {}

    /** swing: starts an arm swing. */
    public void m_6674_(InteractionHand hand) {
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
        }
    }

    /** Keeps attribute modifiers of worn and held items in step with the equipment. */
    private void updateEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot), before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (now == before) continue;
            forModifiers(before, slot, (inst, mod) -> inst.removeModifier(mod.getId()));
            forModifiers(now, slot, (inst, mod) -> { if (!inst.m_22109_(mod)) inst.m_22125_(mod); });
            lastEquipment.put(slot, now);
        }
    }

    private void forModifiers(ItemStack stack, EquipmentSlot slot,
                              java.util.function.BiConsumer<AttributeInstance, AttributeModifier> action) {
        if (stack.m_41619_()) return;
        Multimap<Attribute, AttributeModifier> mods = stack.m_41638_(slot);
        for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
            AttributeInstance inst = m_21051_(e.getKey());
            if (inst != null) action.accept(inst, e.getValue());
        }
    }

    // ---- using items ----

    /** isUsingItem. */
    public boolean m_6117_() { return !useItem.m_41619_(); }

    /** getUseItem. */
    public ItemStack m_21211_() { return useItem; }

    /** startUsingItem: the held stack is used for its use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration();
    }

    /** releaseUsingItem: lets go early (the item's releaseUsing), then stops. */
    public void m_5810_() {
        if (!useItem.m_41619_()) useItem.releaseUsing(m_9236_(), this, useItemRemaining);
        m_21253_();
    }

    /** stopUsingItem. */
    public void m_21253_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** Counts the use down; at 0 the item finishes (eat, drink) and its result replaces it. */
    private void tickUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) { m_21253_(); return; }
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_) {
            ItemStack used = useItem;
            ItemStack result = used.finishUsingItem(m_9236_(), this);
            m_21253_();
            if (result != used) m_21008_(usedHand, result);
        }
    }

    // ---- effects ----

    /** getActiveEffects. */
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /** hasEffect. */
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    /** getEffect. */
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    /** canBeAffected: posts MobEffectEvent.Applicable; DENY refuses the effect. */
    public boolean m_7301_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() != Event.Result.DENY;
    }

    /** addEffect. */
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    /** addEffect with a source: checks canBeAffected, posts MobEffectEvent.Added, adds or updates. */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        if (!m_7301_(instance)) return false;
        MobEffectInstance old = effects.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            return true;
        }
        return old.update(instance);
    }

    /** removeEffect: posts MobEffectEvent.Remove (cancelable). */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance inst = effects.get(effect);
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, inst))) return false;
        return effects.remove(effect) != null;
    }

    /** Drops every effect without events (host: a respawned player). */
    public void standinClearEffects() { effects.clear(); }

    /** Ticks each effect; an expired one posts MobEffectEvent.Expired and is removed. */
    private void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(effects.values())) {
            if (effects.get(inst.m_19544_()) != inst) continue;
            if (!inst.tick(this)) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
                effects.remove(inst.m_19544_(), inst);
            }
        }
    }

    // ---- damage and death ----

    /** hurt: LivingAttackEvent, hurt immunity, LivingHurtEvent and armour, attacker memory, knockback, death. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || isDeadOrDying()) return false;
        if (m_5803_()) m_5796_();
        boolean fresh = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity le && le != this) {
            lastHurtByMob = le;
            lastHurtByMobTimestamp = f_19797_;
            if (le instanceof Player) lastHurtByPlayerTime = 100;
        }
        if (fresh) {
            f_19864_ = true;
            if (attacker != null) {
                double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
                if (dx * dx + dz * dz < 1.0E-4) { dx = (Math.random() - Math.random()) * 0.01; dz = (Math.random() - Math.random()) * 0.01; }
                m_147240_(0.4, dx, dz);
            }
        }
        if (isDeadOrDying()) m_6667_(source);
        return true;
    }

    /**
     * actuallyHurt: LivingHurtEvent (cancel or 0 = no damage), armour (unless the type bypasses it), Resistance (20 % a
     * level, unless the type bypasses it), then health.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        if (!source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) {
            amount = CombatRules.m_19272_(amount, m_21230_(), (float) m_21133_(Attributes.f_22285_));
        }
        MobEffectInstance resistance = effects.get(MobEffects.f_19606_);
        if (resistance != null && !source.m_269533_(DamageTypeTags.BYPASSES_RESISTANCE)) {
            amount *= Math.max(0, 5 - (resistance.m_19564_() + 1)) / 5.0F;
        }
        if (amount > 0) m_21153_(m_21223_() - amount);
    }

    /** knockback: pushed away from (x, z), less by knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 dm = m_20184_();
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(dm.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, dm.f_82480_ / 2 + strength) : dm.f_82480_,
                dm.f_82481_ / 2 - push.f_82481_);
    }

    /** getLastHurtByMob. */
    public LivingEntity m_21188_() { return lastHurtByMob; }

    /** getLastHurtByMobTimestamp. */
    public int m_21213_() { return lastHurtByMobTimestamp; }

    /** causeFallDamage: ceil((distance - 3) * multiplier) damage. */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    /** kill. */
    @Override public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    /** Below the world: void damage each tick. */
    @Override protected void onBelowWorld() { m_6469_(m_269291_().fellOutOfWorld(), 4.0F); }

    /** die: LivingDeathEvent (cancelable), then the drops through LivingDropsEvent. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || dead) return;
        dead = true;
        if (!m_9236_().f_46443_) dropAllDeathLoot(source);
        m_20124_(Pose.DYING);
    }

    /** Collects the death drops, posts LivingDropsEvent and adds them unless it was canceled. */
    protected void dropAllDeathLoot(DamageSource source) {
        captureDrops(new ArrayList<>());
        m_7472_(source, 0, lastHurtByPlayerTime > 0);
        dropEquipment();
        Collection<ItemEntity> drops = captureDrops(null);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)))
            for (ItemEntity item : drops) m_9236_().m_7967_(item);
    }

    /** dropCustomDeathLoot: nothing for a plain living entity. */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    /** dropEquipment: nothing for a plain living entity (players drop their inventory). */
    protected void dropEquipment() {}

    /** The death animation: removed 20 ticks after dying. */
    protected void tickDeath() {
        if (++deathTime >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    /** Clears death state (host: a respawned player). */
    protected void resetDeath() {
        dead = false;
        deathTime = 0;
        m_20124_(Pose.STANDING);
    }

    // ---- senses and combat ----

    /** hasLineOfSight: no block with a collision shape between the eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (to.m_82557_(from) > 128 * 128) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    /** canAttack: a living, vulnerable, non-creative target. */
    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        return target.m_6084_() && !target.isInvulnerable();
    }

    /** doHurtTarget: a plain living entity does not attack (mobs do). */
    public boolean m_7327_(Entity target) {
        return false;
    }

    /** randomTeleport: to the ground under (x, y, z) if there is room; false otherwise. */
    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        int by = (int) Math.floor(y);
        int min = m_9236_().m_141937_();
        while (by > min && !standinSolid(x, by - 1, z)) by--;
        if (by <= min || !standinFree(x, by, z)) return false;
        m_6021_(x, by, z);
        if (this instanceof Mob mob) mob.m_21573_().m_26573_();
        return true;
    }

    // ---- tick ----

    /** Sets the walk step for this tick, in blocks along x and z (host: navigation). */
    public void standinWalk(double dx, double dz) {
        walkX = dx;
        walkZ = dz;
    }

    /** tick: LivingTickEvent (canceled = skipped), base tick, aiStep, swing, equipment, use. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            tickUsingItem();
            updateEquipmentModifiers();
        }
        m_8107_();
        if (f_20911_ && ++f_20913_ >= 6) { f_20913_ = 0; f_20911_ = false; }
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    /** baseTick: plus hurt immunity, effects, attacker memory and the death animation. */
    @Override
    protected void baseTick() {
        super.baseTick();
        if (f_19802_ > 0) f_19802_--;
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (!m_9236_().f_46443_) tickEffects();
        if (isDeadOrDying()) tickDeath();
    }

    /** aiStep: the server AI, then travel by the walk step and motion, then pushing. */
    public void m_8107_() {
        if (isImmobile()) {
            standinWalk(0, 0);
            return;
        }
        if (!m_9236_().f_46443_) serverAiStep();
        m_7023_(new Vec3(walkX, 0, walkZ));
        m_6138_();
    }

    /** Whether the entity is frozen (dead or without AI). */
    protected boolean isImmobile() { return isDeadOrDying(); }

    /** The server-side AI (mobs run their goals and navigation here). */
    protected void serverAiStep() {}

    /** travel: moves by the motion plus the walk step, then applies gravity and friction. */
    public void m_7023_(Vec3 walk) {
        Vec3 dm = m_20184_();
        standinMove(new Vec3(dm.f_82479_ + walk.f_82479_, dm.f_82480_, dm.f_82481_ + walk.f_82481_));
        double friction = m_20096_() ? 0.546 : 0.91;
        double vy = m_20184_().f_82480_;
        if (!isNoGravity()) vy -= 0.08;
        m_20334_(dm.f_82479_ * friction, vy * 0.98, dm.f_82481_ * friction);
        if (Math.abs(walk.f_82479_) + Math.abs(walk.f_82481_) > 1.0E-4) {
            float yaw = (float) Math.toDegrees(Math.atan2(walk.f_82481_, walk.f_82479_)) - 90.0F;
            m_146922_(yaw);
            f_20883_ = yaw;
        }
    }

    /** pushEntities: overlapping pushable living entities are pushed apart. */
    protected void m_6138_() {
        if (m_9236_().f_46443_ || !m_6094_()) return;
        for (LivingEntity other : m_9236_().m_6443_(LivingEntity.class, m_20191_(), e -> e != this && e.m_6094_())) {
            double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_();
            double d = Math.max(Math.abs(dx), Math.abs(dz));
            if (d < 0.01) continue;
            d = Math.sqrt(d);
            double f = Math.min(1.0, 1.0 / d) * 0.05 / d;
            m_5997_(-dx * f, 0, -dz * f);
            other.m_5997_(dx * f, 0, dz * f);
        }
    }

    // ---- save ----

    /** addAdditionalSaveData: health, attribute bases, effects. */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128405_("DeathTime", deathTime);
        ListTag attrs = new ListTag();
        for (AttributeInstance inst : attributes.all()) {
            CompoundTag a = new CompoundTag();
            a.m_128359_("Name", inst.getAttribute().getDescriptionId());
            a.m_128347_("Base", inst.m_22115_());
            attrs.add(a);
        }
        tag.m_128365_("Attributes", attrs);
        ListTag list = new ListTag();
        for (MobEffectInstance inst : effects.values()) list.add(inst.save(new CompoundTag()));
        if (!list.isEmpty()) tag.m_128365_("ActiveEffects", list);
    }

    /** readAdditionalSaveData: what addAdditionalSaveData wrote. */
    @Override
    public void m_7378_(CompoundTag tag) {
        ListTag attrs = tag.m_128437_("Attributes", 10);
        for (int i = 0; i < attrs.size(); i++) {
            CompoundTag a = attrs.m_128728_(i);
            for (AttributeInstance inst : attributes.all())
                if (inst.getAttribute().getDescriptionId().equals(a.m_128461_("Name"))) inst.m_22100_(a.m_128459_("Base"));
        }
        ListTag list = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance inst = MobEffectInstance.load(list.m_128728_(i));
            if (inst != null) effects.put(inst.m_19544_(), inst);
        }
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        deathTime = tag.m_128451_("DeathTime");
    }
}
