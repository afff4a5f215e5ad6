/*
 * Overrides the bed's m_6227_ so that, on the server, a ServerPlayer is handed to
 * LimboManager.requestReturn.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The bed in the Limbo room: using it asks for the player's way back instead of sleeping. */
public class LimboBedBlock extends BedBlock {
    public LimboBedBlock(DyeColor color, BlockBehaviour.Properties props) {
        super(color, props);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Client calls and non-server players do nothing here; per LimboTest, a player without an
        // entry is told there is no way back.
        if (!level.m_5776_() && player instanceof ServerPlayer sp) LimboManager.requestReturn(sp);
        // The result depends only on the side, not on whether a return happened.
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
