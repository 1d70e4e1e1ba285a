// Stand-in for Minecraft's Component: only what The Village Fights Back calls.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A piece of chat text. */
public interface Component extends FormattedText {
    /** Host translation table (key to text), filled by {@link #loadLanguage}; empty means keys show as-is. */
    Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    /** literal. */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }

    /** translatable: shows the translation if known, else the key. */
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }

    /** Loads {@code assets/<namespace>/lang/en_us.json} from the classpath into the table (host helper). */
    static void loadLanguage(String namespace) {
        try (var in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            var obj = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            obj.entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The text of this part alone (host helper). */
    String contents();

    /** getStyle: this part's colour and formats. */
    default Style m_7383_() { return Style.EMPTY; }

    /** The parts appended after this one (host helper). */
    List<Component> getSiblings();

    /** getString: this part followed by its siblings. */
    @Override default String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (Component c : getSiblings()) b.append(c.getString());
        return b.toString();
    }
}
