/*
 * Test helpers that start a MinecraftServer on a map of saved data, tick it, and add entities,
 * players and ground to a level. Passing the same map to a second server lets a test check what a
 * restart keeps.
 */
package com.example.villagefightsback;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.Blocks;

final class Host {
    private Host() {}

    static MinecraftServer server(Map<String, CompoundTag> save) {
        MinecraftServer server = new MinecraftServer(save);
        server.start();
        return server;
    }

    static MinecraftServer server() { return server(new HashMap<>()); }

    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level);
        e.m_7678_(x, y, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    /**
     * Builds a fresh entity type with the given id, so a test mob can carry another mod's id,
     * which Factions matches on.
     */
    static Monster mob(ServerLevel level, String id, double x, double y, double z) {
        return spawn(level, new EntityType<>(new ResourceLocation(id), Monster::new), x, y, z);
    }

    static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(level, "Steve");
        p.m_7678_(x, y, z, 0, 0);
        level.m_7967_(p);
        return p;
    }

    static void ground(ServerLevel level, int x, int y, int z) {
        // Ground goes one block below a creature's feet, e.g. at 63 for a mob at y 64.
        level.m_7731_(new BlockPos(x, y, z), Blocks.f_50752_.m_49966_(), 3);
    }
}
