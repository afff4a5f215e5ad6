// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class EnderDragonPart extends Entity {
    public EnderDragonPart(EntityType<? extends EnderDragonPart> type, Level level) { super(type, level); }
}
