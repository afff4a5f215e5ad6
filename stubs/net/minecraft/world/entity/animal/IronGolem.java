// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class IronGolem extends LivingEntity {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }
}
