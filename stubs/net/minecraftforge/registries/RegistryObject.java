// Stand-in for Forge 47 (not served here).
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> factory) { this.id = id; this.factory = factory; }

    /**
     * Reruns on each RegisterEvent, replacing the value; Forge creates it once.
     */
    void create() { value = factory.get(); }

    @Override
    public T get() { return Objects.requireNonNull(value, () -> "Registry Object not present: " + id); }
}
