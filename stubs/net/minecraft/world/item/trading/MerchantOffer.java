// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {}
