// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123746_ = new ParticleOptions("soul");
    public static final ParticleOptions f_123760_ = new ParticleOptions("portal");
}
