package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BedPart;

class LimboRoomTest {
    @Test
    void startedServerHasTheLimboRoom() {
        ServerLevel limbo = Host.server().m_129880_(LimboDimension.LIMBO);
        assertTrue(limbo.m_8055_(new BlockPos(-11, 60, -11)).m_60713_(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo.m_8055_(new BlockPos(10, 81, 10)).m_60713_(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo.m_8055_(new BlockPos(0, 61, 0)).m_60713_(Blocks.f_50016_));
        assertTrue(limbo.m_8055_(new BlockPos(-8, 82, -8)).m_60713_(Blocks.f_50722_));
        List<BedPart> bed = limbo.blocks.values().stream().filter(s -> s.m_60713_(ModBlocks.LIMBO_BED.get()))
                .map(s -> s.m_61143_(BedBlock.f_49440_)).toList();
        assertEquals(2, bed.size());
        assertEquals(Set.of(BedPart.FOOT, BedPart.HEAD), Set.copyOf(bed));
        assertEquals(Set.of("-1,-1", "-1,0", "0,-1", "0,0"), limbo.forcedChunks);
    }
}
