// Stand-in for Forge's RegisterEvent: mod-bus event posted once per registry, in order, to register entries.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

/** The registration window of one registry. */
public class RegisterEvent extends Event {
    private final Registry<?> registry;

    /** Creates the event for a registry. */
    public RegisterEvent(Registry<?> registry) { this.registry = registry; }

    /** The key of the registry being filled. */
    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registry.key(); }

    /** Registers supplier's value under name when key is this event's registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> valueSupplier) {
        if (key.equals(registry.key())) ((Registry<T>) registry).register(name, valueSupplier.get());
    }

    /** Host: posts a RegisterEvent on the bus for every registry, in creation order (blocks, items, then the rest). */
    public static void postAll(IEventBus modBus) {
        ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKeys(); // creates Forge's own registries, after the vanilla ones
        for (Registry<?> r : new ArrayList<>(Registry.all())) modBus.post(new RegisterEvent(r));
    }
}
