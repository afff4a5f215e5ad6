// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block m_60734_, Map<Property<?>, Object> values) {
    public boolean m_60713_(Block block) { return m_60734_ == block; }

    /**
     * Accepts any property, and reading a missing one gives null; the game throws for both.
     */
    public <T, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(m_60734_, copy);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) { return (T) values.get(property); }
}
