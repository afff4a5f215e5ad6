// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Monster extends LivingEntity {
    public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
