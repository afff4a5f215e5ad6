// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound);

    double m_188500_();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) { return random.nextInt(bound); }
            public double m_188500_() { return random.nextDouble(); }
        };
    }
}
