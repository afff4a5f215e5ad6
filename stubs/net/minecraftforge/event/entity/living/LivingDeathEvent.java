// Stand-in for Forge 47 (not served here).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public record LivingDeathEvent(LivingEntity getEntity, DamageSource getSource) {}
