package com.example.villagefightsback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Central Limbo/Ruin logic. The dimension is the temp prison; gravel is the physical leash; the player
 * owns release via the soulgravel item.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboManager {

    /**
     * This ceiling counts distinct creatures, not entries, so a Wither Storm with several parts
     * counts once. Held leashes are never evicted, so the count can stay above this ceiling.
     */
    public static final int MAX_CREATURES = 100;
    // A freshly-placed gravel self-destructs unless stabilized if its creature's max HP exceeds the config
    // threshold.
    public static final int UNSTABLE_TICKS = 600; // 30 seconds

    /**
     * Compared against now minus entryTime on the Limbo clock. 100 ticks is five passes at
     * TICK_INTERVAL.
     */
    private static final int FORGET_GRACE_TICKS = 100;     // 5s after entry before forgetting an absent creature
    private static final int TICK_INTERVAL = 20;           // run the scan/forget/evict pass once a second
    /**
     * Players out of Limbo rewrite their record every tick, and players in Limbo refresh its tick,
     * so in practice only creature origins expire. The sweep runs once a second, so a record can
     * outlive this limit by up to 19 ticks.
     */
    private static final int PENDING_STALE_TICKS = 200;    // expire unclaimed return-home records after 10s

    /**
     * Coordinates are in Limbo. Creatures outside this box are never registered, even with a
     * pending origin.
     */
    private static final AABB SCAN = new AABB(-48, 40, -48, 48, 100, 48); // Limbo area scanned for new arrivals

    /** Where an entity was before it entered Limbo; also a player's fallback home. */
    private record PendingOrigin(ResourceKey<Level> dim, BlockPos pos, long tick) {}
    /**
     * Keyed by entity UUID. It holds both creature origins, which are consumed on registration,
     * and player fallback homes, so a player's entry is never removed by registration because
     * players are skipped there.
     */
    private static final Map<UUID, PendingOrigin> PENDING = new ConcurrentHashMap<>();
    /** Players already warned for being in Limbo, so we don't spam the message every tick. */
    private static final Set<UUID> LIMBO_PLAYERS = ConcurrentHashMap.newKeySet();

    private LimboManager() {}

    /** Remember where a creature is before it enters Limbo, so it can be returned there. */
    @SubscribeEvent
    public static void onTravel(EntityTravelToDimensionEvent event) {
        if (!LimboDimension.LIMBO.equals(event.getDimension())) return;
        Entity e = event.getEntity();
        // Only server-side living entities get an origin; client copies of the event are ignored.
        if (e.m_9236_().m_5776_() || !(e instanceof LivingEntity)) return;
        // A move from Limbo into Limbo would otherwise replace the real home with a Limbo
        // position.
        if (LimboDimension.LIMBO.equals(e.m_9236_().m_46472_())) return;  // already there, don't overwrite
        PENDING.put(e.m_20148_(), new PendingOrigin(e.m_9236_().m_46472_(), e.m_20183_(),
                e.m_9236_().m_46467_()));
    }

    /** Warn players standing in Limbo with a themed message. Also keep a fresh fallback-return record
     *  so a player in Limbo without a leash can be sent back. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        UUID id = sp.m_20148_();
        if (LimboDimension.LIMBO.equals(sp.m_9236_().m_46472_())) {
            // add returns true only when the id was absent, so the warning fires once per stay,
            // not once per tick.
            if (LIMBO_PLAYERS.add(id)) {   // first tick in Limbo -> warn once
                sp.m_213846_(Component.m_237113_("Get out. Now.").m_130940_(ChatFormatting.DARK_RED));
            }
            // Only the tick is renewed and the stored home is kept. Without this, the sweep would
            // drop the record after PENDING_STALE_TICKS, and sendPlayerHome would fall back to
            // overworld spawn.
            PENDING.computeIfPresent(id, (k, po) -> new PendingOrigin(po.dim(), po.pos(), sp.m_9236_().m_46467_()));
        } else {
            // Out of Limbo: drop them from the warned set (re-warn next time) and refresh the
            // pending return home so a fallback respawn point is always fresh.
            LIMBO_PLAYERS.remove(id);
            // This runs every tick outside Limbo, so it also overwrites whatever onTravel stored
            // for a player.
            PENDING.put(id, new PendingOrigin(sp.m_9236_().m_46472_(), sp.m_20183_(),
                    sp.m_9236_().m_46467_()));
        }
    }

    /** A dying creature takes its leashes with it. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel sl)) return;
        // Only deaths inside Limbo count; a creature dying elsewhere keeps its entries until the
        // forget pass drops them.
        if (!LimboDimension.LIMBO.equals(sl.m_46472_())) return;
        releaseCreatureNoReturn(sl.m_7654_(), event.getEntity().m_20148_());
    }

    /** Once a second: register new creatures, keep them held, forget ones that disappeared, evict
     *  oldest when we're over the ceiling. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // The whole pass runs on server ticks divisible by 20, once a second.
        if (server.m_129921_() % TICK_INTERVAL != 0) return;

        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        if (limbo == null) return;
        long profileStart = ModProfiler.now();
        LimboData data = LimboData.get(server);
        // All entryTime and unstableUntil values in this pass are compared against Limbo's game
        // time.
        long now = limbo.m_46467_();

        // Register newly-arrived creatures (gravel is unstable if max HP is high).
        for (LivingEntity e : limbo.m_6443_(LivingEntity.class, SCAN, LivingEntity::m_6084_)) {
            UUID id = e.m_20148_();
            if (e instanceof Player || data.isCreatureRegistered(id)) continue;
            // remove consumes the origin, so a creature is registered at most once per trip even
            // if the scan sees it again.
            PendingOrigin po = PENDING.remove(id);
            // Such a creature is skipped on every scan and is never held or contained.
            if (po == null) continue;  // arrived without a travel event (e.g. admin command) — no known home
            float maxhp = (float) e.m_21172_(Attributes.f_22276_);
            String typeId = typeKey(e);
            // Example: with a threshold of 100, maxhp 300 at now 12000 gives 12600, while maxhp 80
            // gives 0.
            long unstable = maxhp > Config.unstableLimboGravelHpThreshold() ? now + UNSTABLE_TICKS : 0L;
            // If the origin level is not loaded, the position comes back unchanged with no block
            // placed. The marker then stays null and stampBE is skipped.
            BlockPos gravelPos = placeGravel(server, po.dim(), po.pos(), data);
            ServerLevel origin = server.m_129880_(po.dim());
            String name = e.m_7755_().getString();
            UUID marker = origin != null ? spawnMarker(origin, gravelPos, name) : null;
            LimboData.Entry entry = new LimboData.Entry(UUID.randomUUID(), id, po.dim(), gravelPos,
                    now, name, marker, typeId, maxhp, false, false, unstable);
            data.add(entry);
            if (origin != null) stampBE(origin, gravelPos, entry);
        }

        // Keep contained creatures persistent and inside the cube. A player found here just has its
        // leashes dropped.
        Set<UUID> contained = new HashSet<>();
        for (LimboData.Entry entry : data.entries()) {
            // A Wither Storm has one entry per part. The set keeps each creature to one check and
            // one teleport per pass.
            if (!contained.add(entry.creature)) continue;
            Entity e = limbo.m_8791_(entry.creature);
            if (e == null) continue;
            if (e instanceof Player) {
                // This drops the player's entries and gravels but does not move the player.
                releaseCreatureNoReturn(server, entry.creature); // players are not tethered
                continue;
            }
            if (e instanceof Mob mob) mob.m_21530_();
            // Creatures that left the cube go back to the spawn block's centre, hence the +0.5 on
            // x and z.
            if (LimboDimension.outsideCube(e)) {
                BlockPos sp = LimboDimension.cubeSpawn();
                e.m_6021_(sp.m_123341_() + 0.5, sp.m_123342_(), sp.m_123343_() + 0.5);
            }
        }

        // Self-destruct an unstabilized ruin gravel whose deadline has passed — unless a sibling leash
        // is held as an item (one set, one fate).
        for (LimboData.Entry entry : data.entries()) {
            // Held leashes, stable gravels and deadlines still in the future are left alone.
            if (entry.held || entry.unstableUntil == 0L || now < entry.unstableUntil) continue;
            // One held part protects every part of the same creature.
            if (anyHeldSibling(data, entry.creature)) continue;
            ServerLevel origin = server.m_129880_(entry.originDim);
            // Nothing happens if the origin is unloaded or the block there is no longer Limbo
            // gravel.
            if (origin == null || !origin.m_8055_(entry.gravelPos).m_60713_(ModBlocks.LIMBO_GRAVEL.get())) continue;
            TheVillageFightsBack.LOGGER.info("[Limbo] unstable self-destruct: creature {} {}t after entry (deadline {}t)",
                    entry.creature, now - entry.entryTime, UNSTABLE_TICKS);
            // Consume the block without dropping it.
            origin.m_7471_(entry.gravelPos, false);
        }

        // Forget absent creatures (grace window so the first scan can register them).
        Set<UUID> handled = new HashSet<>();
        for (LimboData.Entry entry : data.entries()) {
            // Deduplicates multi-part creatures so each is forgotten once.
            if (!handled.add(entry.creature)) continue;
            // Entries younger than 100 ticks are kept even if the creature is not found yet.
            if (now - entry.entryTime < FORGET_GRACE_TICKS) continue;
            if (limbo.m_8791_(entry.creature) != null) continue;
            // Diagnostic: log where the "forgotten" creature actually is before wiping its record.
            Entity elsewhere = findAnywhere(server, entry.creature);
            String where = elsewhere == null ? "no (dead/unloaded)"
                    : elsewhere.m_9236_().m_46472_().m_135782_() + " @ " + elsewhere.m_20183_();
            TheVillageFightsBack.LOGGER.info("[Limbo] forgetting creature {} ({}t after entry); found elsewhere: {}",
                    entry.creature, now - entry.entryTime, where);
            // Leashes and gravels are removed, but a creature found elsewhere is not moved.
            releaseCreatureNoReturn(server, entry.creature);
        }

        // Over the ceiling: evict the oldest placed (non-held) leashes until we're back under it.
        while (data.creatureCount() > MAX_CREATURES) {
            // Picks the non-held entry with the smallest entryTime; on a tie the first one met
            // wins.
            LimboData.Entry oldest = null;
            for (LimboData.Entry e2 : data.entries()) {
                if (e2.held) continue;
                if (oldest == null || e2.entryTime < oldest.entryTime) oldest = e2;
            }
            // When every remaining entry is held, eviction stops and the count stays above
            // MAX_CREATURES.
            if (oldest == null) break;                       // only placed leashes can be evicted
            ServerLevel dest = server.m_129880_(oldest.originDim);
            // A null dest, meaning an unloaded origin, is sent to the overworld by
            // restoreCreatureAndCleanup.
            restoreCreatureAndCleanup(server, oldest.creature, dest,
                    oldest.gravelPos.m_123341_() + 0.5, oldest.gravelPos.m_123342_(), oldest.gravelPos.m_123343_() + 0.5);
            // Makes sure the evicted creature's entries are gone, so each loop pass lowers the
            // count.
            if (data.isCreatureRegistered(oldest.creature)) {
                data.removeByCreature(oldest.creature);
            }
        }

        // Sweep stale pending returns that nobody claimed.
        PENDING.values().removeIf(pending -> now - pending.tick() > PENDING_STALE_TICKS);

        ModProfiler.add("limbo", profileStart);
    }

    // ===== Gravel placement =====

    private static BlockPos placeGravel(MinecraftServer server, ResourceKey<Level> dim, BlockPos pos, LimboData data) {
        ServerLevel origin = server.m_129880_(dim);
        // Unloaded level: the spot is returned without placing anything.
        if (origin == null) return pos;
        BlockPos p = restOnSolid(origin, pos);
        int guard = 0;
        while (data.hasGravelAt(dim, p) && guard++ < 8) p = p.m_7494_();   // bump up if occupied
        origin.m_7731_(p, ModBlocks.LIMBO_GRAVEL.get().m_49966_(), 3);
        return p;
    }

    /** Settle a spot down onto the ground below it — like a falling block, until it hits something
     *  solid (or just above the bottom of the world). */
    private static BlockPos restOnSolid(ServerLevel level, BlockPos spot) {
        // Stops one block above the world bottom, so the check below never reads under the minimum
        // height.
        int minY = level.m_141937_() + 1;
        // Steps down while the block underneath is one a falling block would fall through.
        while (spot.m_123342_() > minY
                && FallingBlock.m_53241_(level.m_8055_(spot.m_7495_()))) {
            spot = spot.m_7495_();
        }
        return spot;
    }

    private static void stampBE(ServerLevel origin, BlockPos pos, LimboData.Entry e) {
        // Silently skipped when the block entity is missing or of another type, for example if
        // placement failed.
        if (origin.m_7702_(pos) instanceof LimboGravelBlockEntity be) {
            be.setHold(e.typeId, e.name, e.stormPart, e.unstableUntil);
        }
    }

    // ===== Wither Storm (multi-part) =====

    /** Register a Wither Storm as up to partCount gravels scattered around `origin`, all leashed to the
     *  one creature. If none can be placed, a single part goes at `origin`. */
    public static void registerWitherStorm(MinecraftServer server, UUID creature, ResourceKey<Level> dim,
                                           BlockPos origin, float maxHealth, int partCount) {
        ServerLevel level = server.m_129880_(dim);
        if (level == null) return;
        LimboData data = LimboData.get(server);
        long now = level.m_46467_();
        String typeId = Factions.WITHER_STORM_ID.toString();
        long unstable = maxHealth > Config.unstableLimboGravelHpThreshold() ? now + UNSTABLE_TICKS : 0L;
        int placed = 0;
        // Tries are capped at four per part. For example, 5 parts allow up to 20 tries, and tries
        // that land on an existing leash are wasted.
        for (int attempt = 0; attempt < partCount * 4 && placed < partCount; attempt++) {
            // Scatter within ten blocks of origin's column, then settle each onto the ground.
            int dx = (int) Math.round((level.f_46441_.m_188500_() * 2.0 - 1.0) * 10.0);
            int dz = (int) Math.round((level.f_46441_.m_188500_() * 2.0 - 1.0) * 10.0);
            int x = origin.m_123341_() + dx, z = origin.m_123343_() + dz;
            // Starts at the top of the column's heightmap, then settles downward.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
            BlockPos spot = restOnSolid(level, new BlockPos(x, y, z));
            if (data.hasGravelAt(dim, spot)) continue;
            placeStormPart(level, data, creature, dim, spot, now, typeId, maxHealth, unstable);
            placed++;
        }
        // Also reached when partCount is 0 or less, so at least one part is always placed.
        if (placed == 0) { // fallback: couldn't scatter, drop one pod at the origin so the storm is never lost
            BlockPos p = restOnSolid(level, origin);
            int guard = 0;
            while (data.hasGravelAt(dim, p) && guard++ < 8) p = p.m_7494_();
            placeStormPart(level, data, creature, dim, p, now, typeId, maxHealth, unstable);
        }
    }

    private static void placeStormPart(ServerLevel level, LimboData data, UUID creature, ResourceKey<Level> dim,
                                       BlockPos spot, long now, String typeId, float maxHealth, long unstable) {
        // All parts share the creature UUID and are flagged stormPart. No occupancy bump is done
        // here; callers check first.
        level.m_7731_(spot, ModBlocks.LIMBO_GRAVEL.get().m_49966_(), 3);
        UUID marker = spawnMarker(level, spot, "Wither Storm part");
        LimboData.Entry e = new LimboData.Entry(UUID.randomUUID(), creature, dim, spot,
                now, "Wither Storm part", marker, typeId, maxHealth, true, false, unstable);
        data.add(e);
        stampBE(level, spot, e);
    }

    // ===== Release paths =====

    /** A gravel was broken for real: release its creature immediately. */
    public static void onGravelDestroyed(ServerLevel level, BlockPos pos) {
        MinecraftServer server = level.m_7654_();
        LimboData.Entry entry = LimboData.get(server).getByGravel(level.m_46472_(), pos);
        if (entry == null) return;
        TheVillageFightsBack.LOGGER.info("[Limbo] gravel destroyed at {} ({}{}) -> returning creature {}",
                pos, entry.name, entry.stormPart ? " [storm part]" : "", entry.creature);
        // Breaking any one part returns the whole creature and tears down every sibling part.
        restoreCreatureAndCleanup(server, entry.creature, level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** A gravel fell and broke where it landed. If it was the creature's last leash, the creature
     *  comes back and all its tethers are cleared; otherwise only this leash is dropped. */
    public static void onGravelFellAndBroke(ServerLevel level, BlockPos pos) {
        MinecraftServer server = level.m_7654_();
        LimboData data = LimboData.get(server);
        LimboData.Entry entry = data.getByGravel(level.m_46472_(), pos);
        if (entry == null) return;
        // The count includes held leashes, so a held sibling also keeps the creature banished.
        int remaining = data.getByCreature(entry.creature).size();
        if (remaining > 1) {
            // A leash from this creature still stands somewhere — drop just this one, keep the creature tethered.
            TheVillageFightsBack.LOGGER.info("[Limbo] gravel fell+broke at {} ({}); dropping 1 of {} leashes, creature {} stays banished",
                    pos, entry.name, remaining, entry.creature);
            killMarker(server, entry);
            // Only the index entry is dropped here, because the block is already gone.
            data.removeByGravel(level.m_46472_(), pos); // no block cleanup — the fall already broke it
            return;
        }
        // Last leash: the creature comes back + all its tethers (stand + gravels) go.
        TheVillageFightsBack.LOGGER.info("[Limbo] last gravel fell+broke at {} ({}) -> returning creature {}",
                pos, entry.name, entry.creature);
        restoreCreatureAndCleanup(server, entry.creature, level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** A gravel was silk-touched: convert to that leash's soul-gravel item. */
    public static void onGravelSilkHarvested(ServerLevel level, BlockPos pos) {
        MinecraftServer server = level.m_7654_();
        LimboData data = LimboData.get(server);
        LimboData.Entry entry = data.getByGravel(level.m_46472_(), pos);
        if (entry == null) return;
        // The stand is killed because a held leash has no block to stand over.
        data.markHeld(entry);
        killMarker(server, entry);
        Block.m_49840_(level, pos, LimboSoulGravelItem.of(entry));
    }

    /** A soul-gravel item was placed: a held leash resumes where it lands. */
    public static void onSoulGravelPlaced(ServerLevel level, BlockPos pos, ItemStack stack) {
        MinecraftServer server = level.m_7654_();
        LimboData data = LimboData.get(server);
        UUID token = LimboSoulGravelItem.token(stack);
        LimboData.Entry entry = token != null ? data.getByToken(token) : null;
        // A token that is unknown, or that belongs to a leash already placed, is ignored.
        if (entry == null || !entry.held) {
            // Unknown token or a leash that isn't held: nothing to resume.
            return;
        }
        // The unstable timer restarts from placement, using this level's time.
        long unstable = entry.maxHealth > Config.unstableLimboGravelHpThreshold()
                ? level.m_46467_() + UNSTABLE_TICKS : 0L;
        UUID marker = spawnMarker(level, pos, entry.name);
        data.markPlaced(entry, level.m_46472_(), pos, marker, unstable);
        stampBE(level, pos, entry);
    }

    /** A held soul-gravel was channelled: free the still-living creature. */
    public static void freeSoulGravel(ServerLevel level, double x, double y, double z, UUID token) {
        MinecraftServer server = level.m_7654_();
        LimboData.Entry entry = LimboData.get(server).getByToken(token);
        if (entry == null) return;
        // Entries are cleared even if the creature is dead or not in Limbo; in that case the
        // teleport just fails.
        restoreCreatureAndCleanup(server, entry.creature, level, x, y, z);
    }

    /** A gravel fell: follow it so the index/anchor stay where the block is. */
    public static void onGravelLanded(ServerLevel level, BlockPos from, BlockPos to) {
        MinecraftServer server = level.m_7654_();
        LimboData data = LimboData.get(server);
        LimboData.Entry e = data.getByGravel(level.m_46472_(), from);
        if (e == null) return;
        // The index is moved before the marker and block entity, so both follow the new position.
        data.moveGravel(e, to);
        moveMarker(level, e.marker, to);
        stampBE(level, to, e); // refresh the block entity's hold data
    }

    // ===== Return-to-overworld paths =====

    /** Emergency return while the player is in Limbo: destroy their own leash, or send them home. */
    public static void requestReturn(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        LimboData data = LimboData.get(server);
        LimboData.Entry entry = firstLeash(data, player.m_20148_());
        if (entry == null) {               // no leash to break, just send home
            sendPlayerHome(player);
            return;
        }
        ServerLevel origin = server.m_129880_(entry.originDim);
        // Short-circuits. Removal is tried only for a placed leash whose block is still present in
        // a loaded level.
        boolean removed = !entry.held && origin != null
                && origin.m_8055_(entry.gravelPos).m_60713_(ModBlocks.LIMBO_GRAVEL.get())
                && origin.m_7471_(entry.gravelPos, false);   // consume, no drop
        // If any check fails, or the removal reports false, the full restore runs instead; a null
        // origin means the overworld.
        if (!removed) restoreCreatureAndCleanup(server, player.m_20148_(), origin,
                entry.gravelPos.m_123341_() + 0.5, entry.gravelPos.m_123342_(), entry.gravelPos.m_123343_() + 0.5);
    }

    /** Send an entity in Limbo back: to its leash if it has one, else to overworld spawn. Returns false
     *  if the entity isn't in Limbo. */
    public static boolean sendBackToOverworld(Entity e) {
        // False for any entity outside Limbo, including client-side ones.
        if (!(e.m_9236_() instanceof ServerLevel sl) || !LimboDimension.LIMBO.equals(sl.m_46472_())) return false;
        MinecraftServer server = sl.m_7654_();
        LimboData data = LimboData.get(server);
        LimboData.Entry leash = firstLeash(data, e.m_20148_());
        if (leash != null) {
            ServerLevel dest = server.m_129880_(leash.originDim);
            restoreCreatureAndCleanup(server, e.m_20148_(), dest,
                    leash.gravelPos.m_123341_() + 0.5, leash.gravelPos.m_123342_(), leash.gravelPos.m_123343_() + 0.5);
        } else {
            // No leash: drop at overworld spawn.
            ServerLevel overworld = server.m_129783_();
            BlockPos sp = overworld.m_220360_();
            double x = sp.m_123341_() + 0.5, y = sp.m_123342_(), z = sp.m_123343_() + 0.5;
            // Players use their own teleport overload; other entities use the generic one with an
            // empty flag set.
            if (e instanceof ServerPlayer p) {
                p.m_8999_(overworld, x, y, z, p.m_146908_(), p.m_146909_());
            } else {
                e.m_264318_(overworld, x, y, z, Set.of(), e.m_146908_(), e.m_146909_());
            }
        }
        return true;
    }

    // ===== Shared return + cleanup =====

    /** Return the creature to `dest` (the overworld if null) and drop its gravels/markers/entries/leashes. */
    private static void restoreCreatureAndCleanup(MinecraftServer server, UUID creature,
                                                  ServerLevel dest, double x, double y, double z) {
        // Fallback used by every caller that passes an unloaded level.
        if (dest == null) dest = server.m_129783_();
        // Entries are released before the teleport, so a failed teleport still leaves no leashes
        // behind.
        Set<LimboData.Entry> removed = releaseCreatureNoReturn(server, creature);
        boolean moved = teleportCreature(server, creature, dest, x, y, z);
        // A returned Wither Storm leaves its part entities behind in Limbo; discard them.
        if (moved && removed.stream().anyMatch(e -> e.stormPart)) {
            discardLimboWitherStormParts(server);
        }
    }

    /** Kill every Wither Storm part entity still in Limbo. */
    private static void discardLimboWitherStormParts(MinecraftServer server) {
        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        if (limbo == null) return;
        // Collected first so the level's entity list is not changed while it is iterated.
        Set<Entity> parts = new HashSet<>();
        for (Entity en : limbo.m_8583_()) {
            if (Factions.isWitherStormPart(en)) parts.add(en);
        }
        parts.forEach(Entity::m_146870_);
    }

    /** Remove all of a creature's leash entries (gravel blocks removed, markers killed, soul items taken)
     *  WITHOUT returning it. Returns the removed entries so a caller can tell what was torn down (e.g. a
     *  whole Wither Storm). */
    private static Set<LimboData.Entry> releaseCreatureNoReturn(MinecraftServer server, UUID creature) {
        LimboData data = LimboData.get(server);
        Set<LimboData.Entry> removed = data.removeByCreature(creature);
        // No entries means the soul-item sweep is skipped too.
        if (removed.isEmpty()) return removed;
        for (LimboData.Entry e : removed) {
            killMarker(server, e);
            if (!e.held) { // remove the placed gravel block in its origin world; suppress it first
                ServerLevel o = server.m_129880_(e.originDim);
                if (o != null && o.m_8055_(e.gravelPos).m_60713_(ModBlocks.LIMBO_GRAVEL.get())) {
                    LimboGravelBlock.suppress(o, e.gravelPos);
                    o.m_7471_(e.gravelPos, false);
                }
            }
        }
        // Only online players' inventories are swept; items in containers, on the ground or with
        // offline players remain.
        removeSoulItemsForCreature(server, creature);
        return removed;
    }

    private static boolean teleportCreature(MinecraftServer server, UUID creature, ServerLevel dest,
                                            double x, double y, double z) {
        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        if (limbo == null || dest == null) return false;
        Entity e = limbo.m_8791_(creature);
        // A dead or absent creature is not moved, and the caller gets false.
        if (e == null || !e.m_6084_()) return false;
        if (e instanceof ServerPlayer sp) sp.m_8999_(dest, x, y, z, sp.m_146908_(), sp.m_146909_());
        else e.m_264318_(dest, x, y, z, Set.of(), e.m_146908_(), e.m_146909_());
        return true;
    }

    // ===== Soul-gravel token lookups =====

    /** Whether a soul gravel with this token is carried by an online player (world items excluded). */
    public static boolean isTokenCarried(MinecraftServer server, UUID token) {
        // Only online players' inventory slots are checked.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            Inventory inv = p.m_150109_();
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (LimboSoulGravelItem.isSoulGravel(s) && token.equals(LimboSoulGravelItem.token(s))) return true;
            }
        }
        return false;
    }

    private static void removeSoulItemsForCreature(MinecraftServer server, UUID creature) {
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            Inventory inv = p.m_150109_();
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (!LimboSoulGravelItem.isSoulGravel(s)) continue;
                CompoundTag h = LimboSoulGravelItem.hold(s);
                // Matches on the creature, not the token, so every leash item of that creature is
                // cleared.
                if (h != null && h.m_128403_("creature") && creature.equals(h.m_128342_("creature"))) {
                    inv.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }
    }

    private static LimboData.Entry firstLeash(LimboData data, UUID creature) {
        LimboData.Entry held = null;
        for (LimboData.Entry e : data.getByCreature(creature)) {
            // Returns the first placed leash; otherwise the last held one found, or null.
            if (!e.held) return e;           // prefer a placed leash the player can reach/break
            held = e;
        }
        return held;                         // else a held one (in inventory)
    }

    /** Scan every level for the creature's live entity (to diagnose a wrongful forget). */
    private static Entity findAnywhere(MinecraftServer server, UUID id) {
        for (ServerLevel lvl : server.m_129785_()) {
            Entity e = lvl.m_8791_(id);
            if (e != null) return e;
        }
        return null;
    }

    private static void sendPlayerHome(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        PendingOrigin po = PENDING.get(player.m_20148_());
        // A missing record, or an unloaded level, falls back to the overworld.
        ServerLevel dest = po != null ? server.m_129880_(po.dim()) : null;
        if (dest == null) dest = server.m_129783_();
        BlockPos pos = po != null ? po.pos() : dest.m_220360_();
        player.m_8999_(dest, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
    }

    private static boolean anyHeldSibling(LimboData data, UUID creature) {
        for (LimboData.Entry e : data.getByCreature(creature)) if (e.held) return true;
        return false;
    }

    // ===== Misc =====

    private static String typeKey(Entity e) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return id == null ? "" : id.toString();
    }

    /** Spawn the name-tag stand above a placed gravel; returns its UUID. */
    private static UUID spawnMarker(ServerLevel origin, BlockPos pos, String name) {
        ArmorStand as = EntityType.f_20529_.m_20615_(origin);
        // Null is allowed here; entries accept a null marker, and moveMarker and killMarker return
        // early on it.
        if (as == null) return null;
        // Centred on the block and one block above it.
        as.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 0f, 0f);
        as.m_6842_(true);
        as.m_20225_(true);
        as.m_20331_(true);
        as.m_20242_(true);
        as.m_6593_(Component.m_237113_(name));
        as.m_20340_(true);
        // Marker/Small/NoBasePlate are set through NBT.
        CompoundTag tag = new CompoundTag();
        // Flags are written into the saved tag and loaded back, because they are set through NBT
        // rather than directly.
        if (as.m_20223_(tag)) {
            tag.m_128379_("Marker", true);
            tag.m_128379_("Small", true);
            tag.m_128379_("NoBasePlate", true);
            as.m_20258_(tag);
        }
        origin.m_7967_(as);
        return as.m_20148_();
    }

    private static void moveMarker(ServerLevel origin, UUID marker, BlockPos pos) {
        if (marker == null) return;
        Entity m = origin.m_8791_(marker);
        if (m != null) m.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, m.m_146908_(), m.m_146909_());
    }

    private static void killMarker(MinecraftServer server, LimboData.Entry entry) {
        if (entry.marker == null) return;
        ServerLevel origin = server.m_129880_(entry.originDim);
        if (origin == null) return;
        Entity m = origin.m_8791_(entry.marker);
        if (m != null) m.m_146870_();
    }
}
