// Stand-in for Forge's RegistryObject: a lazily filled reference to a DeferredRegister entry.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

/** The value registered under an id, present once its registry's RegisterEvent has run. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    /** The value; throws when the registry event has not run yet. */
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    /** Whether the value has been registered. */
    public boolean isPresent() { return value != null; }

    /** The id. */
    public ResourceLocation getId() { return id; }

    void set(T registered) { value = registered; }

    @Override
    public String toString() { return "RegistryObject[" + id + "]"; }
}
