/*
 * Stores the world's Brain Nodes as a map from dimension-qualified block position to an Econ of
 * stage and emeralds, saved as NBT under NAME. get passes load, the constructor and NAME to
 * m_164861_. load and m_7176_ read and write the same list of compounds with the keys dim, pos,
 * level and emeralds, so the two must change together.
 */
package com.example.villagefightsback;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/** The Village Brain Nodes of the world, each with its stage (1-4) and stored emeralds. */
public class BrainNodeData extends SavedData {
    /**
     * VillageStatusCommandTest seeds its save under this exact key, so saves under any other name
     * would not load.
     */
    private static final String NAME = "thevillagefightsback_brain_nodes";

    /** A node's economy: the next stage costs 64 emeralds per current stage. */
    public static final class Econ {
        private final int level;
        private final int emeralds;

        Econ(int level, int emeralds) {
            this.level = level;
            this.emeralds = emeralds;
        }

        public int getLevel() { return level; }

        public boolean isMaxLevel() { return level >= 4; }

        public int getEmeralds() { return emeralds; }

        /**
         * At stage 2 the next stage costs 128; at stage 4 this still returns 256.
         */
        public int costForNext() { return 64 * level; }
    }

    /**
     * Insertion order is kept for blocks() and for saving; a position repeated in a save keeps its
     * last entry.
     */
    private final Map<GlobalPos, Econ> nodes = new LinkedHashMap<>();

    public static BrainNodeData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(BrainNodeData::load, BrainNodeData::new, NAME);
    }

    public Collection<GlobalPos> blocks() { return nodes.keySet(); }

    /**
     * Null for a position with no node.
     */
    public Econ econ(GlobalPos pos) { return nodes.get(pos); }

    public static BrainNodeData load(CompoundTag tag) {
        BrainNodeData data = new BrainNodeData();
        // Type 10 keeps compound entries only.
        ListTag list = tag.m_128437_("nodes", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(t.m_128461_("dim")));
            GlobalPos pos = GlobalPos.m_122643_(dim, BlockPos.m_122022_(t.m_128454_("pos")));
            data.nodes.put(pos, new Econ(t.m_128451_("level"), t.m_128451_("emeralds")));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        nodes.forEach((pos, econ) -> {
            CompoundTag t = new CompoundTag();
            t.m_128359_("dim", pos.m_122640_().m_135782_().toString());
            t.m_128356_("pos", pos.m_122646_().m_121878_());
            t.m_128405_("level", econ.level);
            t.m_128405_("emeralds", econ.emeralds);
            list.add(t);
        });
        tag.m_128365_("nodes", list);
        return tag;
    }
}
