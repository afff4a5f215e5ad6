// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public final Set<String> forcedChunks = new HashSet<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Map<String, CompoundTag> save) {
        super(server, dimension);
        dataStorage = new DimensionDataStorage(save);
    }

    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities); }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        String chunk = chunkX + "," + chunkZ;
        return forced ? forcedChunks.add(chunk) : forcedChunks.remove(chunk);
    }

    public Entity m_8791_(UUID id) {
        return entities.stream().filter(e -> e.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    /**
     * Returns the requested count; Minecraft returns how many players the particle packet was sent
     * to.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, count));
        return count;
    }

    public void tick() {
        gameTime++;
        for (BlockPos pos : new ArrayList<>(scheduledTicks.keySet())) {
            if (scheduledTicks.get(pos) > gameTime) continue;
            scheduledTicks.remove(pos);
            BlockState state = m_8055_(pos);
            state.m_60734_().m_213897_(state, this, pos, f_46441_);
        }
        for (Entity e : new ArrayList<>(entities)) {
            BlockPos below = e.m_20183_().m_7495_();
            if (e instanceof FallingBlockEntity fb) {
                if (FallingBlock.m_53241_(m_8055_(below)) && below.m_123342_() >= m_141937_()) {
                    fb.m_7678_(fb.m_20185_(), below.m_123342_(), fb.m_20189_(), 0, 0);
                    continue;
                }
                BlockPos pos = fb.m_20183_();
                BlockState hit = m_8055_(pos);
                FallingBlock block = (FallingBlock) fb.state.m_60734_();
                fb.m_146870_();
                // A bed has no full top, so a falling block breaks on it.
                if (m_8055_(below).m_60734_() instanceof BedBlock) block.m_142525_(this, pos, fb);
                else if (m_7731_(pos, fb.state, 3)) block.m_48792_(this, pos, fb.state, hit, fb);
            } else if (e instanceof LivingEntity && !e.flags.getOrDefault("NoGravity", false)) {
                // The step hook runs every tick for each living entity without NoGravity, moving
                // or not; in Minecraft it runs from movement while on the ground.
                BlockState on = m_8055_(below);
                on.m_60734_().m_141947_(this, below, on, e);
            }
        }
    }
}
