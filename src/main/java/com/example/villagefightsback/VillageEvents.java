/*
 * Equips village mobs and enforces the village's faction rules through static Forge event handlers
 * that run on the server. When a pathfinding mob joins a level it gets path costs, goals, gear and
 * attribute bonuses chosen by its type and UpgradeState. applyUpgrade and the golem conversions
 * reuse the same arming later. Hurt, target-change and death handlers stop allies in the same
 * infection state from fighting each other and mark players who hurt allies as village enemies.
 * That aggro is passed to nearby allies through two persistent NBT keys, which getAggroPlayer
 * reads back. Other handlers add trades, extra death drops, Immunity effect rules and emerald
 * rewards for Brain Nodes.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.goal.AxeCombatGoal;
import com.example.villagefightsback.goal.BuilderDefenseGoal;
import com.example.villagefightsback.goal.GolemRocketGoal;
import com.example.villagefightsback.goal.ReturnToVillageGoal;
import com.example.villagefightsback.goal.SettlerGoal;
import com.example.villagefightsback.goal.StageThreeGuardGoal;
import com.example.villagefightsback.goal.StoneAxeDefenseGoal;
import com.example.villagefightsback.goal.TntFleeGoal;
import com.example.villagefightsback.goal.WallBuildGoal;
import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageEvents {

    /**
     * Not instantiable; every member is static.
     */
    private VillageEvents() {}

    // Guard Villagers mod entity
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");
    /**
     * Compared against a random draw in onGuardDeathDrops, which skips the grenade when the draw
     * is at or above this value.
     */
    private static final float GUARD_FIRE_GRENADE_DROP_CHANCE = 0.5f;

    // ── Constants ───────────────────────────────────────────────────────────────
    public static final String NBT_AGGRO_UUID      = "vgun_aggro_uuid";
    /**
     * Holds an absolute deadline rather than a length: the level time when aggro was set plus
     * AGGRO_TICKS or NODE_AGGRO_TICKS. getAggroPlayer honours the stored UUID only while the same
     * clock is at or below it.
     */
    public static final String NBT_AGGRO_UNTIL     = "vgun_aggro_until";
    /**
     * Deadline length a villager or wall defender records for itself when a player hurts it; half
     * of NODE_AGGRO_TICKS.
     */
    public static final int    AGGRO_TICKS         = 100;
    /**
     * Passed to CombatUtil.extendFollowRange for every armed villager, guard and Gigachad golem.
     * It also widens the area clearEnemyTargets searches.
     */
    private static final double FOLLOW_RANGE       = 32.0;
    private static final float  MINIGUN_BONUS      = 9.0f;
    private static final float  FLAME_BONUS        = 3.0f;

    // ── Entity join — arm everything according to current upgrade/stage ─────────
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Returns before any goal, path or equipment changes when this level check holds; the drop
        // and hurt handlers use the same guard.
        if (event.getLevel().m_5776_()) return;
        // Only pathfinding mobs are handled here; every other entity is left alone.
        if (!(event.getEntity() instanceof PathfinderMob mob)) return;

        // Allies may path through ally-passable blocks.
        boolean isEmeraldger =
                mob instanceof EmeraldgerEntity;
        // The 0.0f value for ModPathTypes.ALLY_PASSABLE is set only for golems, villagers, guards
        // and mobs that Factions.isEmerald accepts; other mobs keep their current value.
        if (mob instanceof IronGolem || mob instanceof Villager || isGuard(mob) || Factions.isEmerald(mob)) {
            mob.m_21441_(ModPathTypes.ALLY_PASSABLE, 0.0f);
        }
        // The Emeraldger gets none of the ordinary villager work goals.
        if (!isEmeraldger && mob instanceof Villager v) {
            // Settling and returning to the home village.
            if (!hasGoal(v, SettlerGoal.class)) v.f_21345_.m_25352_(6, new SettlerGoal(v));
            // Each goal is added only when absent because this handler runs every time the entity
            // joins a level, including when it is loaded again; without the checks, duplicate
            // goals would pile up.
            if (!hasGoal(v, ReturnToVillageGoal.class)) v.f_21345_.m_25352_(5, new ReturnToVillageGoal(v));
            // Every villager (pre- and post-upgrade) defends the build site.
            if (!hasGoal(v, BuilderDefenseGoal.class)) v.f_21345_.m_25352_(2, new BuilderDefenseGoal(v));
            // Runs for every villager that is not an Emeraldger, upgraded or not.
            InfectionManager.ensureMinerGoal(v);
        }

        // Read once and used only to choose between full and nerfed arming below.
        boolean upgraded = UpgradeState.isUpgraded(mob);

        // An iron golem for which the m_28876_ check holds gets nothing more. Among the rest, only
        // Gigachad golems are armed here, so other golems keep their gear until applyUpgrade runs.
        if      (mob instanceof IronGolem golem) { if (golem.m_28876_()) return; if (golem instanceof GigachadGolemEntity) armGolemFull(golem); }
        else if (mob instanceof Villager villager) {
            if (upgraded) armVillagerFull(villager);
            else          armVillagerNerfed(villager);
        } else if (isGuard(mob) && upgraded) {
            // Guards are armed only once upgraded; guards that are not upgraded are left
            // untouched.
            armGuardFull(mob);
        }
    }

    // ── Golem conversions ───────────────────────────────────────────────────────
    public static void convertToGigachad(IronGolem old) {
        // Swaps in a new Gigachad golem, with placement and the f_20883_ and f_20885_ values
        // copied from the old one, then finalizes it as a CONVERSION spawn. Returns with no change
        // if the golem is already a Gigachad, the level is not a ServerLevel, or creation yields
        // null.
        if (old instanceof GigachadGolemEntity) return;
        if (!(old.m_9236_() instanceof ServerLevel sl)) return;
        GigachadGolemEntity g = ModEntities.GIGACHAD_GOLEM.get().m_20615_(sl);
        if (g == null) return;
        g.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        g.f_20883_ = old.f_20883_; g.f_20885_ = old.f_20885_;
        g.m_6518_(sl, sl.m_6436_(old.m_20183_()), MobSpawnType.CONVERSION, null, null);
        UpgradeState.setUpgraded(g);  // the new golem counts as upgraded
        sl.m_7967_(g);
        // The old golem is removed last, after the replacement has been added, so a failed
        // creation earlier leaves the original in place.
        old.m_146870_();
    }

    public static void convertToDefenderGolem(IronGolem old) {
        // A Gigachad golem is never turned into a defender. Unlike convertToGigachad, the new
        // golem is not marked upgraded.
        if (old instanceof DefenderGolemEntity || old instanceof GigachadGolemEntity) return;
        if (!(old.m_9236_() instanceof ServerLevel sl)) return;
        DefenderGolemEntity d = ModEntities.DEFENDER_GOLEM.get().m_20615_(sl);
        if (d == null) return;
        d.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        d.f_20883_ = old.f_20883_; d.f_20885_ = old.f_20885_;
        d.m_6518_(sl, sl.m_6436_(old.m_20183_()), MobSpawnType.CONVERSION, null, null);
        sl.m_7967_(d);
        old.m_146870_();
    }

    /** Re-arms a villager, golem or guard for the upgraded state. */
    public static void applyUpgrade(LivingEntity e) {
        // StoneAxeDefenseGoal is removed first so the nerfed defence does not run next to the
        // AxeCombatGoal that armVillagerFull adds.
        if (e instanceof Villager villager) {
            removeGoal(villager, StoneAxeDefenseGoal.class);
            armVillagerFull(villager);
        } else if (e instanceof IronGolem golem) {
            // Same golem check as onEntityJoin, but here any iron golem, not only a Gigachad, gets
            // the rocket launcher, armour and health bonus.
            if (!golem.m_28876_()) armGolemFull(golem);
        } else if (e instanceof PathfinderMob pm && isGuard(pm)) {
            armGuardFull(pm);
        }
    }

    // ── Arm one villager for the settled state (nerfed stone-axe defence) ───────
    private static void armVillagerNerfed(Villager villager) {
        // StoneAxeDefenseGoal marks a villager that is already armed, so rejoining does not add
        // the goal or gear again.
        if (hasGoal(villager, StoneAxeDefenseGoal.class)) return;
        // Any axe already held is kept. Otherwise the villager gets Items.f_42428_, the same item
        // restoreDefenderWeapon gives villagers that are not upgraded.
        if (!(villager.m_21205_().m_41720_() instanceof AxeItem)) {
            villager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42428_));
            villager.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
        villager.f_21345_.m_25352_(2, new StoneAxeDefenseGoal(villager));
    }

    /** Re-arm a defender villager with their current-tier weapon. */
    public static void restoreDefenderWeapon(Villager villager) {
        // Three tiers, with the upgrade check first: a villager that is not upgraded gets
        // Items.f_42428_, even an Emeraldger. An upgraded villager at stage 4, or an upgraded
        // Emeraldger, gets ALIEN_ERADICATOR. Other upgraded villagers get ALIEN_SLASHER.
        Item weapon = !UpgradeState.isUpgraded(villager)
                ? Items.f_42428_
                : (UpgradeState.isStage4(villager) || villager instanceof EmeraldgerEntity
                ? ModItems.ALIEN_ERADICATOR.get() : ModItems.ALIEN_SLASHER.get());
        // Compares only the item, so a held stack of the right item stays as it is. Anything else,
        // such as an Eradicator held by an upgraded villager below stage 4, is replaced with a
        // fresh stack.
        if (villager.m_21205_().m_41720_() != weapon) {
            villager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(weapon));
            villager.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
    }

    /**
     * The weapon, boots and armour bonus are checked on every call, but the goals, follow range
     * and door handling are added only once, keyed on AxeCombatGoal. A villager that already has
     * AxeCombatGoal gets none of the later goals from here.
     */
    private static void armVillagerFull(Villager villager) {
        restoreDefenderWeapon(villager);
        // Any ArmorItem already in the feet slot is kept; only an empty or non-armour slot gets
        // Items.f_42471_.
        if (!(villager.m_6844_(EquipmentSlot.FEET).m_41720_() instanceof ArmorItem)) {
            villager.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42471_));
            villager.m_21409_(EquipmentSlot.FEET, 0.0f);
        }
        applyLeatherArmor(villager);
        if (hasGoal(villager, AxeCombatGoal.class)) return;
        CombatUtil.extendFollowRange(villager, FOLLOW_RANGE);
        // Lower numbers run first, so fleeing TNT (0) beats combat (1), which beats
        // BuilderDefenseGoal (2) and wall building (3).
        villager.f_21345_.m_25352_(0, new TntFleeGoal(villager));
        villager.f_21345_.m_25352_(1, new AxeCombatGoal(villager));
        villager.f_21345_.m_25352_(3, new WallBuildGoal(villager));
        enableDoorOpening(villager);
    }

    /**
     * Lets the villager path through doors and open them, and adds vanilla's
     * {@link OpenDoorGoal} if it is missing. Idempotent.
     */
    public static void enableDoorOpening(Villager villager) {
        // The door flags exist only on ground navigation; other navigation types skip straight to
        // the goal check.
        if (villager.m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_148214_(true);  // can path THROUGH doors (not blacklist them)
            nav.m_26477_(true);   // and may open them to do so
        }
        if (!hasGoal(villager, OpenDoorGoal.class)) {
            // Added at most once, at the same priority as AxeCombatGoal.
            villager.f_21345_.m_25352_(1, new OpenDoorGoal(villager, true));
        }
    }

    // ── Attribute-driven leather armour bonus ───────────────────────────────────
    private static final UUID  VILLAGER_ARMOR_UUID = UUID.fromString("c0ffee00-0000-4000-8000-000000000002");

    /**
     * Flat armour amount added through a modifier with the fixed VILLAGER_ARMOR_UUID, so every
     * villager's bonus has the same identity.
     */
    private static final double LEATHER_ARMOR       = 7.0;

    /**
     * Builds the modifier fresh on each call but adds it only when the guard finds it absent.
     * Because the UUID is fixed, re-arming leaves a single +7.0 bonus rather than stacking.
     */
    private static void applyLeatherArmor(Villager villager) {
        AttributeInstance inst = villager.m_21051_(Attributes.f_22284_);
        if (inst == null) return;
        AttributeModifier mod = new AttributeModifier(VILLAGER_ARMOR_UUID,
                "alien slasher leather armour", LEATHER_ARMOR, AttributeModifier.Operation.ADDITION);
        if (!inst.m_22109_(mod)) inst.m_22125_(mod);
    }

    // ── Ensure WallBuildGoal is present ─────────────────────────────────────────
    public static void ensureWallBuildGoal(Villager villager) {
        // Uses the same priority, 3, as armVillagerFull, so both paths put wall building in the
        // same slot.
        if (!hasGoal(villager, WallBuildGoal.class)) villager.f_21345_.m_25352_(3, new WallBuildGoal(villager));
        enableDoorOpening(villager);  // idempotent
    }

    // ── Stage 3 guard: mace + emerald armour ────────────────────────────────────
    private static void armGuardFull(PathfinderMob guard) {
        // StageThreeGuardGoal marks a guard that is already armed, so the mace, emerald armour and
        // follow range are set only on the first call.
        if (hasGoal(guard, StageThreeGuardGoal.class)) return;
        CombatUtil.extendFollowRange(guard, FOLLOW_RANGE);
        guard.m_8061_(EquipmentSlot.MAINHAND, GuardWeapons.mace().m_41777_());
        guard.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        GuardWeapons.equipEmeraldArmor(guard);
        guard.f_21345_.m_25352_(1, new StageThreeGuardGoal(guard));
    }

    // ── Gigachad golem: rocket launcher, armour and health bonus, rocket goal ───
    static void armGolemFull(IronGolem golem) {
        // The launcher, armour and health checks run on every call; only the goal and follow range
        // below are added once.
        if (golem.m_21205_().m_41720_() != ModItems.ROCKET_LAUNCHER.get()) {
            golem.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ROCKET_LAUNCHER.get()));
            golem.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
        applyGolemArmor(golem);
        applyGolemHealth(golem);
        if (hasGoal(golem, GolemRocketGoal.class)) return;
        CombatUtil.extendFollowRange(golem, FOLLOW_RANGE);
        golem.f_21345_.m_25352_(0, new GolemRocketGoal(golem));
    }


    // ── Gigachad iron armour (attribute modifier) ───────────────────────────────
    private static final UUID  GOLEM_ARMOR_UUID  = UUID.fromString("c0ffee00-0000-4000-8000-000000000003");

    /**
     * Flat armour bonus on the fixed GOLEM_ARMOR_UUID modifier, applied with the same guard as the
     * villager bonus.
     */
    private static final double IRON_ARMOR        = 15.0;

    private static void applyGolemArmor(IronGolem golem) {
        AttributeInstance inst = golem.m_21051_(Attributes.f_22284_);
        if (inst == null) return;
        AttributeModifier mod = new AttributeModifier(GOLEM_ARMOR_UUID,
                "gigachad iron armour", IRON_ARMOR, AttributeModifier.Operation.ADDITION);
        if (!inst.m_22109_(mod)) inst.m_22125_(mod);
    }

    // ── Gigachad health: flat max-health modifier ───────────────────────────────
    private static final UUID   GOLEM_HEALTH_UUID  = UUID.fromString("c0ffee00-0000-4000-8000-000000000004");

    /**
     * Flat max-health bonus; a golem whose maximum was 100 ends at 200.
     */
    private static final double GOLEM_HEALTH_BONUS = 100.0;

    private static void applyGolemHealth(IronGolem golem) {
        AttributeInstance inst = golem.m_21051_(Attributes.f_22276_);
        if (inst == null) return;
        AttributeModifier mod = new AttributeModifier(GOLEM_HEALTH_UUID,
                "gigachad health", GOLEM_HEALTH_BONUS, AttributeModifier.Operation.ADDITION);
        // Health is topped up only when the modifier is first added, so reloading or re-arming a
        // wounded golem does not heal it.
        if (!inst.m_22109_(mod)) {
            inst.m_22125_(mod);
            golem.m_21153_(golem.m_21233_());      // top up to the new max on first apply
        }
    }

    // ── Goal helpers ─────────────────────────────────────────────────────────────
    private static void removeGoal(Mob mob, Class<?> goalClass) {
        // Collects the matches first and removes them afterwards, so the goal set is not changed
        // while it is being iterated. All instances of goalClass, including subclasses, are
        // removed.
        List<Goal> remove = new ArrayList<>();
        for (WrappedGoal w : mob.f_21345_.m_148105_())
            if (goalClass.isInstance(w.m_26015_())) remove.add(w.m_26015_());
        for (Goal g : remove) mob.f_21345_.m_25363_(g);
    }

    // ── Guard drops a Fire Grenade on death ─────────────────────────────────────
    @SubscribeEvent
    public static void onGuardDeathDrops(LivingDropsEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.m_9236_().m_5776_() || !isGuard(dead)) return;
        // Dropped only half of the time.
        if (dead.m_217043_().m_188501_() >= GUARD_FIRE_GRENADE_DROP_CHANCE) return;
        // Added to the event's drop list rather than spawned directly, so it takes the same path
        // as the entity's other drops.
        event.getDrops().add(new ItemEntity(
                dead.m_9236_(), dead.m_20185_(), dead.m_20186_(), dead.m_20189_(),
                new ItemStack(ModItems.FIRE_GRENADE.get())));
    }

    // ── VILLAGER TRADE OFFERS ────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // Only the VillagerProfession.f_35599_ trade table is changed. Offers are appended to
        // levels 3 to 5 and existing offers are kept.
        if (event.getType() != VillagerProfession.f_35599_) return;
        Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();

        // Level 3: Density book.
        trades.get(3).add(bookTrade(ModEnchantments.DENSITY.get(), 5, 22, 2, 10));

        // Level 4: wind charges + Breach book
        trades.get(4).add(itemTrade(new ItemStack(ModItems.WIND_CHARGE.get(), 4),
                8, 6, 12));
        // A level 4 Breach book for 30 emeralds, usable twice, giving 15 xp.
        trades.get(4).add(bookTrade(ModEnchantments.BREACH.get(), 4, 30, 2, 15));

        // Level 5: mace + Wind Burst book
        trades.get(5).add(itemTrade(new ItemStack(ModItems.MACE.get()),
                48, 2, 30));
        trades.get(5).add(bookTrade(ModEnchantments.WIND_BURST.get(), 3, 38, 2, 15));
    }

    /**
     * The listing builds a new MerchantOffer each time it runs. The cost is a stack of
     * Items.f_42616_ sized by emeralds, the result comes from result, and the price multiplier is
     * 0.05.
     */
    private static VillagerTrades.ItemListing itemTrade(ItemStack result, int emeralds, int maxUses, int xp) {
        return (trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, emeralds), result.m_41777_(), maxUses, xp, 0.05f);
    }

    private static VillagerTrades.ItemListing bookTrade(Enchantment ench, int level,
                                                        int emeralds, int maxUses, int xp) {
        // The book stack is built once, when the listing is created, and every offer takes its
        // result from it.
        ItemStack book = EnchantedBookItem.m_41161_(new EnchantmentInstance(ench, level));
        return (trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, emeralds), book.m_41777_(), maxUses, xp, 0.05f);
    }

    // ── VILLAGER USED-WEAPON DROP: 5% chance to drop their held weapon on death ──
    private static final float USED_WEAPON_DROP_CHANCE = 0.05f;
    /**
     * Exclusive bound for the random draw in onUsedWeaponDrops; adding 1 gives a range of 1 to 5.
     */
    private static final int GUARD_WIND_CHARGE_MAX = 5;

    /**
     * Handles the same event as onGuardDeathDrops, so one guard death can yield a grenade, its
     * weapon and wind charges.
     */
    @SubscribeEvent
    public static void onUsedWeaponDrops(LivingDropsEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.m_9236_().m_5776_()) return;
        boolean villager = dead instanceof Villager;
        // Guards (the Guard Villagers entity and our vindictive guard) also drop
        // wind charges on death.
        boolean guard = isGuard(dead) || dead instanceof VindictiveGuardEntity;
        if (!villager && !guard) return;
        ItemStack held = dead.m_21205_();
        // The weapon roll is checked last, so no random draw is used for an empty hand or a
        // non-weapon. Villagers and guards share the 5% chance.
        if (!held.m_41619_() && isWeapon(held)
                && dead.m_217043_().m_188501_() < USED_WEAPON_DROP_CHANCE) {
            event.getDrops().add(new ItemEntity(
                    dead.m_9236_(), dead.m_20185_(), dead.m_20186_(), dead.m_20189_(),
                    held.m_41777_()));
        }
        if (guard) {
            int charges = 1 + dead.m_217043_().m_188503_(GUARD_WIND_CHARGE_MAX);      // 1–5
            event.getDrops().add(new ItemEntity(
                    dead.m_9236_(), dead.m_20185_(), dead.m_20186_(), dead.m_20189_(),
                    new ItemStack(ModItems.WIND_CHARGE.get(), charges)));
        }
    }

    /**
     * The listed weapon classes return true first. Any other item also counts unless it is a
     * BlockItem or food, so a pickaxe counts but a block or bread does not.
     */
    private static boolean isWeapon(ItemStack stack) {
        Item item = stack.m_41720_();
        if (item instanceof AxeItem || item instanceof SwordItem
                || item instanceof CrossbowItem || item instanceof MaceItem
                || item instanceof AlienSlasherItem
                || item instanceof AlienEradicatorItem) return true;
        // Any other item counts unless it is a block item or food.
        return !(item instanceof BlockItem) && !stack.m_41614_();
    }

    // ── GIGACHAD DEATH DROPS: 1 rocket launcher + 0–2 rockets ───────────────────
    @SubscribeEvent
    public static void onGigachadDrops(LivingDropsEvent event) {
        // Each Gigachad death always adds one launcher.
        LivingEntity dead = event.getEntity();
        if (dead.m_9236_().m_5776_()) return;
        if (!(dead instanceof GigachadGolemEntity)) return;
        event.getDrops().add(new ItemEntity(
                dead.m_9236_(), dead.m_20185_(), dead.m_20186_(), dead.m_20189_(),
                new ItemStack(ModItems.ROCKET_LAUNCHER.get())));
        int rockets = dead.m_217043_().m_188503_(3);      // 0–2
        // A count of 0 adds no rocket entity.
        if (rockets > 0) event.getDrops().add(new ItemEntity(
                dead.m_9236_(), dead.m_20185_(), dead.m_20186_(), dead.m_20189_(),
                new ItemStack(ModItems.ROCKET.get(), rockets)));
    }

    // ── Cancel defender-on-defender targeting, spared mobs and targets beyond the wall ──
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // The three rules are checked in order, and the first match cancels the change and keeps
        // the old target. A null new target is never cancelled, so clearing a target always goes
        // through.
        LivingEntity self = event.getEntity();
        LivingEntity newTarget = event.getNewTarget();

        // Same faction + same infection state (both normal or both infected): never attack
        // each other. DIFFERENT states (one corrupted, one normal) do attack each other.
        if (isAlly(self) && newTarget != null && isAlly(newTarget)
                && Factions.isInfected(self) == Factions.isInfected(newTarget)) {
            // For example, an infected villager may target a normal golem, but two infected
            // villagers may not target each other.
            event.setCanceled(true);
            return;
        }

        // Non-infected allies never acquire mobs spared by the village as targets.
        if (newTarget != null && isAlly(self) && !Factions.isInfected(self)
                && Factions.isSparedByVillage(newTarget)) {
            event.setCanceled(true);
            return;
        }

        // Villagers and guards don't chase non-player targets outside their village wall.
        if (newTarget != null && (self instanceof Villager || isGuard(self)) && beyondHomeWall(self, newTarget)) {
            // Players are never blocked by this rule, because beyondHomeWall returns false for
            // them.
            event.setCanceled(true);
        }
    }

    /** True when {@code target} is outside {@code self}'s built village wall. */
    public static boolean beyondHomeWall(LivingEntity self, LivingEntity target) {
        // Uses the wall plan that encloses self's own position. With no such plan, or off a
        // ServerLevel, nothing counts as beyond; otherwise only targets outside that plan return
        // true.
        if (target == null || target instanceof Player) return false;
        if (!(self.m_9236_() instanceof ServerLevel sl)) return false;
        WallPlan wall = WallBuild.enclosingPlan(sl, self.m_20183_());
        return wall != null && !wall.contains(target.m_20183_());
    }
    /** Guard kills within this range of a Brain Node add an emerald to it. */
    static double GUARD_KILL_EMERALD_RANGE = 100.0;

    /** Radius around the attacked spot in which allies are aggroed against a village enemy. */
    public static final double NODE_DEFEND_RADIUS = 30.0;
    /**
     * Deadline length written to allies by aggroDefendersAgainst for village and node attacks.
     */
    private static final int NODE_AGGRO_TICKS = 200;

    public static final int ENEMY_STATUS_TICKS = 24000;   // ~20min
    public static final int THIEF_STATUS_TICKS = 1200;    // 1min

    @SubscribeEvent
    public static void onMobKilledByGuard(LivingDeathEvent event) {
        // Counts only the deaths of Enemy mobs or infected entities.
        if (!(event.getEntity() instanceof Enemy) && !Factions.isInfected(event.getEntity())) return;
        if (!(event.getEntity().m_9236_() instanceof ServerLevel sl)) return;
        Entity killer = event.getSource().m_7639_();
        // Credit goes only when the entity the source returns is a guard; a kill with no such
        // entity gives nothing.
        if (killer == null || !isGuard(killer)) return;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        BlockPos at = event.getEntity().m_20183_();
        // bestD starts at the squared range, so distances are compared squared: a node 99 blocks
        // away (9801) qualifies and one 101 blocks away (10201) does not.
        GlobalPos best = null; double bestD = GUARD_KILL_EMERALD_RANGE * GUARD_KILL_EMERALD_RANGE;
        for (GlobalPos gp : data.blocks()) {
            // Nodes whose stored level key differs from this level are skipped.
            if (!gp.m_122640_().equals(sl.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(at);
            // Using <= lets a later node at an equal distance win, so ties go to the last one in
            // iteration order.
            if (d <= bestD) { bestD = d; best = gp; }
        }
        if (best != null) data.econ(best).addEmeralds(1);   // nearest node in range gets one emerald
    }

    /** Immunity cancels attacks whose damage type carries the checked tag. */
    @SubscribeEvent
    public static void onImmunityAttack(LivingAttackEvent event) {
        // Cancelling the attack event stops the hit before any hurt handling, including
        // onLivingHurt.
        if (event.getEntity().m_21023_(ModEffects.IMMUNITY.get())
                && event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            event.setCanceled(true);
        }
    }

    /** Immunity: refuse every harmful effect while active. */
    @SubscribeEvent
    public static void onImmunityEffect(MobEffectEvent.Applicable event) {
        // Setting DENY on the Applicable event stops the effect from being applied. Only HARMFUL
        // effects are refused, so beneficial and neutral ones still apply.
        if (event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL
                && event.getEntity().m_21023_(ModEffects.IMMUNITY.get())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {

        if (event.getEntity().m_9236_().m_5776_()) return;

        // Same faction + same infection state (both normal or both infected): immune to
        // their own allies' arrows/splash AND melee. DIFFERENT states DO hurt each other.
        if (isAlly(event.getEntity()) && event.getSource().m_7639_() != null
                && isAlly(event.getSource().m_7639_())
                && Factions.isInfected(event.getEntity())
                        == Factions.isInfected(event.getSource().m_7639_())) {
            event.setCanceled(true);
            return;
        }

        // An UnleashedBrainNodeEntity takes no damage from non-infected allies; players and
        // infected allies can still hurt it.
        if (event.getEntity() instanceof UnleashedBrainNodeEntity
                && event.getSource().m_7639_() != null
                && isAlly(event.getSource().m_7639_())
                && !Factions.isInfected(event.getSource().m_7639_())) {
            event.setCanceled(true);
            return;
        }

        DamageSource src = event.getSource();
        // From here on only player attackers matter; damage from mobs or with no attacker is left
        // as it is.
        if (!(src.m_7639_() instanceof Player player)) return;

        // A player hurting a non-infected ally becomes an enemy of the village.
        if (isAlly(event.getEntity()) && !Factions.isInfected(event.getEntity())
                && event.getEntity().m_9236_() instanceof ServerLevel sl) {
            // Runs on every qualifying hit; the 40-tick window inside markVillageEnemy limits how
            // often defenders are aggroed again.
            markVillageEnemy(sl, event.getEntity().m_20183_(), player);
            // Villagers and wall defenders also remember the attacker for a short time.
            if (event.getEntity() instanceof Villager || event.getEntity() instanceof WallDefenderEntity) {
                CompoundTag data = event.getEntity().getPersistentData();
                data.m_128362_(NBT_AGGRO_UUID, player.m_20148_());
                // Written after markVillageEnemy, so for this villager it replaces the 200-tick
                // deadline that aggroDefendersAgainst may have just stored with the shorter
                // AGGRO_TICKS one.
                data.m_128356_(NBT_AGGRO_UNTIL, sl.m_46467_() + AGGRO_TICKS);
            }
        }
    }

    // ── Aggro utility ─────────────────────────────────────────────────────────────
    public static Player getAggroPlayer(Mob mob) {
        // Returns the player this mob should attack, or null. A stored player who can no longer be
        // found or fails the check falls through to the scan rather than ending the search.
        CompoundTag data = mob.getPersistentData();
        // Stored NBT aggro has the highest priority while it lasts.
        if (data.m_128403_(NBT_AGGRO_UUID) && mob.m_9236_().m_46467_() <= data.m_128454_(NBT_AGGRO_UNTIL)) {
            Player p = mob.m_9236_().m_46003_(data.m_128342_(NBT_AGGRO_UUID));
            if (p != null && p.m_6084_()) return p;
        }
        // Otherwise: the nearest ENEMY OF THE VILLAGE within 30 blocks.
        if (mob.m_9236_() instanceof ServerLevel sl) {
            // Keeps the closest qualifying player strictly inside 30 blocks, comparing squared
            // distances against 900. Only players with ENEMY_OF_THE_VILLAGE are candidates, and
            // the other checks skip some of them.
            Player best = null; double bestSq = 30.0 * 30.0;
            for (Player p : sl.m_6907_()) {
                if (!p.m_6084_() || p.m_7500_() || p.m_5833_()) continue;
                if (!p.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get())) continue;
                double dsq = p.m_20280_(mob);
                if (dsq < bestSq) { bestSq = dsq; best = p; }
            }
            if (best != null) return best;
        }
        return null;
    }

    /** Enemy-of-the-village effect with no curative items, so milk doesn't remove it. */
    private static MobEffectInstance enemyInstance(int ticks) {
        // Amplifier 0 with ambient and particles off and the icon shown.
        MobEffectInstance inst = new MobEffectInstance(
                ModEffects.ENEMY_OF_THE_VILLAGE.get(), ticks, 0, false, false, true);
        inst.setCurativeItems(new ArrayList<>());   // no item cures the effect
        return inst;
    }

    /** Marks a thief: short enemy status and a server-wide message. */
    public static void markThief(ServerLevel level, Player player) {
        // Unlike markVillageEnemy there is no coalescing and no direct aggro here;
        // onEnemyEffectAdded reacts to the effect and aggroes defenders around the player.
        if (player.m_5833_()) return;
        player.m_7292_(enemyInstance(THIEF_STATUS_TICKS));
        // Also removes MobEffects.f_19595_ from the player, as markVillageEnemy does.
        player.m_21195_(MobEffects.f_19595_);
        level.m_7654_().m_6846_().m_240416_(Component.m_237113_(
                player.m_7755_().getString() + " is stealing from the village!")
                .m_130940_(ChatFormatting.RED), false);
    }

    public static void aggroDefendersAgainst(ServerLevel level, Player player) {
        // Centered on the player's own position, using NODE_DEFEND_RADIUS and the 200-tick
        // NODE_AGGRO_TICKS deadline.
        aggroDefendersAgainst(level, player.m_20183_(), NODE_DEFEND_RADIUS, player, NODE_AGGRO_TICKS);
    }

    // Last game tick each player triggered a defender aggro, to coalesce rapid hits.
    private static final Map<UUID, Long> lastEnemyTrigger = new HashMap<>();

    /** Marks the player as an enemy of the village and aggroes nearby defenders. */
    public static void markVillageEnemy(ServerLevel level, BlockPos center, Player player) {
        // The effect is renewed to its full length on every call, even when the defender aggro
        // below is coalesced away.
        if (player.m_5833_()) return;
        // Read before the effect is renewed, so the broadcast goes out only when the player was
        // not already an enemy.
        boolean wasEnemy = player.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        player.m_7292_(enemyInstance(ENEMY_STATUS_TICKS));
        player.m_21195_(MobEffects.f_19595_);
        long now = level.m_46467_();
        Long last = lastEnemyTrigger.get(player.m_20148_());
        // The stored tick moves only when aggro fires. For hits at 1000, 1030 and 1045, the hit at
        // 1030 returns here, and the hit at 1045 aggroes again because 1045 minus 1000 is 45.
        if (last != null && now - last < 40L) return;        // 2s cluster coalescing only
        lastEnemyTrigger.put(player.m_20148_(), now);
        aggroDefendersAgainst(level, center, NODE_DEFEND_RADIUS, player, NODE_AGGRO_TICKS);
        if (!wasEnemy) level.m_7654_().m_6846_().m_240416_(Component.m_237113_(
                "§c" + player.m_7755_().getString() + " attacks the village!"), false);
    }

    public static void aggroDefendersAgainst(ServerLevel level, BlockPos center, double radius,
                                             Player attacker, int ticks) {
        // Golems are given the attacker as a target at once. Every other ally only gets the UUID
        // and deadline in persistent data, which getAggroPlayer reads later.
        long until = level.m_46467_() + ticks;
        // The box is a cube reaching radius in each direction from the block, not a sphere, so
        // allies in its corners farther than radius away are included.
        AABB box = new AABB(center).m_82400_(radius);
        for (Mob m : level.m_6443_(Mob.class, box,
                e -> e.m_6084_() && isAlly(e))) {
            if (m instanceof IronGolem) { m.m_6710_(attacker); continue; }   // golems: direct target
            CompoundTag data = m.getPersistentData();
            data.m_128362_(NBT_AGGRO_UUID, attacker.m_20148_());
            data.m_128356_(NBT_AGGRO_UNTIL, until);
        }
    }

    // ── Enemy-of-the-Village status effect ───────────────────────────────────────
    //  Added   = aggro nearby defenders against the player.
    //  Remove  = effect removed early — clear defenders' targets and stored aggro.
    //  Expired = effect ran out — clear them too.
    @SubscribeEvent
    public static void onEnemyEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance().m_19544_() != ModEffects.ENEMY_OF_THE_VILLAGE.get()) return;
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_() instanceof ServerLevel sl) {
            aggroDefendersAgainst(sl, player);
        }
    }

    @SubscribeEvent
    public static void onEnemyEffectRemoved(MobEffectEvent.Remove event) {
        // Remove exposes the effect type directly, while Expired must be read from its instance,
        // which can be null.
        if (event.getEffect() != ModEffects.ENEMY_OF_THE_VILLAGE.get()) return;
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_() instanceof ServerLevel sl) {
            clearEnemyTargets(sl, player);
        }
    }

    @SubscribeEvent
    public static void onEnemyEffectExpired(MobEffectEvent.Expired event) {
        if (event.getEffectInstance() == null
                || event.getEffectInstance().m_19544_() != ModEffects.ENEMY_OF_THE_VILLAGE.get()) return;
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_() instanceof ServerLevel sl) {
            clearEnemyTargets(sl, player);
        }
    }

    // Radius 62 = aggro radius (30) + extended follow range (32).
    private static void clearEnemyTargets(ServerLevel level, Player player) {
        // Clears only aggro aimed at this player: a target set to someone else, or a stored UUID
        // for another player, is kept.
        AABB box = player.m_20191_().m_82400_(NODE_DEFEND_RADIUS + FOLLOW_RANGE);
        for (Mob m : level.m_6443_(Mob.class, box, e -> e.m_6084_() && isAlly(e))) {
            if (m.m_5448_() == player) m.m_6710_(null);
            CompoundTag data = m.getPersistentData();
            if (data.m_128403_(NBT_AGGRO_UUID)
                    && player.m_20148_().equals(data.m_128342_(NBT_AGGRO_UUID))) {
                data.m_128473_(NBT_AGGRO_UUID);
                data.m_128473_(NBT_AGGRO_UNTIL);
            }
        }
    }

    private static boolean isGuard(Entity e) {
        // Matches by registry key rather than by class, so the guard entity needs no compile-time
        // type.
        return GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    /** Village faction for targeting and friendly-fire rules: villagers, iron golems,
     *  wall defenders, General Darius and guards. */
    private static boolean isAlly(Entity e) {
        // Infection state is not considered here; callers compare Factions.isInfected themselves
        // where it matters.
        return e instanceof Villager || e instanceof IronGolem
                || e instanceof WallDefenderEntity
                || e instanceof GeneralDariusEntity
                || isGuard(e);
    }

    private static boolean hasGoal(Mob mob, Class<?> goalClass) {
        // Uses isInstance, so a subclass of goalClass also counts as present.
        for (WrappedGoal wrapped : mob.f_21345_.m_148105_()) {
            if (goalClass.isInstance(wrapped.m_26015_())) return true;
        }
        return false;
    }
}
