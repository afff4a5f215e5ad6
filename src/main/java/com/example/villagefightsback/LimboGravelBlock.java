package com.example.villagefightsback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Gravel that holds a Limbo entry. Uses regular FallingBlockEntity
 * physics; the landing callback fires when the block settles so the
 * Limbo entry can be moved along with the gravel.
 */
public class LimboGravelBlock extends FallingBlock {

    /** Position keys of gravel that is starting to fall; removal is not treated as destruction for those. */
    private static final Set<String> FALLING = ConcurrentHashMap.newKeySet();

    /** Origin position of a fall started in tick, keyed by dimension and that origin. */
    private static final Map<String, BlockPos> PENDING_FALL =
            new ConcurrentHashMap<>();

    public LimboGravelBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /** Key used for {@link #FALLING} membership and {@link #PENDING_FALL}. */
    private static String posKey(ServerLevel level, BlockPos pos) {
        return level.m_46472_().m_135782_() + "|" + pos.m_121878_();
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Same fall condition as the parent tick: free space below and at or above the minimum
        // build height.
        boolean willFall = FallingBlock.m_53241_(level.m_8055_(pos.m_7495_()))
                && pos.m_123342_() >= level.m_141937_();
        if (willFall) {
            // Marks this position while the parent tick replaces the block with a falling entity,
            // so onRemove does not report the gravel as destroyed.
            FALLING.add(posKey(level, pos));
            // Keyed by the origin, which the falling entity keeps as its start position, so each
            // fall in a column keeps its own origin.
            PENDING_FALL.put(posKey(level, pos), pos.m_7949_());
            super.m_213897_(state, level, pos, random);
            FALLING.remove(posKey(level, pos));
        } else {
            super.m_213897_(state, level, pos, random);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Only a change to a different block counts. State changes of the same block are ignored.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel sl) {
            if (!FALLING.contains(posKey(sl, pos))) {
                LimboManager.onGravelDestroyed(sl, pos);
            }
        }
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public void m_48792_(Level level, BlockPos pos, BlockState fallingState, BlockState hitState, FallingBlockEntity fb) {
        if (level instanceof ServerLevel sl) {
            BlockPos from = PENDING_FALL.remove(posKey(sl, fb.m_31978_()));
            // A landing with no recorded origin, or at its own origin, moves no entry.
            if (from != null && !from.equals(pos)) {
                LimboManager.onGravelLanded(sl, from, pos);
            }
        }
        super.m_48792_(level, pos, fallingState, hitState, fb);
    }

    @Override
    public void m_142525_(Level level, BlockPos pos, FallingBlockEntity fb) {
        if (level instanceof ServerLevel sl) {
            BlockPos from = PENDING_FALL.remove(posKey(sl, fb.m_31978_()));
            // Gravel that breaks instead of landing counts as destroyed.
            if (from != null) LimboManager.onGravelDestroyed(sl, from);
        }
        super.m_142525_(level, pos, fb);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        super.m_141947_(level, pos, state, entity);
        // Particles appear on roughly one step in three.
        if (level instanceof ServerLevel sl && sl.f_46441_.m_188503_(3) == 0) {
            sl.m_8767_(ParticleTypes.f_123746_,
                    entity.m_20185_(), pos.m_123342_() + 1.0, entity.m_20189_(),
                    2, 0.2, 0.0, 0.2, 0.01);
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        // One tick in five on average. X and Z stay within the inner 0.2..0.8 of the block.
        if (random.m_188503_(5) == 0) {
            double x = pos.m_123341_() + 0.2 + random.m_188500_() * 0.6;
            double y = pos.m_123342_() + 1.0;
            double z = pos.m_123343_() + 0.2 + random.m_188500_() * 0.6;
            level.m_7106_(ParticleTypes.f_123746_, x, y, z,
                    0, 0.02 + random.m_188500_() * 0.04, 0);
        }
    }
}
