// Stand-in for Minecraft's I18n: translations read from assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.client.resources.language;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ClasspathResources;

/** English translations of every namespace found on the classpath. */
public class I18n {
    private static Map<String, String> lang;

    /** Host: the loaded en_us entries (read on first use). */
    public static Map<String, String> standinLang() {
        if (lang == null) {
            Map<String, String> map = new HashMap<>();
            ClasspathResources.list("assets", "lang", ".json").forEach((id, res) -> {
                if (!id.m_135815_().equals("en_us")) return;
                try (Reader r = new InputStreamReader(res.m_215507_(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            lang = map;
        }
        return lang;
    }

    /** exists: whether a key has a translation. */
    public static boolean m_118936_(String key) { return standinLang().containsKey(key); }

    /** get: the translation formatted with the arguments (the key itself when missing). */
    public static String m_118938_(String key, Object... args) {
        String value = standinLang().getOrDefault(key, key);
        try {
            return String.format(value, args);
        } catch (java.util.IllegalFormatException e) {
            return value;
        }
    }
}
