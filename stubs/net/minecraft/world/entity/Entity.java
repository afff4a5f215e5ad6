// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public abstract class Entity {
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    public Level level;
    private double x, y, z;
    private float yRot, xRot;
    public int f_19802_;
    public boolean removed;
    public final Map<String, Boolean> flags = new HashMap<>();
    public Component customName;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public double m_20238_(Vec3 p) { return m_20275_(p.x(), p.y(), p.z()); }
    public double m_20275_(double px, double py, double pz) { return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz); }
    public boolean m_6072_() { return true; }
    public boolean m_6084_() { return !removed; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(EntityType.m_20613_(type).m_135815_()); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x; this.y = y; this.z = z; this.yRot = yRot; this.xRot = xRot;
    }

    public void m_146870_() { removed = true; level.entities.remove(this); }
    public void m_6842_(boolean v) { flags.put("Invisible", v); }
    public void m_20225_(boolean v) { flags.put("Silent", v); }
    public void m_20331_(boolean v) { flags.put("Invulnerable", v); }
    public void m_20242_(boolean v) { flags.put("NoGravity", v); }
    public void m_20340_(boolean v) { flags.put("CustomNameVisible", v); }
    public void m_6593_(Component name) { customName = name; }

    /**
     * Writes only the flag map as booleans; Minecraft saves position, UUID, type id and much more.
     */
    public boolean m_20223_(CompoundTag tag) {
        flags.forEach(tag::m_128379_);
        return !removed;
    }

    public void m_20258_(CompoundTag tag) {
        tag.values.forEach((key, value) -> { if (value instanceof Boolean b) flags.put(key, b); });
    }

    public Entity changeDimension(ServerLevel dest, ITeleporter teleporter) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return null;
        ServerLevel from = (ServerLevel) level;
        return teleporter.placeEntity(this, from, dest, yRot, portal -> {
            // Moves this same instance; Minecraft's repositioning creates a copy in the
            // destination and removes the original.
            from.entities.remove(this);
            dest.m_7967_(this);
            return this;
        });
    }
}
