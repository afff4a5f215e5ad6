// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
}
