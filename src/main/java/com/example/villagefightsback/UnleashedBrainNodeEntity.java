/*
 * Another plain Monster without behaviour; LimboTest expects sendToLimbo to leave it in its level.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class UnleashedBrainNodeEntity extends Monster {
    public UnleashedBrainNodeEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
