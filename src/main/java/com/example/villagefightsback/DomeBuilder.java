package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Duvar planının üzerine güçlendirilmiş camdan kubbe örer:
 *  - duvar sütunları en yüksek duvar seviyesine (H) kadar camla tamamlanır;
 *  - beyin düğümünden başlayan dolguyla bulunan iç alanın üstüne, merkezde
 *    en yüksek, kenarda H seviyesinde olan bir tavan kurulur;
 *  - kapıların üstüne düşen camlar çıkarılır.
 * Yerleştirmeler aşağıdan yukarıya sıralanıp HouseBuildManager'a gönderilir.
 */
public final class DomeBuilder {

    /** Dolguyu sınırlar. */
    private static final int MAX_INTERIOR = 14_000;
    /** Kubbe tepesinin duvar üstünden yüksekliği: yarıçap × bu oran. */
    private static final double RISE_FACTOR = 0.22;
    private static final int RISE_MIN = 2;
    private static final int RISE_MAX = 10;

    private DomeBuilder() {}

    private static long key(int x, int z) {
        return (x & 0xFFFF_FFFFL) | ((long) z << 32);
    }

    private static int kx(long k) { return (int) k; }
    private static int kz(long k) { return (int) (k >> 32); }

    public static void build(ServerLevel level, WallPlan plan, BlockPos brainNode) {
        BlockState glass = ModBlocks.REINFORCED_GLASS.get().m_49966_();

        Map<Long, Integer> wallTop = new HashMap<>();
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        int H = Integer.MIN_VALUE;
        for (WallBlock wb : plan.blocks()) {
            BlockPos p = wb.pos();
            long k = key(p.m_123341_(), p.m_123343_());
            Integer cur = wallTop.get(k);
            if (cur == null || p.m_123342_() > cur) wallTop.put(k, p.m_123342_());
            minX = Math.min(minX, p.m_123341_()); maxX = Math.max(maxX, p.m_123341_());
            minZ = Math.min(minZ, p.m_123343_()); maxZ = Math.max(maxZ, p.m_123343_());
        }
        if (wallTop.isEmpty()) return;
        for (int v : wallTop.values()) H = Math.max(H, v);   // en yüksek duvar seviyesi

        List<HouseBuildManager.Placement> order = new ArrayList<>();

        // ── GÖVDE: her duvar sütunu kendi tepesinden H'ye kadar camla tamamlanır. ──
        for (Map.Entry<Long, Integer> e : wallTop.entrySet()) {
            int x = kx(e.getKey()), z = kz(e.getKey());
            for (int y = e.getValue() + 1; y <= H; y++) {
                order.add(place(x, y, z, glass));
            }
        }

        // ── TAVAN: iç alanın üstüne kubbe ──
        int cx = brainNode.m_123341_(), cz = brainNode.m_123343_();
        Set<Long> interior = floodInterior(cx, cz, wallTop.keySet(), minX, maxX, minZ, maxZ);
        if (!interior.isEmpty()) {
            // R: merkezden en uzak duvar sütununa uzaklık (en az 1).
            double r = 1.0;
            for (long k : wallTop.keySet()) {
                r = Math.max(r, Math.hypot(kx(k) - cx, kz(k) - cz));
            }
            double R = r;
            // Yükseliş R ile orantılı, RISE_MIN..RISE_MAX arasında.
            int rise = Math.max(RISE_MIN, Math.min(RISE_MAX,
                    (int) Math.round(R * RISE_FACTOR)));
            // Her iç sütunun tavan yüksekliği: merkezde H + rise, R uzaklıkta H.
            Map<Long, Integer> top = new HashMap<>(interior.size() * 2);
            for (long k : interior) {
                int x = kx(k), z = kz(k);
                double d = Math.hypot(x - cx, z - cz);
                double f = 1.0 - (d * d) / (R * R);
                if (f < 0) f = 0;
                top.put(k, H + (int) Math.round(rise * f));
            }
            int[][] dirs = { {1, 0}, {-1, 0}, {0, 1}, {0, -1} };
            for (long k : interior) {
                int x = kx(k), z = kz(k);
                int yTop = top.get(k);
                // Sütun, komşu iç sütunların en alçağından itibaren doldurulur ki
                // basamaklar arasında boşluk kalmasın; duvara değen sütunlar H'den başlar.
                int floorY = yTop;
                boolean touchesWall = false;
                for (int[] d : dirs) {
                    long nk = key(x + d[0], z + d[1]);
                    Integer n = top.get(nk);
                    if (n != null) floorY = Math.min(floorY, n);
                    else if (wallTop.containsKey(nk)) touchesWall = true;
                }
                if (touchesWall) floorY = H;
                if (floorY < H) floorY = H;
                for (int y = floorY; y <= yTop; y++) {
                    order.add(place(x, y, z, glass));
                }
            }
        }

        // ── KAPILAR: kapıların üstündeki 3x3 alanda, kapı y'sinin sc-1..sc+2 ──
        // ── yukarısına düşen camlar çıkarılır.                               ──
        List<BlockPos> gates = plan.gates();
        if (!gates.isEmpty()) {
            final int sc = 4;
            order.removeIf(pl -> {
                BlockPos q = pl.pos();
                for (BlockPos g : gates) {
                    if (Math.abs(q.m_123341_() - g.m_123341_()) <= 1
                            && Math.abs(q.m_123343_() - g.m_123343_()) <= 1
                            && q.m_123342_() >= g.m_123342_() + sc - 1
                            && q.m_123342_() <= g.m_123342_() + sc + 2) {
                        return true;
                    }
                }
                return false;
            });
        }

        if (order.isEmpty()) return;
        // Aşağıdan yukarıya örülsün; sıralama kararlı olduğundan aynı katmandaki
        // sıra korunur.
        order.sort(Comparator.comparingInt(pl -> pl.pos().m_123342_()));
        HouseBuildManager.submit(level, order, null, List.of());
    }

    private static HouseBuildManager.Placement place(int x, int y, int z, BlockState glass) {
        return new HouseBuildManager.Placement(new BlockPos(x, y, z), glass, null, false);
    }

    /** Merkezden başlayıp duvarlara ve plan sınırlarına kadar yayılan iç hücreler. */
    private static Set<Long> floodInterior(int cx, int cz, Set<Long> wall,
                                           int minX, int maxX, int minZ, int maxZ) {
        Set<Long> seen = new HashSet<>();
        long start = key(cx, cz);
        if (wall.contains(start)) return seen;
        ArrayDeque<Long> q = new ArrayDeque<>();
        q.add(start);
        seen.add(start);
        while (!q.isEmpty() && seen.size() < MAX_INTERIOR) {
            long c = q.poll();
            int x = kx(c), z = kz(c);
            int[][] dirs = { {1, 0}, {-1, 0}, {0, 1}, {0, -1} };
            for (int[] d : dirs) {
                int nx = x + d[0], nz = z + d[1];
                if (nx < minX || nx > maxX || nz < minZ || nz > maxZ) continue;
                long nk = key(nx, nz);
                if (wall.contains(nk) || seen.contains(nk)) continue;
                seen.add(nk);
                q.add(nk);
            }
        }
        return seen;
    }
}
