// Stand-in for Forge 47 (not served here).
package net.minecraftforge.event.village;

import java.util.*;
import net.minecraft.world.entity.npc.*;

public record VillagerTradesEvent(Map<Integer, List<VillagerTrades.ItemListing>> getTrades, VillagerProfession getType) {}
