/*
 * Keeps the server-wide record of banished creatures, saved once in the overworld's data storage
 * and fetched through get. Each Entry is indexed twice: by creature UUID, and by a string made
 * from its origin dimension and packed gravel position. Lookups can therefore start from either
 * the creature or the gravel block. add and both remove methods update the two maps together and
 * mark the data changed. load rebuilds both maps from one saved list, which is written from the
 * creature map.
 */
package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/** Persists the set of currently banished creatures and their gravel locations. */
public class LimboData extends SavedData {

    private static final String NAME = "thevillagefightsback_limbo";

    /** A banished creature and the location of its gravel; marker is optional. */
    public static final class Entry {
        public final UUID creature;
        public final ResourceKey<Level> originDim;
        public final BlockPos gravelPos;
        public final long entryTime;
        public final String name;
        public final UUID marker;

        public Entry(UUID creature, ResourceKey<Level> originDim, BlockPos gravelPos, long entryTime, String name, UUID marker) {
            this.creature = creature;
            this.originDim = originDim;
            this.gravelPos = gravelPos;
            this.entryTime = entryTime;
            this.name = name;
            this.marker = marker;
        }
    }

    /**
     * Both maps share the same Entry objects; the gravel key includes the dimension, so equal
     * positions in different dimensions never collide.
     */
    private final Map<UUID, Entry> byCreature = new HashMap<>();
    private final Map<String, Entry> byGravel = new HashMap<>();

    /**
     * Always uses the overworld's storage, whatever dimension an entry names; the first call
     * creates empty data through the no-argument constructor.
     */
    public static LimboData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(LimboData::load, LimboData::new, NAME);
    }

    /**
     * Joins the dimension id and the BlockPos packed into a long, giving a key of the form
     * dimension id, "@", number.
     */
    private static String gravelKey(ResourceKey<Level> dim, BlockPos pos) {
        return dim.m_135782_() + "@" + pos.m_121878_();
    }

    public int size() { return byCreature.size(); }

    public Entry getByCreature(UUID id) { return byCreature.get(id); }

    public Entry getByGravel(ResourceKey<Level> dim, BlockPos pos) {
        return byGravel.get(gravelKey(dim, pos));
    }

    public boolean hasGravelAt(ResourceKey<Level> dim, BlockPos pos) {
        return byGravel.containsKey(gravelKey(dim, pos));
    }

    /**
     * Returns a copy, so callers may remove entries while iterating over it.
     */
    public List<Entry> entries() { return new ArrayList<>(byCreature.values()); }

    public void add(Entry e) {
        byCreature.put(e.creature, e);
        byGravel.put(gravelKey(e.originDim, e.gravelPos), e);
        m_77762_();
    }

    public Entry removeByCreature(UUID id) {
        Entry e = byCreature.remove(id);
        if (e != null) {
            byGravel.remove(gravelKey(e.originDim, e.gravelPos));
            m_77762_();
        }
        return e;
    }

    /**
     * Works like removeByCreature but starts from the gravel side; returns null and changes
     * nothing when no gravel is recorded there.
     */
    public Entry removeByGravel(ResourceKey<Level> dim, BlockPos pos) {
        Entry e = byGravel.remove(gravelKey(dim, pos));
        if (e != null) {
            byCreature.remove(e.creature);
            m_77762_();
        }
        return e;
    }

    public static LimboData load(CompoundTag tag) {
        LimboData data = new LimboData();
        // Element type 10 selects compound tags; a missing list reads as empty, giving empty data.
        ListTag list = tag.m_128437_("entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            UUID id = t.m_128342_("uuid");
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(t.m_128461_("dim")));
            BlockPos pos = BlockPos.m_122022_(t.m_128454_("pos"));
            String name = t.m_128461_("name");
            // A marker is written only when present, so its absence reads back as null.
            UUID marker = t.m_128403_("marker") ? t.m_128342_("marker") : null;
            Entry e = new Entry(id, dim, pos, t.m_128454_("time"), name, marker);
            data.byCreature.put(id, e);
            data.byGravel.put(gravelKey(dim, pos), e);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Entry e : byCreature.values()) {
            CompoundTag t = new CompoundTag();
            t.m_128362_("uuid", e.creature);
            t.m_128359_("dim", e.originDim.m_135782_().toString());
            t.m_128356_("pos", e.gravelPos.m_121878_());
            t.m_128356_("time", e.entryTime);
            // Null names are saved as empty text, so after a reload name is never null.
            t.m_128359_("name", e.name == null ? "" : e.name);
            if (e.marker != null) t.m_128362_("marker", e.marker);
            list.add(t);
        }
        tag.m_128365_("entries", list);
        return tag;
    }
}
