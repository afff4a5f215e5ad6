// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    public float health = 20;
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // While the counter exceeds 10 all damage is refused; Minecraft instead applies only the
        // part above the last hit.
        if (f_19802_ > 10 || !m_6084_()) return false;
        health -= amount;
        f_19802_ = 20;
        if (health <= 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            m_146870_();
        }
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        effects.put(effect.m_19544_(), effect);
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, effect, source));
        return true;
    }
}
