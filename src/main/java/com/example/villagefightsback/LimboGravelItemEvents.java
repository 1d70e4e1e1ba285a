package com.example.villagefightsback;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Watches dropped Soul Gravel items. A tracked item is freed back into the world through
 * {@link LimboManager#freeSoulGravel} either when it has lain on the ground for
 * {@link #FREE_DELAY} ticks (the item is then discarded), or when it is removed from the
 * world in a destroying way while no carry owns its token.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboGravelItemEvents {

    private LimboGravelItemEvents() {}

    /** Item age in ticks after which a dropped soul gravel is freed (~3 s). */
    private static final int FREE_DELAY = 60;

    private record Tracked(ItemEntity item, UUID token) {}

    /** Soul-Gravel items being watched, keyed by item entity UUID. */
    private static final Map<UUID, Tracked> TRACKED = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (e.getLevel().m_5776_()) return;
        if (e.getEntity() instanceof ItemEntity ie && LimboSoulGravelItem.isSoulGravel(ie.m_32055_())) {
            UUID token = LimboSoulGravelItem.token(ie.m_32055_());
            if (token != null) TRACKED.put(ie.m_20148_(), new Tracked(ie, token));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || TRACKED.isEmpty()) return;

        Iterator<Map.Entry<UUID, Tracked>> it = TRACKED.entrySet().iterator();
        while (it.hasNext()) {
            Tracked t = it.next().getValue();
            ItemEntity ie = t.item();

            // Removed by the world: free it at the last position — unless a carry already owns it.
            if (ie.m_213877_()) {
                it.remove();
                Entity.RemovalReason reason = ie.m_146911_();
                if (reason != null && reason.m_146965_()
                        && ie.m_9236_() instanceof ServerLevel sl
                        && !LimboManager.isTokenCarried(sl.m_7654_(), t.token())) {
                    freeAt(sl, ie, t.token());
                }
                continue;
            }

            // Lain long enough: free it into the world and drop the item.
            if (ie.m_32059_() >= FREE_DELAY) {
                if (ie.m_9236_() instanceof ServerLevel sl) freeAt(sl, ie, t.token());
                ie.m_146870_();
                it.remove();
            }
        }
    }

    /** Free the soul gravel at the item's position, or on the surface if it is below the world. */
    private static void freeAt(ServerLevel sl, ItemEntity ie, UUID token) {
        double x = ie.m_20185_(), z = ie.m_20189_();
        double y = ie.m_20186_();
        if (y < sl.m_141937_() + 1) {
            y = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING,
                    Mth.m_14107_(x), Mth.m_14107_(z));
        }
        LimboManager.freeSoulGravel(sl, x, y, z, token);
    }
}
