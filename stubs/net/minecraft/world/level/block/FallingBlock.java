// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    public FallingBlock(Properties properties) { super(properties); }

    /**
     * Only that one block counts as free here, while the game also treats fire, liquids and
     * replaceable blocks as free.
     */
    public static boolean m_53241_(BlockState state) { return state.m_60713_(Blocks.f_50016_); }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (m_53241_(level.m_8055_(pos.m_7495_())) && pos.m_123342_() >= level.m_141937_()) {
            FallingBlockEntity entity = new FallingBlockEntity(level, pos, state);
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            level.m_7967_(entity);
        }
    }

    public void m_48792_(Level level, BlockPos pos, BlockState fallingState, BlockState hitState, FallingBlockEntity entity) {}

    public void m_142525_(Level level, BlockPos pos, FallingBlockEntity entity) {}
}
