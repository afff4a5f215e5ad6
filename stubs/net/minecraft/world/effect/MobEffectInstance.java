// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect m_19544_, int m_19557_, int m_19564_, boolean m_19571_, boolean m_19572_, boolean m_19575_) {
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0, false, true, true); }
}
