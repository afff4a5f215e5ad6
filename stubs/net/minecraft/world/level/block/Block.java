// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.BlockHitResult;

public class Block extends BlockBehaviour {
    /**
     * The value map is empty, so states here hold no properties, unlike the game, where each
     * declared property has a default.
     */
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(Properties properties) { super(properties); }

    public BlockState m_49966_() { return defaultState; }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {}

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {}

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
}
