package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Emerald infection on death: a mob that dies emerald-infected, or killed by an
 * emerald unit, is replaced by its emerald form and its normal drops are
 * suppressed. Also keeps the emerald and village factions from targeting or
 * hurting each other, and reacts to the death of an emerald unit with mites
 * and buffs for the emerald units nearby.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldConversion {
    private EmeraldConversion() {}

    /** Direct animal/monster -> emerald equivalent. Anything not listed falls back to HP roster. */
    private static Map<EntityType<?>, EntityType<?>> direct;

    private static void initDirect() {
        if (direct != null) return;
        Map<EntityType<?>, EntityType<?>> m = new HashMap<>();
        m.put(EntityType.f_20520_, ModEntities.RICH_SHEEP.get());
        m.put(EntityType.f_20557_, ModEntities.EMERALD_COW.get());
        m.put(EntityType.f_20555_, ModEntities.EMERALD_CHICKEN.get());
        m.put(EntityType.f_20553_, ModEntities.EMERALD_CAT.get());
        m.put(EntityType.f_20567_, ModEntities.EMERALD_ENDERMITE.get());
        m.put(EntityType.f_20499_, ModEntities.EMERALD_WOLF.get());
        m.put(EntityType.f_20457_, ModEntities.EMERALD_HORSE.get());
        m.put(EntityType.f_20510_, ModEntities.EMERALD_PIG.get());
        m.put(EntityType.f_20519_, ModEntities.EMERALD_SALMON.get());
        m.put(EntityType.f_20549_, ModEntities.EMERALD_BAT.get());
        m.put(EntityType.f_20501_, ModEntities.EMERALD_ZOMBIE.get());
        m.put(EntityType.f_20524_, ModEntities.EMERALD_SKELETON.get());
        m.put(EntityType.f_20558_, ModEntities.EMERALD_CREEPER.get());
        m.put(EntityType.f_20566_, ModEntities.EMERALD_ENDERMAN.get());
        m.put(EntityType.f_20460_, ModEntities.EMERALD_IRON_GOLEM.get());
        m.put(EntityType.f_20509_, ModEntities.EMERALD_PHANTOM.get());
        m.put(EntityType.f_20496_, ModEntities.EMERALD_WITHER.get());
        m.put(EntityType.f_20455_, ModEntities.EMERALD_GUARDIAN.get());
        m.put(EntityType.f_20563_, ModEntities.EMERALD_ELDER_GUARDIAN.get());
        direct = m;
    }

    /** One roster cluster: a max-HP band center and the emerald forms that land in it. */
    private record HpEntry(double hp, EntityType<?>[] types) {}

    private static HpEntry cluster(double hp, EntityType<?>... types) { return new HpEntry(hp, types); }

    /** Ordered roster used for players and for mobs with no direct mapping. */
    private static HpEntry[] roster;

    private static void initRoster() {
        if (roster != null) return;
        roster = new HpEntry[]{
            cluster(3,  ModEntities.EMERALD_SALMON.get()),
            cluster(4,  ModEntities.EMERALD_CHICKEN.get()),
            cluster(6,  ModEntities.EMERALD_BAT.get()),
            cluster(8,  ModEntities.EMERALD_WOLF.get()),
            cluster(10, ModEntities.EMERALD_COW.get(), ModEntities.EMERALD_HORSE.get()),
            cluster(20, ModEntities.EMERALD_SKELETON.get(), ModEntities.EMERALD_PHANTOM.get()),
            cluster(30, ModEntities.EMERALD_GUARDIAN.get()),
            cluster(40, ModEntities.EMERALD_ENDERMAN.get()),
            cluster(80, ModEntities.EMERALD_ELDER_GUARDIAN.get()),
            cluster(100, ModEntities.EMERALD_IRON_GOLEM.get()),
            cluster(300, ModEntities.EMERALD_WITHER.get())
        };
    }

    /** Pick the emerald form for this victim: direct mapping first, else nearest HP cluster (random within cluster). */
    private static EntityType<?> pick(LivingEntity victim, RandomSource rnd) {
        initDirect();
        EntityType<?> d = direct.get(victim.m_6095_());
        if (d != null) return d;
        return pickByHp(victim.m_21233_(), rnd);
    }

    private static EntityType<?> pickByHp(double hp, RandomSource rnd) {
        initRoster();
        int best = 0; double bestD = Double.MAX_VALUE;
        for (int i = 0; i < roster.length; i++) {
            double dd = Math.abs(roster[i].hp - hp);
            if (dd < bestD) { bestD = dd; best = i; }
        }
        EntityType<?>[] opts = roster[best].types();
        return opts.length == 1 ? opts[0] : opts[rnd.m_188503_(opts.length)];
    }

    /* ===================== loyalty ===================== */

    /** Emerald units don't target village members or other emerald units, and village
     *  members and unleashed brain nodes don't target emerald units. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity aim = event.getNewTarget();
        if (aim == null) return;
        LivingEntity me = event.getEntity();
        if (Factions.isEmerald(aim) && (Factions.isVillage(me)
                || me instanceof UnleashedBrainNodeEntity)) {
            event.setCanceled(true);
        } else if (Factions.isEmerald(me)
                && (Factions.isVillage(aim) || Factions.isEmerald(aim))) {
            event.setCanceled(true);
        }
    }

    /** An emerald mob without a live target turns on whoever outside both factions hurts it. */
    @SubscribeEvent
    public static void onEmeraldHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Mob mob && Factions.isEmerald(mob)
                && event.getSource().m_7639_() instanceof LivingEntity a && a.m_6084_()) {
            if (!Factions.isEmerald(a) && !Factions.isVillage(a)
                    && (mob.m_5448_() == null || !mob.m_5448_().m_6084_())) {
                mob.m_6710_(a);
            }
        }
    }

    /** No faction fights its own allies: emerald on emerald, emerald on village,
     *  and village on emerald (on top of the aggro cancellation already in
     *  place) all deal zero damage. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFactionImmunity(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity a)) return;
        LivingEntity v = event.getEntity();
        boolean ae = Factions.isEmerald(a), ve = Factions.isEmerald(v);
        if ((ae && ve) || (ae && Factions.isVillage(v)) || (Factions.isVillage(a) && ve)) {
            event.setCanceled(true);
        }
    }

    /* ===================== generic mob conversion (config-gated) ===================== */

    /** Whether this death will convert to an emerald mob (so its vanilla drops are
     *  suppressed). Only non-faction, non-player mobs that are emerald-infected or
     *  were killed by an emerald mob convert. */
    static boolean convertsOnDeath(LivingEntity dead, DamageSource src) {
        if (!Config.mobInfectionEnabled() || dead instanceof Player) return false;
        if (Factions.isEmerald(dead) || Factions.isVillage(dead) || Factions.isInfected(dead)) return false;
        return dead.m_21023_(ModEffects.EMERALD_INFECTION.get()) || Factions.isEmerald(src.m_7639_());
    }

    @SubscribeEvent
    public static void onConvertedDrops(LivingDropsEvent event) {
        // The emerald form takes over the victim's main-hand item, so the corpse drops nothing.
        if (convertsOnDeath(event.getEntity(), event.getSource())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(victim.m_9236_() instanceof ServerLevel sl)) return;
        if (!Config.mobInfectionEnabled()) return;        // master gate for everything below

        // ---- a killed emerald unit spawns mites and buffs the emerald units nearby ----
        if (Factions.isEmerald(victim)) { onEmeraldDeath(sl, victim); return; }

        // village members and already-infected mobs never convert
        boolean isPlayer = victim instanceof Player;
        if (Factions.isVillage(victim) || Factions.isInfected(victim)) return;

        // ---- normal infected kill -> emerald form ----
        boolean matches = victim.m_21023_(ModEffects.EMERALD_INFECTION.get())
                || Factions.isEmerald(event.getSource().m_7639_());
        if (!matches) return;

        // A player victim spawns an emerald mob chosen by max HP; the player itself is not converted
        // and the death goes through.
        if (isPlayer) {
            EntityType<?> pt = pickByHp(victim.m_21233_(), sl.m_213780_());
            spawnAt(sl, victim.m_20183_(), pt, null);
            LimboBanishFx.startLime(victim);
            grantEmeraldsToBrains(sl, victim.m_20183_());
            // emerald-infested block where they fell
            InfectionManager.placeInfestedPath(sl, victim.m_20183_().m_7495_());
            return;
        }

        convert(sl, victim);
    }

    /** Replace the dying infected mob with its emerald form, main-hand item included,
     *  and feed the brains a convert. */
    private static void convert(ServerLevel sl, LivingEntity victim) {
        EntityType<?> type = pick(victim, sl.m_213780_());
        LimboBanishFx.startLime(victim);
        ItemStack held = victim.m_21205_();
        spawnAt(sl, victim.m_20183_(), type, held.m_41619_() ? null : held.m_41777_());
        grantEmeraldsToBrains(sl, victim.m_20183_());
        // emerald-infested block where they fell
        InfectionManager.placeInfestedPath(sl, victim.m_20183_().m_7495_());
    }

    private static void spawnAt(ServerLevel sl, BlockPos pos, EntityType<?> type, ItemStack tool) {
        Entity e = type.m_20615_(sl);
        if (!(e instanceof LivingEntity le)) return;
        le.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                sl.m_213780_().m_188501_() * 360f, 0f);
        if (le instanceof Mob mob)
            mob.m_6518_(sl, sl.m_6436_(pos), MobSpawnType.CONVERSION, null, null);
        if (tool != null) le.m_8061_(EquipmentSlot.MAINHAND, tool);
        sl.m_7967_(le);
    }

    /** Every brain node in this dimension within income radius gets +1 emerald. */
    private static void grantEmeraldsToBrains(ServerLevel sl, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        double maxSq = (double) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (!gp.m_122640_().equals(sl.m_46472_())) continue;
            if (gp.m_122646_().m_123331_(pos) <= maxSq) data.econ(gp).addEmeralds(1);
        }
    }

    /* death of an emerald unit: mites from nearby infested blocks, buffs for nearby emerald units */

    private static final double DEATH_RADIUS = 20.0;
    private static final int    BUFF_TICKS        = 20 * 20;
    private static final int    MITE_WINDOW_TICKS = 600;   // mite spawn budget window (~30s)
    private static final int    MITE_BUDGET       = 3;     // max mites per ~30s window across ALL deaths

    private static long miteWindowStart = Long.MIN_VALUE;
    private static int  miteCount;

    private static void onEmeraldDeath(ServerLevel sl, LivingEntity dead) {
        BlockPos center = dead.m_20183_();
        // Emerald endermites come out of the emerald-infested blocks in range: at most MITE_BUDGET
        // per window across all deaths, one on each of the first infested blocks found.
        long now = sl.m_46467_();
        if (miteWindowStart == Long.MIN_VALUE || now - miteWindowStart >= MITE_WINDOW_TICKS) {
            miteWindowStart = now; miteCount = 0;
        }
        List<BlockPos> nests = InfectionManager.infestedPathsWithin(sl, center, DEATH_RADIUS);
        int spawn = Math.max(0, Math.min(nests.size(), MITE_BUDGET - miteCount));
        for (int i = 0; i < spawn; i++)
            spawnAt(sl, nests.get(i).m_7494_(), ModEntities.EMERALD_ENDERMITE.get(), null);
        miteCount += spawn;
        // compounding buff on surviving emerald units, climbing with nearby deaths (amplifier capped at 2)
        AABB box = new AABB(center).m_82400_(DEATH_RADIUS);
        for (LivingEntity u : sl.m_6443_(LivingEntity.class, box,
                u -> u.m_6084_() && u != dead && Factions.isEmerald(u))) {
            MobEffectInstance current = u.m_21124_(MobEffects.f_19600_);
            int amp = Math.min(2, (current != null ? current.m_19564_() : -1) + 1);
            ramp(u, MobEffects.f_19600_, amp);
            ramp(u, MobEffects.f_19606_, amp);
            ramp(u, MobEffects.f_19605_, amp);
        }
    }

    private static void ramp(LivingEntity u, MobEffect eff, int amp) {
        u.m_7292_(new MobEffectInstance(eff, BUFF_TICKS, amp, false, false, true));
    }
}
