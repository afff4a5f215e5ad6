// Stand-in for Forge 47 (not served here).
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;

/**
 * Empty markers with no entries, unlike Forge's.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>() {};
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>() {};
    public static final IForgeRegistry<Potion> POTIONS = new IForgeRegistry<>() {};
}
