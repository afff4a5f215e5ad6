// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.core;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    public BlockPos m_121945_(Direction d) { return new BlockPos(x + d.x, y + d.y, z + d.z); }
    public BlockPos m_7494_() { return m_121945_(Direction.UP); }
    public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }
    public BlockPos m_7949_() { return new BlockPos(x, y, z); }

    public double m_123331_(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public long m_121878_() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | y & 0xFFF; }

    public static BlockPos m_122022_(long l) { return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38)); }

    @Override
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    /**
     * The hash comes from the packed long here; Minecraft's Vec3i hashes the three coordinates
     * directly.
     */
    @Override
    public int hashCode() { return Long.hashCode(m_121878_()); }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
    }
}
