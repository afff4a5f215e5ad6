// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.item;

public class Items {
    public static final Item f_42589_ = new Item(), f_42616_ = new Item();
}
