// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.item;

import net.minecraft.world.item.alchemy.Potion;

public class ItemStack {
    public final Item item;
    public final int count;
    public Potion potion;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.potion = potion;
        return copy;
    }
}
