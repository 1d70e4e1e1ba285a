// Stand-in for Minecraft's GsonHelper: only what The Village Fights Back calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** JSON helpers. */
public final class GsonHelper {
    private GsonHelper() {}

    /** getAsInt(json, key, fallback): the int under key, or the fallback when absent. */
    public static int m_13824_(JsonObject json, String key, int fallback) {
        JsonElement e = json.get(key);
        if (e == null || e.isJsonNull()) return fallback;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber())
            throw new com.google.gson.JsonSyntaxException("Expected " + key + " to be a Int, was " + e);
        return e.getAsInt();
    }
}
