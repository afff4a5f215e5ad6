package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/** The nest on Limbo's roof: ancient debris at its own spot. */
public final class LimboNest {
    private LimboNest() {}

    public static void placeOnTop(ServerLevel level, int x, int y, int z) {
        level.m_7731_(new BlockPos(x, y, z), Blocks.f_50722_.m_49966_(), 3);
    }
}
