package com.example.villagefightsback;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Recognises other mods' entities by their entity type's registry id. */
public final class Factions {
    private Factions() {}

    public static boolean isWitherStorm(Entity e) {
        return is(e, "witherstormmod:wither_storm");
    }

    public static boolean isWitherStormPart(Entity e) {
        return is(e, "witherstormmod:wither_storm_head") || is(e, "witherstormmod:wither_storm_segment");
    }

    /** Whether {@code e}'s entity type has the registry id {@code id}. */
    static boolean is(Entity e, String id) {
        return id.equals(String.valueOf(EntityType.m_20613_(e.m_6095_())));
    }
}
