// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    public final BlockState state;
    private final BlockPos start;

    public FallingBlockEntity(Level level, BlockPos pos, BlockState state) {
        super(new EntityType<>(new ResourceLocation("falling_block"), null), level);
        this.state = state;
        start = pos;
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
    }

    public BlockPos m_31978_() { return start; }
}
