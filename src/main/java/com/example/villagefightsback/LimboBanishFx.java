package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** The burst of portal particles where a banished entity stood. */
public final class LimboBanishFx {
    private LimboBanishFx() {}

    public static void start(Entity e) {
        if (e.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_, e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 64, 0.5, 1.0, 0.5, 0.2);
        }
    }
}
