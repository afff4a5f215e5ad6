/*
 * Tracks living entities, players included, that travel into the Limbo dimension, and ties each
 * one to a gravel block placed where it left its home dimension, with a floating name plate above
 * it. Origins go into PENDING when an entity travels, and on every tick for players outside Limbo.
 * The once-a-second server tick matches newly seen Limbo creatures with those origins, places the
 * gravel and stores an entry in LimboData. Entries end through death in Limbo, leaving Limbo,
 * gravel destruction (which sends the creature back), a player's return request, or eviction once
 * MAX_CREATURES is exceeded.
 */
package com.example.villagefightsback;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Creature/return lifecycle: Pending→Limbo, gravel-repositioned returns. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboManager {
    private LimboManager() {}

    /**
     * Upper bound on tracked entries, checked once per tracking cycle in onServerTick.
     */
    public static final int MAX_CREATURES = 100;
    /**
     * Number of server ticks between tracking cycles, so the work runs about once per second.
     */
    private static final int TICK_INTERVAL = 20;
    /**
     * Age, in game ticks, after which an origin that was never matched to a Limbo creature is
     * discarded.
     */
    private static final int PENDING_STALE_TICKS = 200; // 10s grace

    /** Area of the Limbo dimension scanned for arriving creatures. */
    private static final AABB SCAN = new AABB(-48, 40, -48, 48, 100, 48);

    /**
     * The dimension, block position and that level's game time recorded when the entity headed for
     * Limbo. The time is only used for staleness.
     */
    private record PendingOrigin(ResourceKey<Level> dim, BlockPos pos, long tick) {}

    /**
     * Keyed by entity UUID, with at most one origin per entity. A newer record replaces the older
     * one.
     */
    private static final Map<UUID, PendingOrigin> PENDING = new ConcurrentHashMap<>();
    /**
     * Players already warned during their current stay in Limbo.
     */
    private static final Set<UUID> LIMBO_PLAYERS = ConcurrentHashMap.newKeySet();

    // ---------------------------------------------------------------- events

    @SubscribeEvent
    public static void onTravel(EntityTravelToDimensionEvent event) {
        // Only trips whose destination is Limbo are recorded.
        if (!LimboDimension.LIMBO.equals(event.getDimension())) return;
        Entity e = event.getEntity();
        // Ignores client-side levels and any entity that is not a LivingEntity.
        if (e.m_9236_().m_5776_() || !(e instanceof LivingEntity)) return;
        // An entity already in Limbo keeps the origin it had from before.
        if (LimboDimension.LIMBO.equals(e.m_9236_().m_46472_())) return;
        PENDING.put(e.m_20148_(), new PendingOrigin(e.m_9236_().m_46472_(), e.m_20183_(), e.m_9236_().m_46467_()));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase, so the logic runs once per player tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        UUID id = sp.m_20148_();
        if (LimboDimension.LIMBO.equals(sp.m_9236_().m_46472_())) {
            // add returns true only on the first tick of a stay, so the warning is sent once per
            // visit.
            if (LIMBO_PLAYERS.add(id))
                sp.m_213846_(Component.m_237113_("Get out. Now.").m_130940_(ChatFormatting.DARK_RED));
        } else {
            // Clearing the flag here means the next visit to Limbo warns again.
            LIMBO_PLAYERS.remove(id);
            // Track the player's current position as the origin for a later trip into Limbo.
            PENDING.put(id, new PendingOrigin(sp.m_9236_().m_46472_(), sp.m_20183_(), sp.m_9236_().m_46467_()));
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only server-side deaths inside Limbo are handled.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel sl)) return;
        if (!LimboDimension.LIMBO.equals(sl.m_46472_())) return;
        MinecraftServer server = sl.m_7654_();
        // Returns null for creatures that were never tracked, such as mobs spawned in Limbo.
        LimboData.Entry entry = LimboData.get(server).removeByCreature(event.getEntity().m_20148_());
        if (entry == null) return;
        killMarker(server, entry);
        ServerLevel origin = server.m_129880_(entry.originDim);
        // Clears the block without checking that it is still limbo gravel. It is skipped when the
        // origin level is not loaded.
        if (origin != null) origin.m_7471_(entry.gravelPos, false);
    }

    // ---------------------------------------------------------------- ticking

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Runs only when the server tick count is a multiple of TICK_INTERVAL, for example at 0,
        // 20 and 40.
        if (server == null || server.m_129921_() % TICK_INTERVAL != 0) return;

        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        // Nothing runs while the Limbo level is not loaded.
        if (limbo == null) return;

        long t0 = ModProfiler.now();
        LimboData data = LimboData.get(server);
        // Limbo's game time is used both as each new entry's entryTime and for expiring pending
        // origins.
        long now = limbo.m_46467_();

        // Scan Limbo for new mobs.
        for (LivingEntity e : limbo.m_6443_(LivingEntity.class, SCAN, LivingEntity::m_6084_)) {
            UUID id = e.m_20148_();
            // Creatures that are already tracked are skipped, so each one is registered once.
            if (data.getByCreature(id) != null) continue;
            // Removing the origin consumes it. A creature without a recorded origin is never
            // tracked.
            PendingOrigin po = PENDING.remove(id);
            if (po == null) continue; // no recorded origin
            // The gravel can end up above the recorded position when another entry's gravel
            // already sits there.
            BlockPos gravelPos = placeGravel(server, po.dim(), po.pos(), data);
            String name = e.m_7755_().getString();
            // Name-plate marker is spawned only if the origin level is loaded.
            ServerLevel origin = server.m_129880_(po.dim());
            UUID marker = origin != null ? spawnMarker(origin, gravelPos, name) : null;
            // The marker is null when the origin level was not loaded. The marker helpers then do
            // nothing for this entry.
            data.add(new LimboData.Entry(id, po.dim(), gravelPos, now, name, marker));
        }

        // Prune creatures that have left Limbo.
        for (LimboData.Entry entry : data.entries()) {
            // Kept while the creature is in Limbo or loaded nowhere (logged out, chunk unloaded).
            if (limbo.m_8791_(entry.creature) != null || !isLoaded(server, entry.creature)) continue;
            // Reached only when the creature is loaded in some level other than Limbo, meaning it
            // has left.
            data.removeByCreature(entry.creature);
            killMarker(server, entry);
            ServerLevel origin = server.m_129880_(entry.originDim);
            // The block is cleared only if it is still limbo gravel, so a block that has since
            // replaced it is left alone.
            if (origin != null && origin.m_8055_(entry.gravelPos).m_60713_(ModBlocks.LIMBO_GRAVEL.get()))
                origin.m_7471_(entry.gravelPos, false);
        }

        // Cap: enforce MAX_CREATURES by handling the oldest entries first.
        if (data.size() > MAX_CREATURES) {
            List<LimboData.Entry> all = data.entries();
            // Oldest first. For example, 103 entries give an excess of 3, and the three smallest
            // entryTime values are handled.
            all.sort(Comparator.comparingLong(en -> en.entryTime));
            int excess = data.size() - MAX_CREATURES;
            for (int i = 0; i < excess && i < all.size(); i++) {
                LimboData.Entry old = all.get(i);
                ServerLevel origin = server.m_129880_(old.originDim);
                // Without an origin level or gravel, the entry is dropped here and its creature is
                // sent back.
                if (origin == null || !origin.m_8055_(old.gravelPos).m_60713_(ModBlocks.LIMBO_GRAVEL.get())) {
                    // gravel already gone → just drop/teleport
                    data.removeByCreature(old.creature);
                    killMarker(server, old);
                    teleportOut(server, old);
                } else {
                    // Only the gravel is cleared in this branch. The entry itself is not removed
                    // here.
                    origin.m_7471_(old.gravelPos, false);
                }
            }
        }

        // Expire stale pending entries.
        PENDING.values().removeIf(pending -> now - pending.tick() > PENDING_STALE_TICKS);
        ModProfiler.add("limbo", t0);
    }

    /**
     * Climbs one block at a time while another entry's gravel occupies the spot. For example, with
     * gravel at y=64 and y=65 it places at y=66. After at most 8 steps it places the block
     * regardless.
     */
    private static BlockPos placeGravel(MinecraftServer server, ResourceKey<Level> dim, BlockPos pos, LimboData data) {
        ServerLevel origin = server.m_129880_(dim);
        // When the origin is not loaded, no block is placed and the original position is returned
        // unchanged.
        if (origin == null) return pos;
        BlockPos p = pos;
        int guard = 0;
        while (data.hasGravelAt(dim, p) && guard++ < 8) p = p.m_7494_();
        // Flag value 3 is the standard combination of neighbour update and client notification.
        origin.m_7731_(p, ModBlocks.LIMBO_GRAVEL.get().m_49966_(), 3);
        return p;
    }

    // ------------------------------------------------------------ gravel API

    /** Drops the entry whose gravel was destroyed at {@code pos} and returns its creature. */
    public static void onGravelDestroyed(ServerLevel level, BlockPos pos) {
        MinecraftServer server = level.m_7654_();
        // Null when no entry owns gravel at this dimension and position.
        LimboData.Entry entry = LimboData.get(server).removeByGravel(level.m_46472_(), pos);
        if (entry == null) return;
        killMarker(server, entry);
        // Teleport the creature immediately.
        teleportOut(server, entry);
    }

    /** Keeps the index and marker in sync when an entry's gravel falls from {@code from} to {@code to}. */
    public static void onGravelLanded(ServerLevel level, BlockPos from, BlockPos to) {
        MinecraftServer server = level.m_7654_();
        LimboData data = LimboData.get(server);
        LimboData.Entry e = data.removeByGravel(level.m_46472_(), from);
        if (e == null) return;
        // The entry is rebuilt at the new position with the same entryTime, so its place in the
        // cap ordering is unchanged.
        data.add(new LimboData.Entry(e.creature, e.originDim, to, e.entryTime, e.name, e.marker));
        // The marker lives in the same level as the gravel, so it is moved there directly.
        moveMarker(level, e.marker, to);
    }

    /** Player-driven return: destroy the entry's gravel, or send the player back directly if it is missing. */
    public static void requestReturn(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        LimboData data = LimboData.get(server);
        LimboData.Entry entry = data.getByCreature(player.m_20148_());
        // A player without an entry, for example one who entered Limbo with no recorded origin,
        // cannot return.
        if (entry == null) {
            player.m_213846_(Component.m_237113_("There is no way back from here.").m_130940_(ChatFormatting.DARK_RED));
            return;
        }
        ServerLevel origin = server.m_129880_(entry.originDim);
        boolean removed = false;
        // removed stays false unless the block is limbo gravel and the removal succeeds.
        if (origin != null && origin.m_8055_(entry.gravelPos).m_60713_(ModBlocks.LIMBO_GRAVEL.get()))
            removed = origin.m_7471_(entry.gravelPos, false);
        // When the gravel was removed, this method does nothing further.
        if (!removed) {
            // No gravel to break → drop the entry and send the player back directly.
            data.removeByCreature(player.m_20148_());
            killMarker(server, entry);
            teleportOut(server, entry);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isLoaded(MinecraftServer server, UUID id) {
        // Searches every loaded level, returning true at the first match.
        for (ServerLevel level : server.m_129785_()) if (level.m_8791_(id) != null) return true;
        return false;
    }

    private static void teleportOut(MinecraftServer server, LimboData.Entry entry) {
        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        ServerLevel dest = server.m_129880_(entry.originDim);
        // Does nothing when Limbo or the destination level is unloaded.
        if (limbo == null || dest == null) return;
        Entity e = limbo.m_8791_(entry.creature);
        // Creatures no longer in Limbo, or not alive, are not moved.
        if (e == null || !e.m_6084_()) return;
        // The target is the centre of the gravel's block column, at the gravel block's own height.
        final double x = entry.gravelPos.m_123341_() + 0.5;
        final double y = entry.gravelPos.m_123342_();
        final double z = entry.gravelPos.m_123343_() + 0.5;
        if (e instanceof ServerPlayer sp) {
            // Players are teleported directly; other entities go through changeDimension.
            sp.m_8999_(dest, x, y, z, sp.m_146908_(), sp.m_146909_());
        } else {
            e.changeDimension(dest, new ITeleporter() {
                @Override
                public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld,
                                          float yaw, Function<Boolean, Entity> repositionEntity) {
                    // Passing false skips the default portal placement. The entity is then
                    // positioned at the gravel coordinates.
                    Entity moved = repositionEntity.apply(false);
                    moved.m_7678_(x, y, z, moved.m_146908_(), moved.m_146909_());
                    return moved;
                }
            });
        }
    }

    // ------------------------------------------------ name-plate marker entity

    private static UUID spawnMarker(ServerLevel origin, BlockPos pos, String name) {
        // Creation can yield null. In that case no marker is recorded.
        ArmorStand as = EntityType.f_20529_.m_20615_(origin);
        if (as == null) return null;
        // Centred above the gravel and raised one block.
        as.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 0, 0);
        as.m_6842_(true); as.m_20225_(true); as.m_20331_(true); as.m_20242_(true);
        as.m_6593_(Component.m_237113_(name)); as.m_20340_(true);
        // marker mode via NBT so it has no hitbox / can't be interacted with
        CompoundTag tag = new CompoundTag();
        // The marker flags are applied by saving the entity to a tag, editing the tag and loading
        // it back.
        if (as.m_20223_(tag)) {
            tag.m_128379_("Marker", true);
            tag.m_128379_("Small", true);
            tag.m_128379_("NoBasePlate", true);
            as.m_20258_(tag);
        }
        origin.m_7967_(as);
        // The returned UUID is stored in the entry so the marker can later be moved or removed.
        return as.m_20148_();
    }

    private static void moveMarker(ServerLevel origin, UUID marker, BlockPos pos) {
        // A null marker means none was spawned for this entry.
        if (marker == null) return;
        Entity m = origin.m_8791_(marker);
        if (m != null) m.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, m.m_146908_(), m.m_146909_());
    }

    private static void killMarker(MinecraftServer server, LimboData.Entry entry) {
        // Nothing to remove without a marker or a loaded origin level.
        if (entry.marker == null) return;
        ServerLevel origin = server.m_129880_(entry.originDim);
        if (origin == null) return;
        Entity m = origin.m_8791_(entry.marker);
        if (m != null) m.m_146870_();
    }
}
