// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record GlobalPos(ResourceKey<Level> m_122640_, BlockPos m_122646_) {
    public static GlobalPos m_122643_(ResourceKey<Level> dimension, BlockPos pos) { return new GlobalPos(dimension, pos.m_7949_()); }
}
