// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.level.storage;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Backed by the given tag map, not by files on disk as in the game.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> save;

    public DimensionDataStorage(Map<String, CompoundTag> save) { this.save = save; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> save.containsKey(n) ? load.apply(save.get(n)) : create.get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) save.put(name, data.m_7176_(new CompoundTag()));
            data.setDirty(false);
        });
    }
}
