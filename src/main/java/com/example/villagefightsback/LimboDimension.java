package com.example.villagefightsback;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Limbo banishment dimension: a closed fake-bedrock room around the spawn,
 * kept loaded and rebuilt when missing.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboDimension {

    private LimboDimension() {}

    public static final ResourceKey<Level> LIMBO =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thevillagefightsback", "limbo"));

    // Cube of fake-bedrock spanning [MIN, MAX] inclusive on X/Z,
    // with Y from MIN_Y to MAX_Y (floor at MIN_Y, ceiling at MAX_Y). The spawn
    // sits just above the floor.
    private static final int MIN_X = -11, MAX_X = 10, MIN_Z = -11, MAX_Z = 10;
    // Closed room with floor, ceiling and 4 walls.
    private static final int MIN_Y = 60, MAX_Y = 81;
    /**
     * Spawn is (0, 61, 0), one block above the floor at Y 60.
     */
    private static final BlockPos SPAWN = new BlockPos(0, MIN_Y + 1, 0);

    /**
     * Teleport {@code e} into Limbo. Handles Wither Storm by removing all its parts at once;
     * immune bosses and the Ender Dragon stay where they are.
     */
    public static Entity sendToLimbo(Entity e) {
        if (e.m_9236_().m_5776_()) return e;

        // The Wither Storm is checked first. Its parts are discarded in place rather than
        // teleported.
        if (Factions.isWitherStorm(e)) {
            banishWitherStorm(e);
            return e;
        }

        if (e instanceof UnleashedBrainNodeEntity || e instanceof GeneralDariusEntity) {
            notifyBanishImmune(e);
            return e;
        }

        // Ender Dragon and its parts are never banished.
        if (e instanceof EnderDragon || e instanceof EnderDragonPart) {
            return e;
        }

        // Entities that refuse dimension changes stay where they are.
        if (!e.m_6072_()) return e;

        MinecraftServer server = e.m_20194_();
        if (server == null) return e;
        ServerLevel limbo = server.m_129880_(LIMBO);
        if (limbo == null) return e;

        // The room is loaded and rebuilt if needed before the move, so the entity never arrives in
        // unloaded or open space.
        LimboBanishFx.start(e);
        // Make sure the room is loaded and built before arrival
        forceLoadCube(limbo);
        ensureCube(limbo);

        // Centred on the spawn block: (0.5, 61, 0.5).
        double x = SPAWN.m_123341_() + 0.5;
        double y = SPAWN.m_123342_();
        double z = SPAWN.m_123343_() + 0.5;

        if (e instanceof ServerPlayer sp) {
            // Players take the player teleport path. Other entities go through changeDimension,
            // which can return a new entity, so callers must use the returned value.
            sp.m_8999_(limbo, x, y, z, sp.m_146908_(), sp.m_146909_());
            return sp;
        }

        return e.changeDimension(limbo, new ITeleporter() {
            @Override
            public Entity placeEntity(Entity entity, ServerLevel from,
                                      ServerLevel to, float yaw,
                                      Function<Boolean, Entity> repositionEntity) {
                // Passing false skips portal placement. The entity is then put at the spawn point.
                Entity moved = repositionEntity.apply(false);
                moved.m_7678_(x, y, z, moved.m_146908_(), moved.m_146909_());
                return moved;
            }
        });
    }

    private static void banishWitherStorm(Entity storm) {
        if (!(storm.m_9236_() instanceof ServerLevel src)) return;
        LimboBanishFx.start(storm);
        Vec3 c = storm.m_20182_();
        // Parts within 128 blocks of the storm are removed. The distance is compared squared.
        double r2 = 128 * 128;
        for (Entity e : src.m_8583_()) {
            if (!Factions.isWitherStormPart(e)) continue;
            if (e.m_20238_(c) > r2) continue;
            e.m_146870_();
        }
        storm.m_146870_();
    }

    /**
     * One shared timestamp for all levels and bosses, so the cooldown is global.
     */
    private static long lastBanishImmuneMsg = Long.MIN_VALUE;

    private static void notifyBanishImmune(Entity boss) {
        if (!(boss.m_9236_() instanceof ServerLevel src)) return;
        long now = src.m_46467_();
        // at most once every 2s
        if (lastBanishImmuneMsg != Long.MIN_VALUE && now - lastBanishImmuneMsg < 40) return;
        lastBanishImmuneMsg = now;
        Component msg = Component.m_237113_("\u00a75The Vindictive Village Spirit is immune to banishment.");
        for (ServerPlayer p : src.m_6907_()) {
            // Only players within 64 blocks are told. The distance is compared squared.
            if (p.m_20275_(boss.m_20185_(), boss.m_20186_(), boss.m_20189_()) <= 64 * 64) {
                p.m_213846_(msg);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Load and build the Limbo room as soon as the server is up
        ServerLevel limbo = event.getServer().m_129880_(LIMBO);
        if (limbo == null) return;
        forceLoadCube(limbo);
        ensureCube(limbo);
        ensureCentralNest(limbo);
    }

    /** Places the nest on top of the cube unless it is already there. */
    private static void ensureCentralNest(ServerLevel level) {
        // The nest sits on the ceiling's outer top at (-8, 82, -8). It is placed only when the
        // expected block is not already there.
        int nx = -8, nz = -8;
        int topY = MAX_Y + 1;
        if (!level.m_8055_(new BlockPos(nx, topY, nz)).m_60713_(Blocks.f_50722_)) {
            LimboNest.placeOnTop(level, nx, topY, nz);
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!LIMBO.equals(event.getTo())) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        MinecraftServer srv = sp.m_20194_();
        ServerLevel limbo = srv == null ? null : srv.m_129880_(LIMBO);
        if (limbo == null) return;
        forceLoadCube(limbo);
        // ensureCube returns true only when it has just rebuilt the room.
        if (ensureCube(limbo)) {
            // Room was just rebuilt: move the player to the spawn point inside it
            sp.m_8999_(limbo, SPAWN.m_123341_() + 0.5, SPAWN.m_123342_(), SPAWN.m_123343_() + 0.5, sp.m_146908_(), sp.m_146909_());
        }
    }

    /**
     * Force-loads the 2x2 chunks (chunk X and Z from -1 to 0) that hold the cube.
     */
    private static void forceLoadCube(ServerLevel level) {
        // Chunks -1 and 0 cover blocks -16 to 15 on each axis, which contains the room's -11 to 10
        // span.
        for (int cx = -1; cx <= 0; cx++) {
            for (int cz = -1; cz <= 0; cz++) {
                level.m_8602_(cx, cz, true);
            }
        }
    }

    private static boolean ensureCube(ServerLevel level) {
        // Only this one corner is checked. Damage elsewhere in the shell does not trigger a
        // rebuild.
        BlockPos check = new BlockPos(MIN_X, MIN_Y, MIN_Z);
        BlockState atCorner = level.m_8055_(check);
        boolean hasBedrock = atCorner.m_60713_(Blocks.f_50752_) || atCorner.m_60713_(ModBlocks.FAKE_BEDROCK.get());
        if (!hasBedrock) {
            BlockState bedrock = ModBlocks.FAKE_BEDROCK.get().m_49966_();
            BlockState air = Blocks.f_50016_.m_49966_();

            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            for (int x = MIN_X; x <= MAX_X; x++) {
                for (int y = MIN_Y; y <= MAX_Y; y++) {
                    for (int z = MIN_Z; z <= MAX_Z; z++) {
                        boolean shell = x == MIN_X || x == MAX_X
                                || y == MIN_Y || y == MAX_Y
                                || z == MIN_Z || z == MAX_Z;
                        pos.m_122178_(x, y, z);
                        // Flag 2 sends the change to clients without neighbour updates, which
                        // keeps the bulk fill cheap.
                        level.m_7731_(pos, shell ? bedrock : air, 2);
                    }
                }
            }

            // Place a single Limbo Bed somewhere in the room, away from the
            // player spawn so the spawn tile stays clear. The foot row leaves
            // room for the head one block to the north.
            int bedX, bedZ;
            do {
                // bedX falls in -10..9 and bedZ in -9..9. The head at bedZ-1 therefore stays at
                // -10 or more, inside the walls. The loop retries whenever the foot or head would
                // cover the spawn tile.
                bedX = MIN_X + 1 + level.f_46441_.m_188503_(MAX_X - MIN_X - 1);
                bedZ = MIN_Z + 2 + level.f_46441_.m_188503_(MAX_Z - MIN_Z - 2);
            } while (bedX == SPAWN.m_123341_() && (bedZ == SPAWN.m_123343_() || bedZ - 1 == SPAWN.m_123343_()));
            Direction facing = Direction.NORTH;
            BlockPos footPos = new BlockPos(bedX, MIN_Y + 1, bedZ);
            BlockState foot = ModBlocks.LIMBO_BED.get().m_49966_()
                    .m_61124_(BedBlock.f_49440_, BedPart.FOOT)
                    .m_61124_(BedBlock.f_54117_, facing);
            BlockState head = ModBlocks.LIMBO_BED.get().m_49966_()
                    .m_61124_(BedBlock.f_49440_, BedPart.HEAD)
                    .m_61124_(BedBlock.f_54117_, facing);
            // Foot first, then head one block north. Flag 3 also updates neighbours.
            level.m_7731_(footPos, foot, 3);
            level.m_7731_(footPos.m_121945_(facing), head, 3);
            return true;
        }
        return false;
    }

}
