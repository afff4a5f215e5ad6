// Stand-in for Forge 47 (not served here).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final String modid;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modid) { this.modid = modid; }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(modid); }

    /**
     * No duplicate-name check here; Forge throws on duplicates.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modid, name), factory);
        entries.add(entry);
        return entry;
    }

    /**
     * Fills entries on any RegisterEvent, whatever the registry.
     */
    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, e -> entries.forEach(RegistryObject::create)); }
}
