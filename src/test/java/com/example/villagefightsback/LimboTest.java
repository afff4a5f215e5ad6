/*
 * Drives sendToLimbo and the Limbo scan through a started server and checks the results. A
 * banished creature moves to SPAWN in the Limbo level. Its origin world gets a gravel block where
 * it stood and an invisible marker armor stand named after it, and its LimboData entry records
 * that gravel spot. Tests tick 20 at a time so a scan can update entries; m_7471_ on the gravel or
 * using the bed brings a creature back.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.Host.*;
import static org.junit.jupiter.api.Assertions.*;
import java.util.*;
import org.junit.jupiter.api.Test;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.Vec3;

class LimboTest {
    private final MinecraftServer server = Host.server();
    private final ServerLevel world = server.m_129783_(), limbo = server.m_129880_(LimboDimension.LIMBO);
    /**
     * Every arrival is placed here, the middle of block 0,61,0, which the room test requires to be
     * air.
     */
    private static final Vec3 SPAWN = new Vec3(0.5, 61, 0.5);

    @Test
    void startedServerHasTheLimboRoom() {
        // The room's corners are fake bedrock from -11,60,-11 to 10,81,10, with the ancient debris
        // nest above the roof at -8,82,-8.
        assertTrue(limbo.m_8055_(new BlockPos(-11, 60, -11)).m_60713_(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo.m_8055_(new BlockPos(10, 81, 10)).m_60713_(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo.m_8055_(new BlockPos(0, 61, 0)).m_60713_(Blocks.f_50016_));
        assertTrue(limbo.m_8055_(new BlockPos(-8, 82, -8)).m_60713_(Blocks.f_50722_));
        List<BedPart> bed = limbo.blocks.values().stream().filter(s -> s.m_60713_(ModBlocks.LIMBO_BED.get()))
                .map(s -> s.m_61143_(BedBlock.f_49440_)).toList();
        assertEquals(2, bed.size());
        assertEquals(Set.of(BedPart.FOOT, BedPart.HEAD), Set.copyOf(bed));
        // Chunks -1 and 0 on each axis, written as x,z, must be force-loaded.
        assertEquals(Set.of("-1,-1", "-1,0", "0,-1", "0,0"), limbo.forcedChunks);
    }

    /** Sends a creature standing on ground at (x, 64, z) to Limbo and waits for the once-a-second scan. */
    private Monster banished(int x, int z) {
        ground(world, x, 63, z);
        Monster mob = mob(world, "zombie", x + 0.5, 64, z + 0.5);
        LimboDimension.sendToLimbo(mob);
        // Twenty ticks give one scan the chance to record the entry and place the gravel.
        tick(server, 20);
        return mob;
    }

    private LimboData.Entry entry(Entity e) { return LimboData.get(server).getByCreature(e.m_20148_()); }

    private boolean gravelAt(BlockPos pos) { return world.m_8055_(pos).m_60713_(ModBlocks.LIMBO_GRAVEL.get()); }

    @Test
    void mobsAndPlayersArriveAtTheSpawnWithTheBanishEffect() {
        Monster mob = mob(world, "zombie", 3, 64, 3);
        assertSame(limbo, LimboDimension.sendToLimbo(mob).m_9236_());
        assertEquals(SPAWN, mob.m_20182_());
        assertTrue(world.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123760_ && p.x() == 3));
        ServerPlayer player = player(world, 9, 64, 9);
        LimboDimension.sendToLimbo(player);
        assertSame(limbo, player.m_9236_());
        assertEquals(SPAWN, player.m_20182_());
        EnderDragon dragon = spawn(world, new EntityType<>(new ResourceLocation("ender_dragon"), EnderDragon::new), 0, 80, 0);
        assertSame(world, LimboDimension.sendToLimbo(dragon).m_9236_());
    }

    @Test
    void immuneBossesStayAndNearbyPlayersAreToldAtMostOncePer40Ticks() {
        ServerPlayer near = player(world, 60, 64, 0), far = player(world, 70, 64, 0);
        Entity node = spawn(world, new EntityType<>(new ResourceLocation("node"), UnleashedBrainNodeEntity::new), 0, 64, 0);
        Entity darius = spawn(world, new EntityType<>(new ResourceLocation("darius"), GeneralDariusEntity::new), 0, 64, 0);
        LimboDimension.sendToLimbo(node);
        LimboDimension.sendToLimbo(darius);
        // Node and darius are sent on the same tick and produce one notice; darius sent again 40
        // ticks later produces a second. So the player 60 blocks away has 2 notices and the one at
        // 70 has none.
        tick(server, 40);
        LimboDimension.sendToLimbo(darius);
        assertSame(world, node.m_9236_());
        assertSame(world, darius.m_9236_());
        assertEquals(2, near.messages.size());
        assertTrue(far.messages.isEmpty());
    }

    @Test
    void witherStormGoesWithItsPartsWithin128Blocks() {
        Monster storm = mob(world, "witherstormmod:wither_storm", 0, 64, 0);
        Monster head = mob(world, "witherstormmod:wither_storm_head", 120, 64, 0);
        Monster segment = mob(world, "witherstormmod:wither_storm_segment", 130, 64, 0);
        LimboDimension.sendToLimbo(storm);
        // The head at 120 blocks is inside 128 and goes with the storm; the segment at 130 stays.
        assertTrue(storm.removed && head.removed);
        assertFalse(segment.removed);
    }

    @Test
    void aPlayerArrivingWhileTheRoomIsGoneFindsItRebuilt() {
        limbo.blocks.clear();
        ServerPlayer player = player(world, 0, 64, 0);
        // Moved straight into limbo at 40,90,40 by m_8999_ rather than sendToLimbo, the player
        // still finds the room rebuilt and lands at SPAWN.
        player.m_8999_(limbo, 40, 90, 40, 0, 0);
        assertTrue(limbo.m_8055_(new BlockPos(-11, 60, -11)).m_60713_(ModBlocks.FAKE_BEDROCK.get()));
        assertEquals(SPAWN, player.m_20182_());
    }

    @Test
    void arrivalsGetGravelAndANamePlateAndGoneCreaturesLoseThem() {
        Monster first = banished(5, 5), second = banished(5, 5);
        // Gravel stacks: the first arrival's block sits at 64 on the ground at 63, and the
        // second's sits on top at 65.
        assertEquals(new BlockPos(5, 64, 5), entry(first).gravelPos);
        assertEquals(new BlockPos(5, 65, 5), entry(second).gravelPos);
        assertTrue(gravelAt(new BlockPos(5, 64, 5)) && gravelAt(new BlockPos(5, 65, 5)));
        Entity marker = world.m_8791_(entry(second).marker);
        assertTrue(marker instanceof ArmorStand && marker.flags.get("Marker") && marker.flags.get("Invisible"));
        // The marker stands above the top gravel at the block's centre, 5.5, 66, 5.5.
        assertEquals(new Vec3(5.5, 66, 5.5), marker.m_20182_());
        assertEquals("zombie", marker.m_7755_().getString());
        ground(world, 5, 58, 5);
        // After m_7471_ at 5,63,5, with ground placed at 58, the next scan finds both gravel
        // blocks fallen to 59 and 60.
        world.m_7471_(new BlockPos(5, 63, 5), false);
        tick(server, 20);
        assertEquals(List.of(new BlockPos(5, 59, 5), new BlockPos(5, 60, 5)), List.of(entry(first).gravelPos, entry(second).gravelPos));
        // Only second reappears in world, and only its entry, gravel and marker go; first, now in
        // no level, keeps its entry.
        limbo.entities.remove(first);
        limbo.entities.remove(second);
        world.m_7967_(second);
        tick(server, 20);
        assertNull(entry(second));
        assertFalse(gravelAt(new BlockPos(5, 60, 5)));
        assertTrue(marker.removed);
        assertNotNull(entry(first));
    }

    @Test
    void pastAHundredEntriesTheOldestCreatureIsSentBack() {
        Monster oldest = banished(0, 0);
        // The oldest plus 100 more make 101 entries; the scan trims to MAX_CREATURES by sending
        // the oldest back to world and dropping its entry.
        for (int i = 1; i <= 100; i++) {
            ground(world, i, 63, 0);
            LimboDimension.sendToLimbo(mob(world, "zombie", i + 0.5, 64, 0.5));
        }
        tick(server, 20);
        assertEquals(LimboManager.MAX_CREATURES, LimboData.get(server).size());
        assertSame(world, oldest.m_9236_());
        assertNull(entry(oldest));
    }

    @Test
    void originsOlderThan200TicksExpire() {
        Monster late = mob(world, "zombie", 3, 64, 3);
        LimboDimension.sendToLimbo(late);
        // Kept at 500,61,500 for 220 ticks, past 200, the creature has lost its entry by the scan
        // after it returns to SPAWN.
        late.m_7678_(500, 61, 500, 0, 0);
        tick(server, 220);
        late.m_7678_(0.5, 61, 0.5, 0, 0);
        tick(server, 20);
        assertNull(entry(late));
    }

    @Test
    void playersAreWarnedOncePerVisit() {
        ServerPlayer player = player(world, 0, 64, 0);
        LimboDimension.sendToLimbo(player);
        tick(server, 40);
        // Leaving and coming back counts as a new visit, so each of the two arrivals gets one
        // warning and the 40 ticks spent in limbo add none.
        player.m_8999_(world, 0, 64, 0, 0, 0);
        tick(server, 1);
        LimboDimension.sendToLimbo(player);
        tick(server, 1);
        assertEquals(List.of("Get out. Now.", "Get out. Now."), player.messages.stream().map(Component::getString).toList());
    }

    @Test
    void aCreatureThatDiesInLimboLosesItsGravelAndMarker() {
        Monster mob = banished(2, 2);
        Entity marker = world.m_8791_(entry(mob).marker);
        // A 100-point sourceless hit kills the creature in limbo, and its entry, gravel and marker
        // are cleared with no tick in between.
        mob.m_6469_(new DamageSource(null), 100);
        assertNull(entry(mob));
        assertFalse(gravelAt(new BlockPos(2, 64, 2)));
        assertTrue(marker.removed);
    }

    @Test
    void gravelTakesItsEntryAndMarkerWhereItFallsAndBreakingItBringsTheCreatureBack() {
        ground(world, 7, 60, 7);
        Monster mob = mob(world, "zombie", 7.5, 70, 7.5);
        LimboDimension.sendToLimbo(mob);
        // Sent from y 70 over ground at 60, the gravel falls; after 40 ticks the entry and marker
        // have followed it down to 61.
        tick(server, 40);
        BlockPos landed = new BlockPos(7, 61, 7);
        assertEquals(landed, entry(mob).gravelPos);
        assertTrue(gravelAt(landed));
        assertEquals(new Vec3(7.5, 62, 7.5), world.m_8791_(entry(mob).marker).m_20182_());
        // m_7471_ on the landed gravel returns the creature at once, onto the gravel's spot at
        // 7.5, 61, 7.5.
        world.m_7471_(landed, false);
        assertSame(world, mob.m_9236_());
        assertEquals(new Vec3(7.5, 61, 7.5), mob.m_20182_());
        // With a limbo bed at 60 in the gravel's path, the second trip ends with the creature back
        // in world and no entry.
        world.m_7731_(new BlockPos(7, 60, 7), ModBlocks.LIMBO_BED.get().m_49966_(), 3);
        mob.m_7678_(7.5, 70, 7.5, 0, 0);
        LimboDimension.sendToLimbo(mob);
        tick(server, 40);
        assertSame(world, mob.m_9236_());
        assertNull(entry(mob));
    }

    @Test
    void theLimboBedTakesThePlayerBack() {
        BlockPos bed = limbo.blocks.entrySet().stream().filter(e -> e.getValue().m_60713_(ModBlocks.LIMBO_BED.get())).findFirst().get().getKey();
        BlockState bedState = limbo.m_8055_(bed);
        ServerPlayer player = player(world, 20.5, 64, 20.5);
        ground(world, 20, 63, 20);
        LimboDimension.sendToLimbo(player);
        tick(server, 20);
        // Using the bed returns the player to world and removes the gravel at 20,64,20.
        bedState.m_60734_().m_6227_(bedState, limbo, bed, player, InteractionHand.MAIN_HAND, null);
        assertSame(world, player.m_9236_());
        assertFalse(gravelAt(new BlockPos(20, 64, 20)));
        LimboDimension.sendToLimbo(player);
        tick(server, 20);
        // Without the gravel block, the bed still returns the player to its old spot, 20.5, 64,
        // 20.5, and clears the entry.
        world.blocks.remove(entry(player).gravelPos);
        bedState.m_60734_().m_6227_(bedState, limbo, bed, player, InteractionHand.MAIN_HAND, null);
        assertEquals(new Vec3(20.5, 64, 20.5), player.m_20182_());
        assertNull(entry(player));
        // A player placed in limbo directly has no entry, so the bed only answers with a message.
        ServerPlayer stranded = player(limbo, 0.5, 61, 0.5);
        bedState.m_60734_().m_6227_(bedState, limbo, bed, stranded, InteractionHand.MAIN_HAND, null);
        assertEquals("There is no way back from here.", stranded.messages.get(0).getString());
    }

    @Test
    void gravelSendsSoulParticlesWhenSteppedOnAndOnDisplayTicks() {
        BlockPos pos = new BlockPos(30, 63, 30);
        world.m_7731_(pos, ModBlocks.LIMBO_GRAVEL.get().m_49966_(), 3);
        ground(world, 30, 62, 30);
        mob(world, "villager", 30.5, 64, 30.5);
        tick(server, 10);
        // A villager-id mob on the gravel yields f_123746_ particles at y 64 within 10 ticks.
        assertTrue(world.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123746_ && p.y() == 64));
        world.particles.clear();
        RandomSource random = RandomSource.create(1);
        for (int i = 0; i < 20; i++) ModBlocks.LIMBO_GRAVEL.get().m_214162_(world.m_8055_(pos), world, pos, random);
        assertFalse(world.particles.isEmpty());
        // Twenty display calls with seed 1 must all put particles at y 64 and between 0.2 and 0.8
        // into the block along x.
        assertTrue(world.particles.stream().allMatch(p -> p.y() == 64 && p.x() >= 30.2 && p.x() <= 30.8));
    }

    @Test
    void entriesSurviveARestart() {
        Map<String, CompoundTag> save = new HashMap<>();
        MinecraftServer first = Host.server(save);
        ServerLevel world = first.m_129783_();
        ground(world, 4, 63, 4);
        Monster mob = mob(world, "zombie", 4.5, 64, 4.5);
        LimboDimension.sendToLimbo(mob);
        tick(first, 20);
        LimboData.Entry before = LimboData.get(first).getByCreature(mob.m_20148_());
        first.stop();
        // The second server reads the map the first one wrote, so the five entry fields must
        // match.
        LimboData.Entry after = LimboData.get(Host.server(save)).getByCreature(mob.m_20148_());
        assertEquals(List.of(before.gravelPos, before.originDim, before.name, before.marker, before.entryTime),
                List.of(after.gravelPos, after.originDim, after.name, after.marker, after.entryTime));
    }
}
