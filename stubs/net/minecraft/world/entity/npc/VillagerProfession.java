// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity.npc;

import java.util.List;

public record VillagerProfession(String name) {
    public static final VillagerProfession f_35589_ = new VillagerProfession("cleric");
    public static final List<VillagerProfession> ALL = List.of(f_35589_, new VillagerProfession("farmer"));
}
