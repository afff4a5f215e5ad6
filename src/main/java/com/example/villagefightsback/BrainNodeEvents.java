/*
 * Counts three kinds of entity near a block in one level (villagers, entities whose type id is
 * guardvillagers:guard, and iron golems) and returns the counts in that order.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

public final class BrainNodeEvents {
    private BrainNodeEvents() {}

    /** Villagers, guards (another mod's guardvillagers:guard) and iron golems within 64 blocks of {@code pos}. */
    public static int[] countDefenderTypes(ServerLevel level, BlockPos pos) {
        // The box spans pos-64 to pos+65 on each axis, so it covers the block at +64; for x=30 it
        // runs from -34 to 95.
        AABB box = new AABB(pos.m_123341_() - 64, pos.m_123342_() - 64, pos.m_123343_() - 64,
                pos.m_123341_() + 65, pos.m_123342_() + 65, pos.m_123343_() + 65);
        int villagers = level.m_45976_(Villager.class, box).size();
        int guards = level.m_6443_(Entity.class, box, e -> Factions.is(e, "guardvillagers:guard")).size();
        int golems = level.m_45976_(IronGolem.class, box).size();
        return new int[] {villagers, guards, golems};
    }
}
