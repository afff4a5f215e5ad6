// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation m_135782_) {
    public static <T> ResourceKey<T> m_135785_(ResourceKey<T> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.m_135782_(), location);
    }
}
