// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.phys;

/**
 * Corners stay unsorted; the game sorts them.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean contains(Vec3 p) {
        return p.x() >= minX && p.x() < maxX && p.y() >= minY && p.y() < maxY && p.z() >= minZ && p.z() < maxZ;
    }
}
