// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    public final RandomSource f_46441_ = RandomSource.create(0);
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, Long> scheduledTicks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    protected final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    protected long gameTime;

    public record Particle(ParticleOptions type, double x, double y, double z, int count) {}

    protected Level(MinecraftServer server, ResourceKey<Level> dimension) { this.server = server; this.dimension = dimension; }

    public boolean m_5776_() { return false; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public MinecraftServer m_7654_() { return server; }
    /**
     * Fixed at -64 for every dimension; Minecraft reads it from the dimension type, so the Nether
     * and End use 0.
     */
    public int m_141937_() { return -64; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(pos);
        else blocks.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof FallingBlock) scheduledTicks.put(pos, gameTime + 2);
        BlockPos above = pos.m_7494_();
        if ((flags & 1) != 0 && m_8055_(above).m_60734_() instanceof FallingBlock) scheduledTicks.put(above, gameTime + 2);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, 1));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            // Tests only the entity's position against the box; Minecraft tests whether the
            // entity's bounding box intersects it.
            if (type.isInstance(e) && box.contains(e.m_20182_()) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public boolean m_7967_(Entity entity) {
        entity.level = this;
        return entities.add(entity);
    }
}
