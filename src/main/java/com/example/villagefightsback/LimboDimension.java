package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The limbo: a single dimension holding a fake-bedrock room (floor, four walls, ceiling) with a bed
 * inside it and a nest placed on top of it.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboDimension {
    private LimboDimension() {}

    /** The single limbo dimension key. */
    public static final ResourceKey<Level> LIMBO = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("thevillagefightsback", "limbo"));

    // The room's bounds, inclusive. Floor at 60, ceiling at 81.
    private static final int MIN_X = -11, MAX_X = 10;
    private static final int MIN_Z = -11, MAX_Z = 10;
    private static final int MIN_Y = 60,  MAX_Y = 81;
    /**
     * SPAWN is one block above the floor at y 60.
     */
    private static final BlockPos SPAWN = new BlockPos(0, 61, 0);
    /** Extra ring of chunks force-loaded around the room. */
    private static final int LOAD_PAD = 1;

    /** The spawn point inside the cube. */
    public static BlockPos cubeSpawn() { return SPAWN; }

    /** Set a fake-bedrock block under {@code feet}, unless the block there already has a sturdy top face. */
    public static void ensureFloorUnder(ServerLevel limbo, BlockPos feet) {
        BlockPos below = feet.m_7495_();
        // A block that already has a sturdy top face is kept, so an existing floor or placed block
        // is never replaced.
        if (!limbo.m_8055_(below).m_60783_(limbo, below, Direction.UP)) {
            limbo.m_7731_(below, ModBlocks.FAKE_BEDROCK.get().m_49966_(), 3);
        }
    }

    /** Whether {@code e} is outside the room's bounds. */
    public static boolean outsideCube(Entity e) {
        // Entity coordinates are doubles, and block MAX_X covers x from 10 up to 11, so the upper
        // bounds get +1. An entity standing at x = 10.7 is still inside.
        return e.m_20185_() < MIN_X || e.m_20185_() > MAX_X + 1
                || e.m_20189_() < MIN_Z || e.m_20189_() > MAX_Z + 1
                || e.m_20186_() < MIN_Y || e.m_20186_() > MAX_Y + 1;
    }

    /**
     * Teleport an entity to the limbo spawn. The cube is force-loaded, built if missing and the spawn
     * floored before the entity moves. Returns the moved entity, or {@code e} if nothing was done.
     */
    public static Entity sendToLimbo(Entity e) {
        if (e.m_9236_().m_5776_()) return e;
        // Already in limbo -> send it back instead.
        if (LIMBO.equals(e.m_9236_().m_46472_())) {
            LimboManager.sendBackToOverworld(e);
            return e;
        }
        // The wither storm is made of several entities and has its own banish.
        if (Factions.isWitherStorm(e)) {
            banishWitherStorm(e);
            return e;
        }
        // The dragon and entities that can't change dimension stay where they are.
        if (e instanceof EnderDragon
                || e instanceof EnderDragonPart
                || !e.m_6072_()) return e;
        MinecraftServer server = e.m_20194_();
        if (server == null) return e;
        ServerLevel limbo = server.m_129880_(LIMBO);
        if (limbo == null) return e;
        LimboBanishFx.start(e);
        // The chunks are loaded before the room is built and floored, so the block writes land in
        // loaded chunks.
        forceLoadCube(limbo);
        ensureCube(limbo);
        ensureFloorUnder(limbo, SPAWN);
        // Adding 0.5 puts the entity in the middle of the spawn block.
        double x = SPAWN.m_123341_() + 0.5, y = SPAWN.m_123342_(), z = SPAWN.m_123343_() + 0.5;
        if (e instanceof ServerPlayer player) {
            player.m_8999_(limbo, x, y, z, player.m_146908_(), player.m_146909_());
            return player;
        }
        return e.changeDimension(limbo, new ITeleporter() {
            @Override
            public Entity placeEntity(Entity entity, ServerLevel from, ServerLevel to, float yaw, Function<Boolean, Entity> repositionEntity) {
                // Passing false means no portal is looked for or built; the entity is then placed
                // at the spawn.
                Entity moved = repositionEntity.apply(false);
                moved.m_7678_(x, y, z, moved.m_146908_(), moved.m_146909_());
                return moved;
            }
        });
    }

    /**
     * Move the wither storm core into limbo, remove its parts left near the origin and register it with
     * {@link LimboManager}, passing the number of nearby parts (clamped to 8..24, 12 if none were found).
     */
    private static void banishWitherStorm(Entity storm) {
        if (!(storm.m_9236_() instanceof ServerLevel from)) return;
        MinecraftServer server = from.m_7654_();
        ServerLevel limbo = server == null ? null : server.m_129880_(LIMBO);
        if (limbo == null) return;
        ResourceKey<Level> originDim = from.m_46472_();
        BlockPos originPos = storm.m_20183_();
        UUID creature = storm.m_20148_();
        float maxHealth = storm instanceof LivingEntity le ? (float) le.m_21172_(Attributes.f_22276_) : 300F;
        // Count the storm parts near this core.
        double r2 = 128 * 128;
        int parts = 0;
        for (Entity e : from.m_8583_()) {
            if (e != storm && Factions.isWitherStormPart(e) && e.m_20238_(storm.m_20182_()) <= r2) parts++;
        }
        // For example, 30 parts gives 24, 3 gives 8 and 0 gives 12.
        int partCount = Math.max(8, Math.min(24, parts > 0 ? parts : 12));
        LimboBanishFx.start(storm);
        forceLoadCube(limbo);
        ensureCube(limbo);
        ensureFloorUnder(limbo, SPAWN);
        double x = SPAWN.m_123341_() + 0.5, y = SPAWN.m_123342_(), z = SPAWN.m_123343_() + 0.5;
        // The entity that lands in limbo is looked up again by UUID, because it may be a different
        // object from storm.
        storm.m_264318_(limbo, x, y, z, Set.of(), storm.m_146908_(), storm.m_146909_());
        Entity core = limbo.m_8791_(creature);
        TheVillageFightsBack.LOGGER.info("[Limbo] banish wither storm {}: landed-in-limbo={}, parts={}",
                creature, core != null, partCount);
        if (core instanceof Mob m) m.m_21530_();
        if (core == null) return; // nothing arrived; leave the parts where they are.
        // Remove the parts left near the origin, then register the storm.
        List<Entity> all = new ArrayList<>();
        from.m_8583_().forEach(all::add);
        for (Entity e : all) {
            // The distance is measured from the saved origin, because the core has already left
            // this level.
            if (Factions.isWitherStormPart(e) && e.m_20275_(originPos.m_123341_() + 0.5, originPos.m_123342_(),
                    originPos.m_123343_() + 0.5) <= r2) e.m_146870_();
        }
        LimboManager.registerWitherStorm(server, creature, originDim, originPos, maxHealth, partCount);
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        ServerLevel limbo = event.getServer().m_129880_(LIMBO);
        if (limbo == null) return;
        forceLoadCube(limbo);
        ensureCube(limbo);
        ensureCentralNest(limbo);
    }

    /** Place the nest on top of the room unless it is already there. */
    private static void ensureCentralNest(ServerLevel limbo) {
        // topY is one above the ceiling at MAX_Y = 81, so the nest sits on the roof.
        int nx = -8, nz = -8, topY = 82;
        // The nest's top block already being there means the nest was placed before.
        BlockPos nestPos = new BlockPos(nx, topY, nz);
        if (limbo.m_8055_(nestPos).m_60713_(Blocks.f_50722_)) return;
        LimboNest.placeOnTop(limbo, nx, topY, nz);
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!LIMBO.equals(event.getTo()) || !(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel limbo = player.m_20194_() == null ? null : player.m_20194_().m_129880_(LIMBO);
        if (limbo == null) return;
        forceLoadCube(limbo);
        // ensureCube returns true only when it built the room. The player then arrived before the
        // room existed and is moved inside it.
        if (ensureCube(limbo)) {
            // The room was just built; move the player to the spawn point inside it.
            player.m_8999_(limbo, SPAWN.m_123341_() + 0.5, SPAWN.m_123342_(), SPAWN.m_123343_() + 0.5,
                    player.m_146908_(), player.m_146909_());
        }
        // The floor goes under where the player actually stands, which may not be SPAWN.
        ensureFloorUnder(limbo, player.m_20183_());
    }

    /** Force-load the chunks covering the room plus a ring of {@link #LOAD_PAD} chunks around them. */
    private static void forceLoadCube(ServerLevel level) {
        // The shift floors negative values: -11 >> 4 = -1 and 10 >> 4 = 0. With LOAD_PAD 1 that
        // gives chunks -2..1 on each axis, 16 chunks in all.
        for (int cx = (MIN_X >> 4) - LOAD_PAD; cx <= (MAX_X >> 4) + LOAD_PAD; cx++)
            for (int cz = (MIN_Z >> 4) - LOAD_PAD; cz <= (MAX_Z >> 4) + LOAD_PAD; cz++)
                level.m_8602_(cx, cz, true);
    }

    /**
     * Build the room: fake-bedrock shell with air inside (flag {@code 2} in the mass loop), plus a bed at
     * a random spot. Skipped when the floor corner is already bedrock or fake bedrock. Returns true when
     * it actually built.
     */
    private static boolean ensureCube(ServerLevel level) {
        BlockPos corner = new BlockPos(MIN_X, MIN_Y, MIN_Z);
        BlockState atCorner = level.m_8055_(corner);
        // Only this one corner is checked. If it holds anything else, the whole room is rebuilt
        // and everything inside it becomes air.
        if (atCorner.m_60713_(Blocks.f_50752_) || atCorner.m_60713_(ModBlocks.FAKE_BEDROCK.get())) return false;
        BlockState bedrock = ModBlocks.FAKE_BEDROCK.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int x = MIN_X; x <= MAX_X; x++)
            for (int y = MIN_Y; y <= MAX_Y; y++)
                for (int z = MIN_Z; z <= MAX_Z; z++) {
                    boolean shell = x == MIN_X || x == MAX_X || y == MIN_Y || y == MAX_Y || z == MIN_Z || z == MAX_Z;
                    m.m_122178_(x, y, z);
                    // The shell and air come to 22 x 22 x 22 = 10,648 blocks, so flag 2 skips
                    // neighbour updates for each one.
                    level.m_7731_(m, shell ? bedrock : air, 2);
                }
        // Pick a random bed spot inside the room whose two blocks don't cover SPAWN.
        int bx, bz;
        // Retries while the foot (bz == 0) or the head (bz == 1) would sit on SPAWN's column.
        do {
            // Gives bx in -10..9 and bz in -9..9. The head at bz - 1 then lies in -10..8, so both
            // bed blocks stay inside the walls at -11 and 10.
            bx = -10 + level.f_46441_.m_188503_(20);
            bz = -9 + level.f_46441_.m_188503_(19);
        } while (bx == SPAWN.m_123341_() && (bz == SPAWN.m_123343_() || bz - 1 == SPAWN.m_123343_()));

        // Foot at the chosen spot, head one block north.
        Direction facing = Direction.NORTH;
        BlockPos footPos = new BlockPos(bx, SPAWN.m_123342_(), bz);
        BlockState foot = ModBlocks.LIMBO_BED.get().m_49966_()
                .m_61124_(BedBlock.f_49440_, BedPart.FOOT).m_61124_(BedBlock.f_54117_, facing);
        BlockState head = ModBlocks.LIMBO_BED.get().m_49966_()
                .m_61124_(BedBlock.f_49440_, BedPart.HEAD).m_61124_(BedBlock.f_54117_, facing);
        // The bed uses flag 3 so its two halves notify their neighbours, unlike the shell.
        level.m_7731_(footPos, foot, 3);
        level.m_7731_(footPos.m_121945_(facing), head, 3);
        return true;
    }
}
