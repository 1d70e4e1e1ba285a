// Stand-in for Minecraft's ServerAdvancementManager: only what The Village Fights Back calls.
package net.minecraft.server;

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
import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.server.packs.resources.Resource;

/**
 * The server's advancements, read from {@code data/<ns>/advancements/*.json} on the classpath; each criterion whose
 * trigger is registered listens to it; the display gives the chat announcement (rewards and other triggers are inert).
 */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    /** The manager of a server (host): loads the advancements and hands their criteria to the triggers. */
    public ServerAdvancementManager() {
        CriteriaTriggers.all().values().forEach(SimpleCriterionTrigger::standinClearListeners);
        for (Map.Entry<ResourceLocation, Resource> e : ClasspathResources.list("data", "advancements", ".json").entrySet()) {
            try (Reader in = new InputStreamReader(e.getValue().m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                JsonObject criteria = json.getAsJsonObject("criteria");
                Advancement advancement = new Advancement(criteria.keySet(), announcement(json.getAsJsonObject("display")));
                advancements.put(e.getKey(), advancement);
                for (Map.Entry<String, JsonElement> c : criteria.entrySet()) {
                    JsonObject criterion = c.getValue().getAsJsonObject();
                    SimpleCriterionTrigger<?> trigger = CriteriaTriggers.all().get(new ResourceLocation(criterion.get("trigger").getAsString()));
                    JsonObject conditions = criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject();
                    if (trigger != null) trigger.standinListen(advancement, c.getKey(), conditions);
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    /**
     * What chat says after the player's name when an advancement with this display is done (by its frame), or null
     * for none or announce_to_chat false. The title is a string or a text component's text.
     */
    @Nullable private static String announcement(@Nullable JsonObject display) {
        if (display == null || display.has("announce_to_chat") && !display.get("announce_to_chat").getAsBoolean()) return null;
        JsonElement title = display.get("title");
        String text = title.isJsonPrimitive() ? title.getAsString() : title.getAsJsonObject().get("text").getAsString();
        String frame = display.has("frame") ? display.get("frame").getAsString() : "task";
        return switch (frame) {
            case "goal" -> "has reached the goal [" + text + "]";
            case "challenge" -> "has completed the challenge [" + text + "]";
            default -> "has made the advancement [" + text + "]";
        };
    }

    /** getAdvancement: the loaded advancement with that id, or null. */
    @Nullable public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
