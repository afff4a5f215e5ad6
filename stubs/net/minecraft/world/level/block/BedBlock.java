// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.properties.*;

public class BedBlock extends Block {
    /**
     * These hold no value on this stub's states, so reading them gives null.
     */
    public static final Property<BedPart> f_49440_ = new Property<>("part");
    public static final Property<Direction> f_54117_ = new Property<>("facing");

    public BedBlock(DyeColor color, Properties properties) { super(properties); }
}
