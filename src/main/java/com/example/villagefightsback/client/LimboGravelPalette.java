package com.example.villagefightsback.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stable color per mob type: the spawn egg's base color if the type has an
 * egg, otherwise the average of the opaque pixels of its entity texture,
 * otherwise a neutral color.
 */
public final class LimboGravelPalette {

    private LimboGravelPalette() {}

    /** Neutral color — unknown type / no texture. */
    private static final int NEUTRAL = 0x6A5A7A;

    private static final Map<String, Integer> CACHE = new ConcurrentHashMap<>();

    /** Color for the entity type id; {@link #NEUTRAL} when unknown. */
    public static int colorFor(String typeId) {
        if (typeId == null || typeId.isEmpty()) return NEUTRAL;
        Integer cached = CACHE.get(typeId);
        if (cached != null) return cached;
        int v = compute(typeId);
        // NEUTRAL isn't cached when computed without a world (texture
        // sampling impossible) — otherwise every mob type sampled then would
        // stay neutral. Real colors (spawn egg without a world included)
        // get cached.
        if (v != NEUTRAL || Minecraft.m_91087_().f_91073_ != null) {
            CACHE.put(typeId, v);
        }
        return v;
    }

    private static int compute(String typeId) {
        try {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(typeId));
            if (type == null) return NEUTRAL;
            // The spawn egg carries the mob's own colors.
            SpawnEggItem egg = SpawnEggItem.m_43213_(type);
            if (egg != null) return egg.m_43211_(0) & 0xFFFFFF;
            // No egg: average the entity's own texture.
            Integer sampled = sampleTexture(type);
            return sampled != null ? sampled : NEUTRAL;
        } catch (Throwable t) { // never fail for a color
            return NEUTRAL;
        }
    }

    /** Averages the opaque pixels of the texture the type's own renderer resolves. */
    private static Integer sampleTexture(EntityType<?> type) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return null;
        // Throwaway instance for the renderer lookup only — never added to the level.
        Entity dummy = null;
        try {
            dummy = type.m_20615_(mc.f_91073_);
            if (!(dummy instanceof LivingEntity living)) return null;
            EntityRenderer<?> renderer = mc.m_91290_().m_114382_(living);
            if (!(renderer instanceof LivingEntityRenderer liv)) return null;
            ResourceLocation tex = liv.m_5478_(living);
            if (tex == null) return null;
            Optional<Resource> res = mc.m_91098_().m_213713_(tex);
            if (res.isEmpty()) return null;
            try (InputStream in = res.get().m_215507_();
                 NativeImage img = NativeImage.m_85058_(in)) {
                return averageColor(img);
            }
        } catch (Throwable t) {
            return null;
        } finally {
            if (dummy != null) dummy.m_146870_();
        }
    }

    private static Integer averageColor(NativeImage img) {
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int y = 0; y < img.m_85084_(); y++) {
            for (int x = 0; x < img.m_84982_(); x++) {
                int abgr = img.m_84985_(x, y);
                if (((abgr >> 24) & 0xFF) < 128) continue; // skip transparent pixels
                r += abgr & 0xFF;
                g += (abgr >> 8) & 0xFF;
                b += (abgr >> 16) & 0xFF;
                n++;
            }
        }
        if (n == 0) return null;
        return ((int) (r / n)) << 16 | ((int) (g / n)) << 8 | (int) (b / n);
    }
}
