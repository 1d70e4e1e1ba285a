// Stand-in for Minecraft's TagKey: a tag's id, with membership read from data/<ns>/tags/... JSON files on the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A tag of a registry. Membership comes from the host's vanilla pack ({@code standin/vanilla/data/...}, the
 * vanilla members of the stand-in's blocks), then every {@code data/<ns>/tags/<folder>/<path>.json} on the classpath
 * (merged in that order; {@code "replace": true} drops earlier files; {@code "#ns:path"} values include another
 * tag; {@code {"id": ..., "required": false}} values count like plain ids).
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> LOADED = new HashMap<>();
    /** Host: where the stand-in's own vanilla data lies, apart from the mods' data it would share a build folder with. */
    private static final String VANILLA_PACK = "standin/vanilla/";

    /** Host: the tag {@code location} of the registry with key {@code registry}. */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Host: whether a registered value is in this tag (its id is looked up in the tag's registry). */
    public boolean contains(T value) {
        Registry<T> reg = Registry.byKey(registry);
        return reg != null && reg.isInTag(this, value);
    }

    /** Host: whether the id is in this tag (for values without a registry here, e.g. damage types). */
    public boolean containsId(ResourceLocation id) { return ids().contains(id); }

    /** Host: every id in this tag, nested tags expanded. */
    public Set<ResourceLocation> ids() {
        Set<ResourceLocation> ids = LOADED.get(this);
        if (ids == null) {
            LOADED.put(this, Collections.emptySet()); // guards against cyclic references
            ids = Collections.unmodifiableSet(load());
            LOADED.put(this, ids);
        }
        return ids;
    }

    private Set<ResourceLocation> load() {
        String file = "data/" + location.m_135827_() + "/tags/" + folder(registry.m_135782_()) + "/" + location.m_135815_() + ".json";
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        try {
            ClassLoader loader = TagKey.class.getClassLoader();
            List<URL> found = Collections.list(loader.getResources(VANILLA_PACK + file));
            found.addAll(Collections.list(loader.getResources(file)));
            Enumeration<URL> urls = Collections.enumeration(found);
            while (urls.hasMoreElements()) {
                JsonObject json;
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(r).getAsJsonObject();
                }
                if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
                if (!json.has("values")) continue;
                for (JsonElement v : json.getAsJsonArray("values")) {
                    String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                    if (s.startsWith("#")) ids.addAll(new TagKey<>(registry, new ResourceLocation(s.substring(1))).ids());
                    else ids.add(new ResourceLocation(s));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }

    /** The tags folder of a registry: plural for the five classic ones, else the registry path. */
    private static String folder(ResourceLocation registryId) {
        String p = registryId.m_135815_();
        return switch (p) {
            case "block", "item", "entity_type", "fluid", "game_event" -> p + "s";
            default -> p;
        };
    }
}
