// Stand-in for Forge 47 (not served here).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;

public class MobEffectEvent {
    public record Added(LivingEntity getEntity, MobEffectInstance getEffectInstance, Entity getEffectSource) {}
}
