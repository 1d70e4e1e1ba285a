// Stand-in for Minecraft's Registry: the one registry type, ids to values both ways (also Forge's IForgeRegistry view).
package net.minecraft.core;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

/** A registry of values by ResourceLocation, in registration order. */
public class Registry<T> implements IForgeRegistry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    /** Host: creates a registry with its key and records it among all registries. */
    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        ALL.put(key, this);
    }

    /** Host: every registry created, in creation order (the order RegisterEvent is posted in). */
    public static Collection<Registry<?>> all() { return Collections.unmodifiableCollection(ALL.values()); }

    /** Host: the registry with this key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) ALL.get(key); }

    /** Host: the registry's own key. */
    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** Host: registers a value under an id (vanilla bootstraps and DeferredRegister); duplicates are an error. */
    public T register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** getKey: the id of a value, or null when unregistered. */
    public ResourceLocation m_7981_(T value) { return byValue.get(value); }

    /** get: the value registered under an id, or null. */
    public T m_7745_(ResourceLocation id) { return byId.get(id); }

    /** Host: whether a registered value is in a tag of this registry (read from the tag's data files). */
    public boolean isInTag(TagKey<T> tag, T value) {
        ResourceLocation id = byValue.get(value);
        return id != null && tag.containsId(id);
    }

    /** asLookup: a lookup of values by id. */
    public HolderLookup.RegistryLookup<T> m_255303_() { return id -> Optional.ofNullable(byId.get(id)); }

    /** The value registered under an id, or null (Forge view). */
    @Override
    public T getValue(ResourceLocation id) { return byId.get(id); }

    /** The id of a value, or null (Forge view). */
    @Override
    public ResourceLocation getKey(T value) { return byValue.get(value); }

    /** Whether an id is registered (Forge view). */
    @Override
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    /** Every registered value in registration order (Forge view). */
    @Override
    public Collection<T> getValues() { return Collections.unmodifiableCollection(byId.values()); }

    /** Every registered id (Forge view). */
    @Override
    public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byId.keySet()); }

    /** The registry key (Forge view). */
    @Override
    public ResourceKey<? extends Registry<T>> getRegistryKey() { return key; }

    @Override
    public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
